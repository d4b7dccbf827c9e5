/*
 * Two-state toggle drawn as a rounded track with a round thumb. A click goes through performClick,
 * which flips the state, redraws and then notifies the listener. setChecked redraws only when the
 * value actually changes. The thumb sits at the left end when off and at the right end when on,
 * with no animation.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格开关：点击切换并通知监听，setChecked 只改状态不通知
 */
public class SwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The view must be clickable so that touches reach performClick.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so both the listener argument and isChecked
        // report the new value.
        checked = !checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        // Calling super keeps the View's own click listener and accessibility event handling
        // working.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        // Half the height as corner radius makes the track ends semicircular. At 100x60px (50x30dp
        // at density 2) the radius is 30, the thumb radius is 26, and the thumb center is at 30
        // when off or 70 when on.
        float radius = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#51D367") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float thumbRadius = radius - 2 * density;
        float cx = checked ? w - radius : radius;
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
