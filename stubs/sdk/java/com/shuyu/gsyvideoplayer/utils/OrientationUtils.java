// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils), written from this app's calls; not the maker's code.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 横竖屏切换：resolveByClick() 在竖屏和横屏间切换 Activity 的方向；
 * 系统开着自动旋转时也跟随重力感应（点击切换后，等设备转到同一方向再交回重力感应）。
 */
public class OrientationUtils {

    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;
    private static final int REVERSE_LANDSCAPE = 2;

    private final Activity mActivity;
    private OrientationEventListener mListener;
    private int mIsLand = PORTRAIT;
    private boolean mClick;

    /**
     * The videoPlayer argument is ignored in this stub. The library's OrientationUtils keeps the
     * player and, on a click switch, changes the player's fullscreen button icon between its
     * enlarge and shrink images.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                boolean autoRotate = Settings.System.getInt(mActivity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                if (!autoRotate || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int target;
                if (rotation >= 330 || rotation <= 30) {
                    target = PORTRAIT;
                } else if (rotation >= 240 && rotation <= 300) {
                    target = LANDSCAPE;
                } else if (rotation >= 60 && rotation <= 120) {
                    target = REVERSE_LANDSCAPE;
                } else {
                    return;
                }
                if (mClick) {
                    if ((target == PORTRAIT) == (mIsLand == PORTRAIT)) {
                        mClick = false;
                    }
                    return;
                }
                if (target != mIsLand) {
                    setLand(target);
                }
            }
        };
        mListener.enable();
    }

    /** 点击全屏 / 返回：竖屏转横屏，横屏转竖屏 */
    public void resolveByClick() {
        mClick = true;
        setLand(mIsLand == PORTRAIT ? LANDSCAPE : PORTRAIT);
    }

    /** 停止跟随重力感应 */
    public void releaseListener() {
        if (mListener != null) {
            mListener.disable();
            mListener = null;
        }
    }

    private void setLand(int land) {
        mIsLand = land;
        mActivity.setRequestedOrientation(land == PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
