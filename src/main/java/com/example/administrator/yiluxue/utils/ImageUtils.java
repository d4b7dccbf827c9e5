/*
 * Bitmap helpers for JPEG encoding to bytes, circular cropping, memory size lookup, scaling and
 * downloading. scaleBitmapWithLogic combines getCropRect, which picks the source region, with
 * getFitRect, which sizes the output. CROP takes a centered slice of the source that matches the
 * target aspect and fills the whole target, while FIT keeps the whole source and shrinks the
 * output to fit inside the target.
 */
package com.example.administrator.yiluxue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtils {
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] bytes = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality; any failure here, including
            // OutOfMemoryError, is logged and the method returns null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            bytes = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.logLong(e.getMessage());
        } catch (OutOfMemoryError oe) {
            Logger.logLong(oe.getMessage());
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public static Rect getCropRect(int sourceWidth, int sourceHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.CROP) {
            // Example: a 400x200 source for a 100x100 target gives srcAspect 2 > dstAspect 1, so
            // the slice is 200 wide starting at x=100, which is Rect(100,0,300,200).
            final float srcAspect = (float) sourceWidth / (float) sourceHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;
            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (sourceHeight * dstAspect);
                final int srcRectLeft = (sourceWidth - srcRectWidth) / 2;
                return new Rect(srcRectLeft, 0, srcRectWidth + srcRectLeft, sourceHeight);
            } else {
                // A taller source, such as 200x400 for a 100x100 target, keeps the full width and
                // takes rows 100 to 300.
                final int srcRectHeight = (int) (sourceWidth / dstAspect);
                final int srcRectTop = (sourceHeight - srcRectHeight) / 2;
                return new Rect(0, srcRectTop, sourceWidth, srcRectHeight + srcRectTop);
            }
        } else {
            // FIT reads the whole source; only the output size changes.
            return new Rect(0, 0, sourceWidth, sourceHeight);
        }
    }

    public enum ScalingLogic {
        CROP, FIT
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        Bitmap retBitmap;
        try {
            float roundPx;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float clip = 0;
            float right;
            // The circle's diameter is the shorter side; for a wider image, clip centers a square
            // by trimming (width - height) / 2 from each side.
            if (width <= height) {
                roundPx = width / 2;
                height = width;
                clip = 0;
                right = width;
            } else {
                // Example: a 300x200 bitmap gives roundPx 100, clip 50 and right 250, so the
                // source square is Rect(50,0,250,200) drawn into a 200x200 result.
                roundPx = height / 2;
                clip = (width - height) / 2;
                right = width - clip;
                width = height;
            }
            retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(retBitmap);
            Paint paint = new Paint();
            Rect src = new Rect((int) clip, 0, (int) right, (int) height);

            Rect dst = new Rect(0, 0, (int) width, (int) height);
            RectF rectF = new RectF(dst);

            paint.setAntiAlias(true);

            // The canvas starts fully transparent. A rounded rect whose corner radius is half the
            // side is a full circle, and drawing the bitmap with SRC_IN keeps source pixels only
            // where that circle was painted.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
        } catch (Exception e) {
            // Any exception, for example from a null bitmap, makes the method return null.
            retBitmap = null;
        }

        return retBitmap;
    }

    /**
     * 获取bitmap占用的内存大小
     *
     * @param bitmap Bitmap
     * @return bitmap占用的内存大小
     */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getAllocationByteCount also counts the unused part of a reused larger buffer, which
            // getByteCount leaves out.
            return bitmap.getAllocationByteCount();
        }
        //API 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 根据指定的宽高缩放图片
     *
     * @param bitmap 将要缩放的bitmap
     * @param width  指定的宽
     * @param height 指定的高
     * @return 返回结果
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {

        // 获得图片的宽高.
        float bmpWidth = bitmap.getWidth();
        float bmpHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The two scale factors are independent, so the aspect ratio is not kept: a 200x100 bitmap
        // scaled to 100x100 gets sx 0.5 and sy 1.
        float sx = (float) width / bmpWidth;
        float sy = (float) height / bmpHeight;
        matrix.postScale(sx, sy);

        // filter=true smooths the scaled result.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bmpWidth, (int) bmpHeight, matrix, true);
    }

    /**
     * 压缩bitmap
     *
     * @param b         将要压缩的bitmap对象
     * @param maxWidth  最大允许的宽度
     * @param maxHeight 最大允许的高度
     * @return 压缩后的bitmap对象
     */
    public static Bitmap scaleBitmapWithLogic(Bitmap b,
                                              int maxWidth, int maxHeight, ScalingLogic scalingLogic) {
        final Rect srcRect = ImageUtils.getCropRect(b.getWidth(), b.getHeight(),
                maxWidth, maxHeight, scalingLogic);
        final Rect dstRect = ImageUtils.getFitRect(b.getWidth(), b.getHeight(),
                maxWidth, maxHeight, scalingLogic);
        // The output bitmap takes its size from getFitRect, and FILTER_BITMAP_FLAG smooths the
        // resampling from srcRect into it.
        final Bitmap resultBitmap = Bitmap.createBitmap(dstRect.width(),
                dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(b, srcRect, dstRect, paint);
        return resultBitmap;
    }

    public static Rect getFitRect(int sourceWidth, int sourceHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) sourceWidth / (float) sourceHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            // Example: under FIT, a 400x200 source into 100x100 gives srcAspect 2 > 1 and an
            // output of 100x50, while a 200x400 source gives 50x100.
            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
            }
        } else {
            // CROP always fills the full target size.
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }

    /**
     * 从链接中下载bitmap
     *
     * @param url 输入的链接
     * @return 返回下载的bitmap
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL path = new URL(url);
            URLConnection connection = path.openConnection();
            // Network I/O runs on the calling thread and blocks it; the method returns null on an
            // IOException or when the stream cannot be decoded as an image.
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
