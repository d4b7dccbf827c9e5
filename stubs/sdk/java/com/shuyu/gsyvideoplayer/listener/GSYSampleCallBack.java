// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener), written from this app's calls; not the maker's code.
package com.shuyu.gsyvideoplayer.listener;

/**
 * VideoAllCallBack 的空实现，按需覆写
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
