/*
 * Single-method listener that receives upgrade package download progress as an int.
 */
package com.example.administrator.yiluxue.callback;

/**
 * 升级包下载进度回调：小于0为出错（-404 地址有误），100 为下载完成
 */
public interface DataCallback {

    void onProgress(int progress);
}
