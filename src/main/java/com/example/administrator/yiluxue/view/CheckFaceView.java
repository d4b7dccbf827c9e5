/*
 * Draws a face-capture overlay: a translucent dark layer over the whole view with a circular hole,
 * a blue ring around the hole and a tip line below it. All geometry comes from the current size on
 * each onDraw, and setTipText triggers a redraw.
 */
package com.example.administrator.yiluxue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸检测遮罩：半透明蒙层中间留一个圆形取景框，下方显示提示文字
 * 圆心 (宽/2, 宽/2)，半径 宽/3，与 CameraActivity 中的判断一致
 */
public class CheckFaceView extends View {

    /**
     * Semi-transparent black fill for everything outside the circle.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private String tipText = "请把脸移入圈内";

    public CheckFaceView(Context context) {
        this(context, null);
    }

    public CheckFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are given in dp and scaled by density. At density 3, 2 dp is
        // a 6 px ring and 18 dp is 54 px text.
        float density = context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(Color.parseColor("#99000000"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.parseColor("#3F8CF3"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        // invalidate schedules onDraw so the new tip shows; null hides the text.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float cx = w / 2;
        // The center y uses the width too, so in a tall view the circle sits near the top. With
        // width 900 the center is (450, 450) and the radius is 300.
        float cy = w / 2;
        float radius = w / 3;

        // The path is reused and reset each frame, so onDraw doesn't allocate one.
        maskPath.reset();
        // EVEN_ODD turns the circle inside the rectangle into a hole in the fill, so what lies
        // behind the view shows through it.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawCircle(cx, cy, radius, circlePaint);

        if (tipText != null) {
            // The baseline sits two text sizes below the ring. At width 900 and 54 px text that is
            // 450 + 300 + 108 = 858.
            canvas.drawText(tipText, cx, cy + radius + textPaint.getTextSize() * 2, textPaint);
        }
    }
}
