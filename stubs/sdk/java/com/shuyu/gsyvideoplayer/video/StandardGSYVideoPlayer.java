// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video, int progress API), written from this app's calls; not the maker's code.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 视频播放控件，基于 android.media.MediaPlayer：
 * setUp() 给地址和标题，startPlayLogic() 开始准备并播放；播放中约每 300 毫秒回调一次进度；
 * 中间的按钮 播放中 → 暂停（onClickStop），暂停 → 继续（onClickResume），出错 / 播完 → 重新播放（onClickStartError）；
 * 播完回调 onAutoComplete，出错回调 onPlayError。界面（画面、返回、标题、播放按钮、进度条、全屏按钮）在代码里搭建。
 * setUp() 的 cacheWithPlay 不起作用：本替身直接播放地址，不经过边下边播的本地代理。
 */
public class StandardGSYVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_AUTO_COMPLETE = 6;
    private static final int STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;

    protected Context mContext;
    protected SeekBar mProgressBar;

    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private ImageView mStartButton;
    private TextView mTitleTextView;
    private Surface mSurface;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == STATE_PLAYING) {
                setTextAndProgress();
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mHadPlay;
    private int mCurrentState = -1;
    private String mOriginUrl;
    private String mTitle;
    private long mSeekOnStart = -1;
    private long mCurrentPosition;
    private boolean mPauseBeforePrepared;
    private boolean mTouchingProgressBar;
    private boolean mIsTouchWiget = true;
    private int mBufferPercent;
    private GSYVideoProgressListener mGSYVideoProgressListener;
    private VideoAllCallBack mVideoAllCallBack;

    /**
     * fullFlag is ignored here, so this player never counts itself as a fullscreen copy. In the
     * library, this constructor records the flag as the player's "current is fullscreen" state
     * before init runs.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** 搭建界面 */
    protected void init(Context context) {
        mContext = context;
        setBackgroundColor(Color.BLACK);

        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // 顶部：返回 + 标题
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        topBar.addView(mTitleTextView);
        // Unlike the library's StandardGSYVideoPlayer, the top and bottom bars built here stay
        // visible the whole time. The library hides its control views after a short delay during
        // playback and shows them again on a tap. It also shows a loading indicator while
        // preparing, which this stub does not.
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // 中间：播放 / 暂停
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 底部：进度条 + 全屏
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mProgressBar = new SeekBar(context);
        mProgressBar.setMax(100);
        mProgressBar.setOnSeekBarChangeListener(this);
        bottomBar.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottomBar.addView(mFullscreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * @param url           网络地址或本地文件路径
     * @param cacheWithPlay 边播边缓存（本替身不缓存）
     * @param title         标题
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(STATE_NORMAL);
        return true;
    }

    /** 开始播放 */
    public void startPlayLogic() {
        prepareVideo();
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener videoProgressListener) {
        mGSYVideoProgressListener = videoProgressListener;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** 是否允许滑动手势调节（本替身没有手势调节，只保存设置） */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** 开始播放时跳到的位置（毫秒） */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != STATE_NORMAL
                && mCurrentState != STATE_AUTO_COMPLETE && mCurrentState != STATE_ERROR;
    }

    /** 总时长（毫秒），未准备好时为 0 */
    public int getDuration() {
        if (mMediaPlayer == null || !mPrepared) {
            return 0;
        }
        return mMediaPlayer.getDuration();
    }

    /** 当前播放位置（毫秒） */
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if ((mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE) && mMediaPlayer != null && mPrepared) {
            position = mMediaPlayer.getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) {
            return (int) mCurrentPosition;
        }
        return position;
    }

    /** 暂停（准备中则准备好后立即暂停） */
    public void onVideoPause() {
        if (mCurrentState == STATE_PREPARING) {
            mPauseBeforePrepared = true;
        }
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            setStateAndUi(STATE_PAUSE);
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
        }
    }

    /** 从暂停处继续 */
    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == STATE_PAUSE && mMediaPlayer != null && mCurrentPosition >= 0) {
            mMediaPlayer.seekTo((int) mCurrentPosition);
            mMediaPlayer.start();
            setStateAndUi(STATE_PLAYING);
            mCurrentPosition = 0;
        }
    }

    /** 释放播放器，回到初始状态 */
    public void release() {
        releaseMediaPlayer();
        setStateAndUi(STATE_NORMAL);
    }

    protected void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.postDelayed(mProgressTask, PROGRESS_INTERVAL);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    /** 拖动结束：跳到进度条所指的位置 */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayer != null && mPrepared && mHadPlay) {
            int time = (int) ((long) seekBar.getProgress() * getDuration() / 100);
            mMediaPlayer.seekTo(time);
            if (mCurrentState == STATE_PAUSE) {
                mCurrentPosition = time;
            }
        }
        mTouchingProgressBar = false;
    }

    private void clickStartIcon() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        if (mCurrentState == STATE_NORMAL || mCurrentState == STATE_ERROR || mCurrentState == STATE_AUTO_COMPLETE) {
            if (mVideoAllCallBack != null && mCurrentState != STATE_NORMAL) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        } else if (mCurrentState == STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                setStateAndUi(STATE_PLAYING);
            }
        }
    }

    private void prepareVideo() {
        releaseMediaPlayer();
        GSYVideoManager.bind(this);
        mBufferPercent = 0;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer || mCurrentState != STATE_PREPARING) {
                    return;
                }
                mPrepared = true;
                mp.start();
                setStateAndUi(STATE_PLAYING);
                if (mSeekOnStart > 0) {
                    mp.seekTo((int) mSeekOnStart);
                    mSeekOnStart = 0;
                }
                mHadPlay = true;
                if (mPauseBeforePrepared) {
                    onVideoPause();
                    mPauseBeforePrepared = false;
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                setStateAndUi(STATE_AUTO_COMPLETE);
                mCurrentPosition = 0;
                mHadPlay = false;
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer && what != 38 && what != -38) {
                    playError();
                }
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercent = percent;
            }
        });
        setStateAndUi(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(mOriginUrl);
            if (mSurface != null) {
                mediaPlayer.setSurface(mSurface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            playError();
        }
    }

    private void playError() {
        releaseMediaPlayer();
        setStateAndUi(STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            MediaPlayer mediaPlayer = mMediaPlayer;
            mMediaPlayer = null;
            mediaPlayer.release();
        }
        mPrepared = false;
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == STATE_PLAYING) {
            startProgressTimer();
        } else {
            mHandler.removeCallbacks(mProgressTask);
        }
        if (state == STATE_NORMAL) {
            mHadPlay = false;
            mCurrentPosition = 0;
        }
        if (state == STATE_PREPARING || state == STATE_NORMAL) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        } else if (state == STATE_AUTO_COMPLETE) {
            mProgressBar.setProgress(100);
        }
        mStartButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        setKeepScreenOn(state == STATE_PLAYING);
    }

    private void setTextAndProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = (int) ((long) position * 100 / (duration == 0 ? 1 : duration));
        if (mGSYVideoProgressListener != null && mCurrentState == STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, mBufferPercent, position, duration);
        }
        if (!mTouchingProgressBar && progress != 0) {
            mProgressBar.setProgress(progress);
        }
        mProgressBar.setSecondaryProgress(mBufferPercent);
    }
}
