// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), written from this app's calls; not the maker's code.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * 同一时间只有一个播放器在播：记住当前播放器，暂停 / 释放它。
 */
public class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> sCurrent;

    /** 播放器开始准备播放时调用：之前在播的另一个播放器被释放 */
    public static synchronized void bind(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer current = current();
        if (current != null && current != player) {
            current.release();
        }
        sCurrent = new WeakReference<>(player);
    }

    /** 暂停当前播放器 */
    public static synchronized void onPause() {
        StandardGSYVideoPlayer current = current();
        if (current != null) {
            current.onVideoPause();
        }
    }

    /** 释放当前播放器 */
    public static synchronized void releaseAllVideos() {
        StandardGSYVideoPlayer current = current();
        if (current != null) {
            current.release();
        }
        sCurrent = null;
    }

    private static StandardGSYVideoPlayer current() {
        return sCurrent == null ? null : sCurrent.get();
    }
}
