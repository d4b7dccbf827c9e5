/*
 * Single-method listener fired when a countdown reaches its end.
 */
package com.example.administrator.yiluxue.listener;

/**
 * 倒计时结束回调（考试时间到，自动交卷）
 */
public interface CountdownCallback {

    void onCountdownFinished();
}
