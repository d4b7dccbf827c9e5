/*
 * Drives a CountDownTimer in one of two modes picked by the constructor. The Button form runs 60
 * seconds at one tick per second, disabling the button and showing the seconds left, then
 * re-enables it; the TextView form shows the remaining time as HH:mm:ss and notifies the callback
 * at the end. Nothing runs until the caller invokes start().
 */
package com.example.administrator.yiluxue.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.example.administrator.yiluxue.listener.CountdownCallback;

public class CountdownTimerHelper extends CountDownTimer {

    private TextView timerTextView;
    private Button button;
    private CountdownCallback callback;


    public CountdownTimerHelper(long millisInFuture, long countDownInterval, TextView timerTextView, CountdownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.timerTextView = timerTextView;
        this.callback=callback;
    }
    public CountdownTimerHelper(Button btnSendSms) {
        super(60000L, 1000L);
        this.button = btnSendSms;
    }

    @Override
    public void onFinish() {
        if(button!=null){
            button.setEnabled(true);
            button.setText("重新发送");
        }else {
            // 当倒计时结束时，调用回调方法
            callback.onCountdownFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(button!=null){
            button.setEnabled(false);
            // Integer division rounds down, so 59,400 ms left is shown as 59.
            button.setText((millisUntilFinished / 1000)  + "秒后发送");
        }else {
            if (timerTextView != null) {
                String formattedTime = DateUtils.formatMillis(millisUntilFinished, "HH:mm:ss", null);
                timerTextView.setText(String.format("剩余时间：%s", formattedTime));
            }
        }
    }

}
