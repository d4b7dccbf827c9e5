/*
 * Mixin interface: any implementing object can post Runnables to the main thread with itself as
 * the token, and later clear everything it posted in one call.
 */
package com.example.administrator.yiluxue.handler;

/**
 * 主线程任务投递
 */
public interface TaskPoster {

    default void clearTasks() {
        TaskPosters.clearTasks(this);
    }

    default boolean post(Runnable runnable) {
        return TaskPosters.post(this, runnable);
    }

    default boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return TaskPosters.postAtTime(this, runnable, uptimeMillis);
    }

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return TaskPosters.postDelayed(this, runnable, delayMillis);
    }
}
