// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), written from this app's calls; not the maker's code.
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器事件回调；url 为 setUp() 给的地址，objects 为 [标题, 播放器]
 */
public interface VideoAllCallBack {

    /** 错误或播放完成状态下点了开始（重新播放） */
    void onClickStartError(String url, Object... objects);

    /** 播放中点了暂停 */
    void onClickStop(String url, Object... objects);

    /** 暂停中点了继续 */
    void onClickResume(String url, Object... objects);

    /** 播放到结尾 */
    void onAutoComplete(String url, Object... objects);

    /** 播放出错 */
    void onPlayError(String url, Object... objects);
}
