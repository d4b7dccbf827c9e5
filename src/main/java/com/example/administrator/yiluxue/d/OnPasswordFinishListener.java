/*
 * Single-method listener called with no arguments when password entry completes.
 */
package com.example.administrator.yiluxue.d;

/**
 * 支付密码输入完成（6位）的监听
 */
public interface OnPasswordFinishListener {

    void onPasswordFinish();
}
