/*
 * Base xUtils CommonCallback in which success, cancel and finish do nothing and error only logs
 * the exception, so subclasses override just the events they need.
 */
package com.example.administrator.yiluxue.callback;

import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.common.Callback;

/**
 * xUtils 请求回调的基类，子类按需重写
 */
public class ApiCallback<T> implements Callback.CommonCallback<T> {

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Logger.logLong("请求出错：" + ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
