/*
 * Turns touch events on an ImageView into drag and pinch-zoom changes to its image matrix. The
 * mode field steps through none, DRAG and ZOOM: the first finger starts a drag, a second finger
 * starts a zoom, and any finger lifting stops both. savedMatrix keeps the matrix from the start of
 * the gesture, and each move rebuilds matrix from it, so changes never pile up across move events.
 */
package com.example.administrator.yiluxue.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * <p>描述：图片缩放工具类</p>
 */

public class ImageZoomHelper {
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = 0; // 用于记录拖拉图片移动的模式
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private PointF startPoint = new PointF();
	// 记录缩放时两指中间点
	private PointF midPoint = new PointF();
	// 缩放开始时的手指间距
	private float oldDist = 1f;

	public ImageZoomHelper(ImageView imageView) {

	}

	// 计算两个手指间的距离
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 计算两个手指间的中间点
	private PointF computeMidPoint(MotionEvent event) {
		float midX = event.getX(0) + event.getX(1);
		float midY = event.getY(0) + event.getY(1);
		return new PointF(midX / 2, midY / 2);
	}

	/**
	 * 处理缩放、平移
	 *
	 * @param v     视图View
	 * @param event 事件对象
	 * @return 事件是否被消耗
	 */
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking strips the pointer index bits, so a second finger going down or up matches the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN://第一个手指按下事件
				// 得到缩放前的矩阵
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				// 记录起始坐标
				startPoint.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN://第二个手指按下事件
				oldDist = spacing(event);
				// Fingers closer than 10 px are ignored, which also keeps oldDist away from zero
				// before newDist is divided by it.
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint = computeMidPoint(event);
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP://有手指离开屏幕，但屏幕还有手指触控着
				mode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					// 跟随触控点移动视图
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
				} else if (mode == ZOOM) {
					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// Fingers that started 100 px apart and are now 150 px apart give scale
						// 1.5 around the starting midpoint.
						float scale = newDist / oldDist;
						// 缩放视图
						matrix.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
		}
		// 设置视图变形
		view.setImageMatrix(matrix);
		// 触控事件已被消耗
		return true;
	}
}
