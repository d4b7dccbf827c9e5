// Stand-in for ImmersionBar (com.gyf.immersionbar, API of 3.0.0), written from this app's calls; not the maker's code.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 沉浸式状态栏：with() 对每个 Activity / Fragment 给同一个实例，设置一直累加到 reset()，init() 才作用到窗口。
 */
public final class ImmersionBar {

    private static final int FITS_DEFAULT = 0;
    private static final int FITS_TITLE = 1;
    private static final int FITS_SYSTEM_WINDOWS = 4;

    /** 每个 Activity / Fragment 一个实例 */
    private static final Map<Object, ImmersionBar> sBars = new WeakHashMap<>();
    /** 已经加过状态栏高度的标题栏 -> 加上的高度 */
    private static final Map<View, Integer> sTitleBarFits = new WeakHashMap<>();

    private final WeakReference<Activity> mActivity;

    private int mStatusBarColor;
    private int mNavigationBarColor;
    private float mStatusBarAlpha;
    private boolean mFullScreen;
    private boolean mFits;
    private boolean mStatusBarDarkFont;
    private View mTitleBarView;
    private int mFitsType;

    private ImmersionBar(Activity activity) {
        mActivity = new WeakReference<>(activity);
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment, fragment.getActivity());
    }

    private static synchronized ImmersionBar get(Object owner, Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity不能为null");
        }
        ImmersionBar bar = sBars.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(owner, bar);
        }
        return bar;
    }

    public ImmersionBar reset() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.BLACK;
        mStatusBarAlpha = 0f;
        mFullScreen = false;
        mFits = false;
        mStatusBarDarkFont = false;
        mTitleBarView = null;
        mFitsType = FITS_DEFAULT;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.TRANSPARENT;
        mFullScreen = true;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(activity(), statusBarColor);
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        mNavigationBarColor = ContextCompat.getColor(activity(), navigationBarColor);
        return this;
    }

    public ImmersionBar statusBarAlpha(float statusBarAlpha) {
        mStatusBarAlpha = statusBarAlpha;
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    /**
     * The flag is only stored here, whereas the library's statusBarDarkFont(boolean) also sets a
     * default status-bar alpha that darkens the bar on devices where dark status-bar text is not
     * supported.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        if (fits) {
            if (mFitsType == FITS_DEFAULT) {
                mFitsType = FITS_SYSTEM_WINDOWS;
            }
        } else {
            mFitsType = FITS_DEFAULT;
        }
        return this;
    }

    public ImmersionBar titleBar(View view) {
        if (view == null) {
            return this;
        }
        if (mFitsType == FITS_DEFAULT) {
            mFitsType = FITS_TITLE;
        }
        mTitleBarView = view;
        return this;
    }

    public void init() {
        Activity activity = activity();
        Window window = activity.getWindow();
        // This stub always takes the Lollipop-and-up path; on KitKat the library instead uses
        // translucent status flags and adds its own view behind the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mFullScreen) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mStatusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        window.setStatusBarColor(ColorUtils.blendARGB(mStatusBarColor, Color.BLACK, mStatusBarAlpha));
        window.setNavigationBarColor(mNavigationBarColor);

        int statusBarHeight = getStatusBarHeight();
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, mFits && mFitsType == FITS_SYSTEM_WINDOWS ? statusBarHeight : 0, 0, 0);
        }
        if (mFitsType == FITS_TITLE && mTitleBarView != null) {
            setTitleBar(mTitleBarView, statusBarHeight);
        }
    }

    /** 标题栏加高一个状态栏高度，并把内容往下推（每个 View 只加一次） */
    private static void setTitleBar(final View view, final int statusBarHeight) {
        Integer done = sTitleBarFits.get(view);
        final int added = done == null ? 0 : done;
        if (added == statusBarHeight) {
            return;
        }
        sTitleBarFits.put(view, statusBarHeight);
        final int diff = statusBarHeight - added;
        final ViewGroup.LayoutParams lp = view.getLayoutParams() != null ? view.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            // 高度要等布局后才知道
            final Runnable apply = new Runnable() {
                @Override
                public void run() {
                    lp.height = view.getHeight() + diff;
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + diff,
                            view.getPaddingRight(), view.getPaddingBottom());
                    view.setLayoutParams(lp);
                }
            };
            if (view.getHeight() > 0) {
                apply.run();
            } else {
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        v.removeOnLayoutChangeListener(this);
                        v.post(apply);
                    }
                });
            }
        } else {
            lp.height += diff;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + diff,
                    view.getPaddingRight(), view.getPaddingBottom());
            view.setLayoutParams(lp);
        }
    }

    private static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private Activity activity() {
        Activity activity = mActivity.get();
        if (activity == null) {
            throw new IllegalStateException("Activity已被回收");
        }
        return activity;
    }
}
