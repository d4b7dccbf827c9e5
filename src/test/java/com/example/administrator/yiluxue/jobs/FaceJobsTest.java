/*
 * Drives CameraActivity through face enrolment, an in-study capture and a refused verification,
 * with the front camera supplied by ShadowCamera and frames pushed in by hand. Each test signs in,
 * builds the activity with a face tag and ids, waits until a non-empty face_token preference is
 * stored, then feeds one synthetic NV21 frame. It then waits for the activity to finish or for a
 * dialog to appear. The two shadows let a frame pass through face detection and JPEG encoding.
 * cameraOf writes the view size into OneFace's static fields, so it has to run before each frame
 * is fed.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.camera.CameraView;
import com.example.administrator.yiluxue.ui.CameraActivity;
import com.example.administrator.yiluxue.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;

/**
 * Face enrolment / verification / capture on CameraActivity: the front camera is Robolectric's ShadowCamera (frames
 * pushed with invokePreviewCallback); the device's native face finder (android.media.FaceDetector, no Robolectric
 * shadow) is stood in by {@link OneFace}: one face in the middle of the preview circle; YuvImage's native JPEG
 * encoder (missing from Robolectric's native graphics) by {@link JpegOfLuma}: a grey JPEG of the frame's luma.
 */
@Config(shadows = {FaceJobsTest.OneFace.class, FaceJobsTest.JpegOfLuma.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceJobsTest extends AppTest {

    /**
     * This class runs in its own Robolectric sandbox (native graphics), so AppTest starts a second stand-in backend
     * that takes over the JVM-wide proxy properties; give them back to the other sandboxes' backend afterwards.
     */
    @ClassRule
    public static final ExternalResource PROXY_BACK = new ExternalResource() {
        // The four JVM-wide proxy properties; saved holds their values at the same indexes.
        private final String[] keys = {"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort"};
        private final String[] saved = new String[keys.length];

        // Takes a snapshot before any test in the class runs, keeping null for properties that
        // were unset.
        @Override
        protected void before() {
            for (int k = 0; k < keys.length; k++) {
                saved[k] = System.getProperty(keys[k]);
            }
        }

        @Override
        protected void after() {
            for (int k = 0; k < keys.length; k++) {
                // A null snapshot means the property was absent, and System.setProperty throws on
                // a null value, so the property is cleared instead.
                if (saved[k] == null) {
                    System.clearProperty(keys[k]);
                } else {
                    System.setProperty(keys[k], saved[k]);
                }
            }
        }
    };

    // Runs before each test: it empties ShadowCamera's list so that camera id 0 is the only one
    // and it faces front, and it grants CAMERA to the application context before any activity is
    // built.
    @Before
    public void frontCamera() {
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(context()).grantPermissions(Manifest.permission.CAMERA);
    }

    // enrolment (from the study centre, CameraActivity.start(.., 1, "人脸采集", .., "face_collection")) then an in-study
    // capture (from the course player: startWithParams(.., 3, .., "face_capture_study", tid, cid, classId)) of the same face
    @Test
    public void enrolFaceThenStudyCaptureOfTheSameFace() {
        signIn("110101199003071234", "ylxue2024");
        // Enrolment uses the tag face_collection with all ids set to "0"; the faceId it returns
        // must also appear inside the stored loginStr preference.
        ActivityController<CameraActivity> enrol = camera("face_collection", "0", "0", "0");
        feedUntilFinished(enrol.get(), 1);
        assertEquals("人脸采集成功", ShadowToast.getTextOfLatestToast());
        String faceId = shadowOf(enrol.get()).getResultIntent().getStringExtra("faceId");
        assertTrue(faceId, faceId.startsWith("ylx_users_success"));
        assertTrue(PreferenceHelper.getInstance(context()).getString("loginStr", "").contains(faceId));
        // The enrol screen is taken through pause, stop and destroy before the capture screen is
        // built, so only one CameraActivity is live at a time.
        enrol.pause().stop().destroy();

        // The capture carries tid 206, cid 103 and classId 10302.
        ActivityController<CameraActivity> capture = camera("face_capture_study", "206", "103", "10302");
        feedUntilFinished(capture.get(), 1);
        assertTrue(shadowOf(capture.get()).getResultIntent().getBooleanExtra("captureResult", false));
        // The backend's captures array is read at index 0, so this capture must be the first one
        // stored in the run.
        assertEquals("206", backend.data().getAsJsonArray("captures").get(0).getAsJsonObject().get("tid").getAsString());
    }

    // face check rule: a verification of another face (similarity < 85) is refused with the caller's message and a retry
    @Test
    public void otherFaceIsRefusedWithRetry() {
        signIn("110101199003071234", "ylxue2024");
        ActivityController<CameraActivity> enrol = camera("face_collection", "0", "0", "0");
        feedUntilFinished(enrol.get(), 1);
        enrol.pause().stop().destroy();

        // Built inline rather than through camera(), because it needs its own title and faceFailed
        // message; the refusal dialog is expected to show that message.
        Intent i = intent(CameraActivity.class).putExtra("title", "人脸核验").putExtra("faceFailed", "非本人学习，本次学习要求本人学习")
                .putExtra("faceTag", "face_verification").putExtra("tid", "0").putExtra("cid", "0").putExtra("classId", "0");
        ActivityController<CameraActivity> verify = Robolectric.buildActivity(CameraActivity.class, i).setup();
        app.current = verify.get();
        app.runUntil(4000, () -> !PreferenceHelper.getInstance(context()).getString("face_token", "").isEmpty());
        // Pattern 2 inverts every block of pattern 1, so the verified image differs from the
        // enrolled one.
        shadowOf(cameraOf(verify.get())).invokePreviewCallback(frame(cameraOf(verify.get()), 2));
        assertTrue(app.runUntil(10000, () -> app.dialog() != null));
        assertTrue(app.texts().toString(), app.texts().contains("非本人学习，本次学习要求本人学习"));
        assertTrue(app.texts().contains("重新认证"));
        // The refusal leaves the screen open with a retry button instead of finishing it.
        assertFalse(verify.get().isFinishing());
    }

    // Builds and fully sets up the activity, makes it app.current so the app helpers act on it,
    // and waits up to 4000 for face_token. It returns the controller so the caller can destroy the
    // screen.
    private ActivityController<CameraActivity> camera(String tag, String tid, String cid, String classId) {
        Intent i = intent(CameraActivity.class).putExtra("title", "人脸").putExtra("faceFailed", "人脸采集失败，请重试")
                .putExtra("faceTag", tag).putExtra("tid", tid).putExtra("cid", cid).putExtra("classId", classId);
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, i).setup();
        app.current = c.get();
        app.runUntil(4000, () -> !PreferenceHelper.getInstance(context()).getString("face_token", "").isEmpty());
        return c;
    }

    // A single frame is enough, because OneFace reports a face for every bitmap; the wait allows
    // 12000 for detection and upload to finish.
    private void feedUntilFinished(Activity a, int pattern) {
        shadowOf(cameraOf(a)).invokePreviewCallback(frame(cameraOf(a), pattern));
        assertTrue(app.runUntil(12000, a::isFinishing));
    }

    // Reads the view size at each call, so OneFace's scale follows the current layout. It then
    // takes the private camera field by reflection, since ShadowCamera needs the Camera instance
    // to deliver a frame.
    private static Camera cameraOf(Activity a) {
        CameraView view = a.findViewById(R.id.camera);
        OneFace.viewWidth = view.getWidth();
        OneFace.viewHeight = view.getHeight();
        return ReflectionHelpers.getField(view, "camera");
    }

    /** An NV21 frame with a brightness pattern (pattern 1 and 2 differ in every block). */
    private static byte[] frame(Camera camera, int pattern) {
        // The frame takes the camera's current preview size. Its NV21 layout is w*h luma bytes
        // followed by w*h/2 interleaved chroma bytes, hence the length w*h*3/2.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Splits the frame into an 8x8 checkerboard: block column x*8/w plus block row
                // y*8/h, where an even sum marks an "on" block. For example, with w=640 and h=480,
                // the pixel x=100, y=0 falls in column 1, row 0, so the sum is 1 and the block is
                // off. Pattern 1 paints on blocks 230 and off blocks 20; any other pattern swaps
                // the two.
                boolean on = ((x * 8 / w) + (y * 8 / h)) % 2 == 0;
                nv21[y * w + x] = (byte) (on == (pattern == 1) ? 230 : 20);
            }
        }
        // Chroma bytes of 128 carry no colour, so only the luma pattern matters.
        for (int k = w * h; k < nv21.length; k++) {
            nv21[k] = (byte) 128;
        }
        return nv21;
    }

    // Encodes the whole frame, ignoring rect.
    @Implements(YuvImage.class)
    public static class JpegOfLuma {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            int w = real.getWidth(), h = real.getHeight();
            byte[] yuv = real.getYuvData();
            int[] pixels = new int[w * h];
            for (int k = 0; k < pixels.length; k++) {
                // The mask turns the signed byte into 0..255. That value is copied into red, green
                // and blue under full alpha, so l=230 gives 0xffe6e6e6.
                int l = yuv[k] & 0xff;
                pixels[k] = 0xff000000 | l << 16 | l << 8 | l;
            }
            // The quality is passed through, and the result is whatever Bitmap.compress reports.
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    @Implements(FaceDetector.class)
    public static class OneFace {
        /**
         * Static, so the values cameraOf writes reach every detector instance.
         */
        static int viewWidth, viewHeight;
        @RealObject
        private FaceDetector real;
        private int width, height;

        /**
         * Keeps the detector's bitmap size for findFaces; maxFaces is ignored.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
            this.width = width;
            this.height = height;
        }

        /**
         * Face is an inner class of FaceDetector, so its constructor takes the outer detector and
         * is called by reflection.
         */
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, real));
            // These are the view-to-detector ratios: with a 1080-wide view and a 540-wide
            // detector, sx is 2 and the X midpoint becomes 540/2/2 = 135.
            float sx = (float) viewWidth / width, sy = (float) viewHeight / height;
            ReflectionHelpers.setField(face, "mConfidence", 0.9f);
            ReflectionHelpers.setField(face, "mMidPointX", width / 2f / sx);
            ReflectionHelpers.setField(face, "mMidPointY", width / 2f / sy);
            ReflectionHelpers.setField(face, "mEyesDist", 1f);
            // Only slot 0 is filled and the count is 1, whatever the bitmap holds.
            faces[0] = face;
            return 1;
        }
    }
}
