// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (com.shuyu.gsyvideoplayer.listener), written from this app's calls; not the maker's code.
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放进度回调（播放中约每 300 毫秒一次）
 */
public interface GSYVideoProgressListener {
    /**
     * @param progress        播放进度百分比 0..100
     * @param secProgress     缓冲进度百分比 0..100
     * @param currentPosition 当前位置（毫秒）
     * @param duration        总时长（毫秒）
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
