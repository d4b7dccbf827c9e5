/*
 * Chains two requests: once the first request reports success, the saved request parameters are
 * posted again, and CarResultHandler reports the second outcome to the caller's callback under the
 * saved tag.
 */
package com.example.administrator.yiluxue.http;

import com.example.administrator.yiluxue.callback.ApiCallback;
import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.ui.entity.AddShoppingCarInfo;

import org.xutils.http.RequestParams;

/**
 * 收到结果后，用保存的请求参数再次发起请求的回调
 */
class AddCarCallback extends ApiCallback<AddShoppingCarInfo> {
    final HttpResultCallback callback;
    final String tag;
    final RequestParams requestParams;

    AddCarCallback(HttpApi api, RequestParams requestParams, HttpResultCallback callback, String tag) {
        this.requestParams = requestParams;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onSuccess(AddShoppingCarInfo addShoppingCarInfo) {
        super.onSuccess(addShoppingCarInfo);
        // Posts through xUtils with CarResultHandler as the result callback; the handler reads
        // callback and tag from this object.
        org.xutils.x.http().post(requestParams, new CarResultHandler(this));
    }
}
