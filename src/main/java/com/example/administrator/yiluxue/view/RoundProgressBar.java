/*
 * Draws a circular progress ring with the percentage centered inside it. setProgress clamps the
 * value into 0–100 and schedules a redraw. onDraw then paints a full background ring, a clockwise
 * arc starting at the top and proportional to progress, and the text, reusing one Paint and one
 * RectF on every frame.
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
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** 进度 0-100 */
    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: -5 draws as 0% and 150 draws as
        // 100%.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 40dp square; resolveSize lets an exact or smaller parent spec
        // override it.
        int size = (int) (40 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = 3 * density;
        float center = Math.min(getWidth(), getHeight()) / 2f;
        // Insetting by half the stroke keeps the stroke inside the view: an 80px square at density
        // 2 gives center 40, stroke 6 and radius 37.
        float radius = center - strokeWidth / 2;

        // 底环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(center, center, radius, paint);

        // 进度弧
        paint.setColor(Color.parseColor("#3F8CF3"));
        oval.set(center - radius, center - radius, center + radius, center + radius);
        // The sweep starts at -90 degrees (12 o'clock): progress 25 gives 360 * 25 / 100 = 90
        // degrees, a quarter turn clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

        // 百分比
        paint.setStyle(Paint.Style.FILL);
        // The paint is shared with the ring, so its style and stroke width must be reset before
        // drawing text.
        paint.setStrokeWidth(0);
        paint.setTextSize(radius * 0.6f);
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting the average of ascent (negative) and descent places the baseline so that the
        // glyphs' vertical middle sits on the center.
        canvas.drawText(text, center - textWidth / 2, center - (fm.ascent + fm.descent) / 2, paint);
    }
}
