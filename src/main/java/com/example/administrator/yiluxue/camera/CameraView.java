/*
 * Camera preview view that embeds a full-size SurfaceView, opens a camera through
 * android.hardware.Camera, and passes each NV21 preview frame to every registered listener.
 * Preview needs both an open camera (start) and a live surface (surfaceCreated). Whichever of the
 * two happens second calls startPreview, so they may arrive in either order. stop releases the
 * camera and notifies listeners. The rotation computed while opening is kept for callers that need
 * to orient frames.
 */
package com.example.administrator.yiluxue.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.administrator.yiluxue.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览（android.hardware.Camera），优先打开前置摄像头，
 * 通过 {@link CameraCallback#onPreviewFrame} 逐帧回调 NV21 数据用于人脸检测
 */
public class CameraView extends FrameLayout {

    /**
     * Listeners notified on open, close and every preview frame; onCameraOpened fires only inside
     * start, so a listener added after start misses it.
     */
    private final List<CameraCallback> callbacks = new ArrayList<>();
    private final SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed; startPreview does nothing while it
     * is false.
     */
    private boolean surfaceReady;
    /**
     * Rotation in degrees, in the range 0 to 359, computed by calcDisplayOrientation during start
     * and returned by getCameraDisplayOrientation.
     */
    private int displayOrientation;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Surface lifecycle drives the preview: creation starts it for an already-open camera,
        // destruction stops it but keeps the camera open until stop is called.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (camera != null) {
                    camera.stopPreview();
                }
            }
        });
    }

    public void addCallback(CameraCallback callback) {
        callbacks.add(callback);
    }

    /** 打开摄像头并开始预览 */
    public void start() {
        // Already open: a second start does nothing, so the camera is opened at most once between
        // stops.
        if (camera != null) {
            return;
        }
        // Scan for the first front-facing camera; info is reused, so after the loop it holds the
        // data of the last camera queried.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        // No front camera: fall back to camera 0 and reload info so it describes that camera. With
        // zero cameras cameraId stays -1, and Camera.open() without an id is used, which returns
        // null when there is no back-facing camera.
        if (cameraId == -1 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
            Camera.getCameraInfo(0, info);
        }
        camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        if (camera == null) {
            Logger.logLong("没有可用的摄像头");
            return;
        }
        // Request NV21 frames, the format listeners receive, and the largest supported size within
        // the 1280x720 area; a null size keeps the camera's default.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        camera.setParameters(parameters);
        // Pass null when no id was found, so the rotation comes from the display alone.
        displayOrientation = calcDisplayOrientation(cameraId == -1 ? null : info);
        camera.setDisplayOrientation(displayOrientation);
        // Each frame's byte array is handed to every listener in registration order on the
        // camera's callback thread.
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                for (CameraCallback callback : callbacks) {
                    callback.onPreviewFrame(CameraView.this, data, cam);
                }
            }
        });
        // Starts the preview here only if the surface already exists; otherwise surfaceCreated
        // starts it later.
        startPreview();
        for (CameraCallback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    /** 停止预览并释放摄像头 */
    public void stop() {
        if (camera == null) {
            return;
        }
        // Detach the frame callback first, then stop and release; setting camera to null lets a
        // later start reopen it.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        for (CameraCallback callback : callbacks) {
            callback.onCameraClosed(this);
        }
    }

    /** 预览画面相对于屏幕需要旋转的角度 */
    public int getCameraDisplayOrientation() {
        return displayOrientation;
    }

    private void startPreview() {
        // Needs both an open camera and a ready surface; it is called from start and from
        // surfaceCreated, and whichever runs last actually starts the preview.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // An IOException from binding the surface is logged, and the preview stays unstarted.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Logger.logLong("相机预览失败：" + e);
        }
    }

    /** 选不超过 1280x720 的最大预览尺寸 */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        // Compares pixel area, not each side: among sizes with width*height at most 921,600 the
        // largest area wins, and the first one listed wins a tie. For example 1280x720 beats
        // 960x720, while 1920x1080 is skipped. Returns null for a null list or when every size is
        // too large.
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (size.width * size.height <= 1280 * 720
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Combines the display rotation with the camera's mounting angle; the front branch negates the
     * sum to account for the mirrored preview. Example: a front camera at 270 with ROTATION_90
     * gives (360 - (270+90)%360)%360 = 0, and a back camera at 90 with ROTATION_0 gives 90.
     * Without info the result is the inverse of the display rotation.
     */
    private int calcDisplayOrientation(Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        // ROTATION_0 has no case and leaves degrees at 0.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info == null) {
            return (360 - degrees) % 360;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * open and close fire once per start or stop that actually changes state; onPreviewFrame
     * receives raw NV21 bytes plus the camera that produced them.
     */
    public interface CameraCallback {

        void onCameraOpened(CameraView cameraView);

        void onCameraClosed(CameraView cameraView);

        void onPreviewFrame(CameraView cameraView, byte[] data, Camera camera);
    }
}
