/*
 * Runs the platform FaceDetector on a bitmap and returns face rectangles scaled to a target view's
 * size. The bitmap is trimmed to an even width and copied to RGB_565 before detection. Each box is
 * built from the face's midpoint and eye distance.
 */
package com.example.administrator.yiluxue.camera;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 用 android.media.FaceDetector 查找人脸，并把人脸框换算到预览控件的坐标
 */
public class FaceLocator {

    private static final int MAX_FACES = 3;

    /**
     * Returns an empty list when no face is found and at most three rectangles otherwise, in view
     * pixel coordinates.
     */
    public static List<Rect> detectFaces(Bitmap bmp, int viewWidth, int viewHeight) {
        List<Rect> rects = new ArrayList<>();
        // FaceDetector 只接受 RGB_565，且宽度必须为偶数
        int width = bmp.getWidth() - bmp.getWidth() % 2;
        int height = bmp.getHeight();
        // Copies only when the width is odd; for example, 641 wide becomes 640 and the rightmost
        // column is dropped.
        Bitmap source = width == bmp.getWidth() ? bmp : Bitmap.createBitmap(bmp, 0, 0, width, height);
        Bitmap rgb565 = source.copy(Bitmap.Config.RGB_565, false);

        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int count = new FaceDetector(width, height, MAX_FACES).findFaces(rgb565, faces);

        // Per-axis scale from detector space to the view; for example, a 640x480 frame shown at
        // 1280x960 gives 2.0 on both axes.
        float scaleX = (float) viewWidth / width;
        float scaleY = (float) viewHeight / height;
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            FaceDetector.Face face = faces[i];
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            // 人脸宽约为两眼间距的 2 倍，高约为 2.4 倍
            rects.add(new Rect(
                    (int) ((mid.x - eyes) * scaleX),
                    (int) ((mid.y - eyes) * scaleY),
                    (int) ((mid.x + eyes) * scaleX),
                    (int) ((mid.y + eyes * 1.4f) * scaleY)));
        }
        rgb565.recycle();
        return rects;
    }
}
