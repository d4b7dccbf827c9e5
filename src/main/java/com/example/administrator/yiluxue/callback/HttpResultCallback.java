/*
 * Two-method listener through which HttpApi reports each tagged request's success or failure.
 */
package com.example.administrator.yiluxue.callback;

/**
 * HttpApi 的结果回调，tag 为请求的标识，data 为返回的实体或错误信息
 */
public interface HttpResultCallback {

    void onSuccess(String tag, Object data);

    void onFailure(String tag, Object data);
}
