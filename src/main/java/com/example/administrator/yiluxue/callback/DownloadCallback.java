/*
 * Video download listener covering start, byte progress, success and finish, plus a hook that
 * hands over the request's cancel handle.
 */
package com.example.administrator.yiluxue.callback;

import org.xutils.common.Callback;

/**
 * 视频下载过程的回调
 */
public interface DownloadCallback {

    void onDownloadStarted();

    void onProgress(long total, long current);

    void onDownloadSuccess();

    void onDownloadFinished(int progress);

    void setCancelable(Callback.Cancelable cancelable);
}
