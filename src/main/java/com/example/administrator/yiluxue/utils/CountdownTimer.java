/*
 * Runs the given task every periodMs at a fixed rate, first after one period, until the timer is
 * cancelled.
 */
package com.example.administrator.yiluxue.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 按固定周期重复执行任务的定时器（单点登录轮询）
 */
public class CountdownTimer extends Timer {

    public CountdownTimer(long periodMs, TimerTask task) {
        super();
        scheduleAtFixedRate(task, periodMs, periodMs);
    }
}
