/*
 * A GSY video player that keeps the latest playback position and duration from its own progress
 * callbacks and forwards them to an optional outside listener. It also refuses forward seeks when
 * both the isCheat and isFirst flags are set. init registers the player as its own progress
 * listener, so onProgress fills the fields that getCurrentPosition and getDurationTime return.
 * Both getters return -1 until the first callback. Callers set the flags through
 * setIsCheatAndIsFirst before the user drags the seek bar.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyGsyVideoPlayer extends StandardGSYVideoPlayer implements GSYVideoProgressListener {
	public MyGsyVideoPlayer(Context context, Boolean fullFlag) {
		super(context, fullFlag);
	}

	public MyGsyVideoPlayer(Context context) {
		super(context);
	}

	public MyGsyVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
		// The values are cached before forwarding, so the getters stay current even when no
		// outside listener is set.
		videoPosition = currentPosition;
		videoDuration = duration;
		if (progressListener != null){
			progressListener.onProgress(progress, secProgress, currentPosition, duration);
		}
	}

	private int videoPosition = -1, videoDuration = -1;
	private boolean isCheat, isFirst;

	public int getCurrentPosition() {
		return videoPosition;
	}

	public int getDurationTime() {
		return videoDuration;
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		setGSYVideoProgressListener(this);
	}

	protected GSYVideoProgressListener progressListener;

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Logger.logLong("拉进度 isCheat ： " + isCheat + " , isFirst : " + isFirst);

		// A progress of 0 means dragging back to the start, which is always allowed.
		if (seekBar.getProgress() == 0) {
			super.onStopTrackingTouch(seekBar);
		} else {
			// Progress is a percentage, so 40 on a 300000 ms video gives a target of 120000 ms.
			int seek_range = seekBar.getProgress() * getDuration() / 100;// 拖动到的位置

			// A target earlier than the current position is a backward seek, which is allowed.
			if (getCurrentPositionWhenPlaying() - seek_range > 0){
				super.onStopTrackingTouch(seekBar);
			}else if (isFirst && isCheat) {
				setProgressBarEnabled(false);
				ToastUtils.show(mContext, "第一次观看不能拖动视频！");
			} else {
				super.onStopTrackingTouch(seekBar);
			}
		}
	}

	@Override
	public void onVideoPause() {
		super.onVideoPause();
	}

	public void setIsCheatAndIsFirst(boolean isCheat, boolean isFirst) {
		this.isCheat = isCheat;
		this.isFirst = isFirst;
	}

	public void setProgressBarEnabled(boolean enable) {
		if (mProgressBar != null){
			mProgressBar.setEnabled(enable);
		}
	}

	@Override
	protected void startProgressTimer() {
		super.startProgressTimer();
	}

	public void setVideoProgressListener(GSYVideoProgressListener videoProgressListener){
		// Only one outside listener is kept; each call replaces the previous one.
		this.progressListener = videoProgressListener;
	}
}
