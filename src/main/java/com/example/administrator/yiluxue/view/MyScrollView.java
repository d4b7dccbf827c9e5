/*
 * ScrollView that, on each scroll change, tells a listener whether the bottom of its first child
 * has come into view.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滑动时通知是否已滑到底部（用于加载更多）
 */
public class MyScrollView extends ScrollView {

    private OnScrollToBottomListener onScrollToBottomListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // There is no callback at offset 0, without a listener or without a child. Otherwise it
        // fires on every change, with false as well as true.
        if (t != 0 && onScrollToBottomListener != null && getChildCount() > 0) {
            View child = getChildAt(0);
            // Bottom means the offset plus the padded viewport reaches the child height. An 800 px
            // view with no padding over a 2000 px child reports true from t = 1200.
            boolean bottom = t + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
            onScrollToBottomListener.onScrollToBottom(bottom);
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.onScrollToBottomListener = listener;
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean bottom);
    }
}
