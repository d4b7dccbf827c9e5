/*
 * Static helpers behind TaskPoster's default methods, sharing one main-looper Handler; every post
 * variant funnels into postAtTime with the poster as the message token.
 */
package com.example.administrator.yiluxue.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * TaskPoster 默认方法的实现：任务投递到主线程，以 TaskPoster 为标识以便统一移除
 */
public final class TaskPosters {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TaskPosters() {
    }

    /**
     * Removes every pending task whose token is this poster, leaving other posters' tasks in
     * place.
     */
    public static void clearTasks(TaskPoster poster) {
        HANDLER.removeCallbacksAndMessages(poster);
    }

    public static boolean post(TaskPoster poster, Runnable runnable) {
        return postDelayed(poster, runnable, 0);
    }

    public static boolean postDelayed(TaskPoster poster, Runnable runnable, long delayMillis) {
        // Negative delays are clamped to zero, so the task is scheduled at the current uptime,
        // never earlier.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        return postAtTime(poster, runnable, SystemClock.uptimeMillis() + delayMillis);
    }

    public static boolean postAtTime(TaskPoster poster, Runnable runnable, long uptimeMillis) {
        return HANDLER.postAtTime(runnable, poster, uptimeMillis);
    }
}
