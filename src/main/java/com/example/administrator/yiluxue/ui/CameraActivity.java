/*
 * Runs the camera face-check screen: it opens the front preview once camera permission is granted,
 * turns sampled preview frames into rotated bitmaps on one background thread, finds faces, and
 * uploads a scaled JPEG when a face sits inside the on-screen circle. The faceTag extra chooses
 * the server call. Collection registers the face. Verification compares it. The two capture tags
 * compare it first and then record a monitoring capture. The requestInFlight flag is shared by the
 * frame thread, the request methods and the HTTP callbacks, and it keeps a second upload from
 * starting while one is pending. Each path ends by setting a result and finishing the activity.
 */
package com.example.administrator.yiluxue.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.camera.CameraView;
import com.example.administrator.yiluxue.camera.FaceLocator;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.FaceDetectionInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.Base64Utils;
import com.example.administrator.yiluxue.utils.ImageUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.permission.PermissionCallback;
import com.example.administrator.yiluxue.view.CheckFaceView;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * The caller reads its outcome from a RESULT_OK intent. It carries faceId after registration,
 * similarity after verification, or captureResult (plus captureResultCode 419 when false) after a
 * study or exam capture.
 */
public class CameraActivity extends BaseActivity2{


    /**
     * learningSite, customerNo2 and userId come from the saved login JSON in initData. Each
     * request re-encodes them as Base64 headers or body fields.
     */
    private String learningSite = "";
    /**
     * faceToken is the plain token cached in prefs. tokenBase64 is its Base64 form sent as the
     * ylxtoken header. While tokenBase64 is null or empty, ImageSaver never uploads.
     */
    private String faceToken = "";
    private String tokenBase64;
    private String encodedWebUrl = "";
    private String encodedUserId;
    private String encodedCustomerNo;
    private CameraView cameraView;
    /**
     * Matched against face_collection, face_verification, face_capture_study and
     * face_capture_exam. Any other value lets frames be analysed but sends no request.
     */
    private String faceTag = "";
    private String title = "";
    /**
     * Shown in the failure dialog. On the last allowed failure a suffix is appended to it, and it
     * is not reset afterwards.
     */
    private String faceFailedMessage = "验证失败，请本人进行此项操作";
    private String customerNo2 = "";
    private int userId;
    private LinearLayout layout;
    private LoginInfo.DataBean userInfo;
    /**
     * mTid, mCid and mClassId stay "0" unless the intent supplies them. They are only sent in the
     * capture request body.
     */
    private String mTid="0";
    private String mCid="0";
    private String mClassId="0";
    private CheckFaceView checkFaceView;
    /**
     * Remaining comparison attempts. It is decremented on each similarity below 85, so with the
     * start value of 3 the third failure reaches 0 and ends the activity.
     */
    private int verifyFailedMaxNum = 3;
    /**
     * Incremented on the UI thread after each hint. Even values show the first movement hint and
     * odd values show the second, so the two prompts alternate.
     */
    int moveHintCount = 0;
    /**
     * Set true by every request method just before sending. It is cleared by the failure
     * callbacks, by token success, and by the failure dialog's button. While true, frames skip the
     * hint pause and the upload.
     */
    boolean requestInFlight = false;
    /**
     * Image last sent to the compare endpoint. The capture request re-sends this same image once
     * the comparison passes.
     */
    private String pendingImageBase64 = "";

    // handle frames on a single thread.
    private Handler backgroundHandler;
    /**
     * Creates the HandlerThread lazily on first use, so all ImageSaver tasks run one after another
     * on a single looper. onDestroy quits that looper and nulls the field, so a later call would
     * start a new thread.
     */
    private Handler getBackgroundHandler(){
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();

            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }
    /**
     * Time of the last frame handed to the background thread. It drives the 200 ms sampling in
     * onPreviewFrame.
     */
    long lastFrameTime;
    private CameraView.CameraCallback mCallback
            = new CameraView.CameraCallback() {

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Logger.logLong("onCameraClosed");
        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Logger.logLong("onCameraOpened");
        }

        @Override
        public void onPreviewFrame(CameraView cameraView, byte[] data, Camera camera) {
            // handle at most one frame every 200 ms
            if(System.currentTimeMillis() - lastFrameTime > 200 && data!=null && data.length!=0) {
                Logger.logLong("onPreviewFrame "+(data == null ? null :data.length));

                // ImageSaver reads the display orientation in its constructor on this calling
                // thread. Decoding and detection then happen later on the background looper.
                getBackgroundHandler().post(new ImageSaver(data, camera));
                lastFrameTime = System.currentTimeMillis();
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Reads the optional intent extras, leaving the defaults when one is absent. It registers the
     * camera callback before requesting permission, because the permission grant is what starts
     * the preview.
     */
    @Override
    protected void initView() {
        layout = (LinearLayout) findViewById(R.id.include_title_layout_camera);

        Intent mIntent = getIntent();
        if (mIntent.hasExtra("title")) {
            title = mIntent.getStringExtra("title");
        }
        if (mIntent.hasExtra("faceFailed")) {
            faceFailedMessage = mIntent.getStringExtra("faceFailed");
        }

        if (mIntent.hasExtra("faceTag")) {
            faceTag = mIntent.getStringExtra("faceTag");
        }
        Logger.logLong("faceTag:" + faceTag + "\t FACE_COLLECTION:face_collection");
        if (mIntent.hasExtra("tid")) {
            mTid = mIntent.getStringExtra("tid");

        }
        if (mIntent.hasExtra("cid")) {
            mCid = mIntent.getStringExtra("cid");

        }
        if (mIntent.hasExtra("classId")) {
            mClassId = mIntent.getStringExtra("classId");

        }

        Logger.logLong("mTid:" + mTid + "\t mCid:" + mCid + "\t mClassId:" + mClassId);

        setTitleText(title);
        setupBackButton(this,"");

        Logger.logLong("onCreate: \nwidthPixels:"+getResources().getDisplayMetrics().widthPixels+"\nheightPixels:"+getResources().getDisplayMetrics().heightPixels);


        cameraView = (CameraView) findViewById(R.id.camera);
        if (cameraView != null) {
            cameraView.addCallback(mCallback);
        }
        checkFaceView = (CheckFaceView) findViewById(R.id.checkView);

        // permission
        requestCameraPermission();
    }


    /**
     * Quits the frame looper after the activity is torn down. quitSafely, available from API 18,
     * still runs messages already due, while quit drops everything pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,layout);
    }

    @Override
    protected void onPause() {
        // Stops the preview so no further frames are posted while the activity is paused.
        cameraView.stop();
        super.onPause();
    }

    /**
     * Only logs the camera permission state. The preview is opened solely from the permission
     * grant callback, not here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger.logLong("onResume: rationale:"+ActivityCompat.shouldShowRequestPermissionRationale(CameraActivity.this,Manifest.permission.CAMERA)
                +"\thasPermissions:"+XXPermissions.isGranted(CameraActivity.this,Manifest.permission.CAMERA)
                +"\thasAlwaysDeniedPermission:"+XXPermissions.isDoNotAskAgainPermissions(this,Manifest.permission.CAMERA));
    }

    /**
     * Loads identity fields from the saved login JSON. When that JSON is missing, userId stays 0
     * and the string fields keep their defaults. A blank cached token triggers a token request,
     * whose success callback sets tokenBase64. Otherwise the cached token is encoded directly.
     */
    @Override
    protected void initData() {
        userInfo = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        if (userInfo != null) {

            userId = userInfo.getI_id();
            learningSite = userInfo.getS_learningsite();
            customerNo2 = userInfo.getS_customerno();
        }

        faceToken = prefs.getString("face_token", "");// 获取上次请求的Token

        Logger.logLong("mLearningSite:" + learningSite + "\nmCustomerNo:" + customerNo2 + "\nmUId:" + userId);
        if (TextUtils.isEmpty(faceToken.trim())) {
            //服务器获取token
            requestFaceToken();
        } else {
            tokenBase64 = Base64Utils.encoderBase64(faceToken);
        }
    }

    /**
     * Builds a faceId from a fixed prefix plus the current millisecond time, returns it to the
     * caller, and writes it into the stored login JSON so later reads of loginStr see the
     * registered face.
     */
    private void saveLoginAndFinish() {
        Intent intent = new Intent();
        long timeMillis = System.currentTimeMillis();
        Logger.logLong("timeMillis:"+timeMillis);
        String faceId="ylx_users_success"+timeMillis;
        intent.putExtra("faceId",faceId);
        setResult(RESULT_OK,intent);
        userInfo.setS_face_attribute_id(faceId);
        prefs.putString("loginStr",JsonUtils.toJson(userInfo));
        finish();
    }

    /**
     * The false case also carries result code 419, so callers can tell a failed capture from a
     * missing extra.
     */
    private void finishWithCaptureResult(boolean captureResult) {
        Intent intent = new Intent();
        intent.putExtra("captureResult", captureResult);
        if (!captureResult) {
            intent.putExtra("captureResultCode", 419);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Hands the raw similarity string back unparsed, whether the comparison passed or the attempts
     * ran out.
     */
    private void finishWithSimilarity(String similarity) {
        Intent intent = new Intent();
        intent.putExtra("similarity", similarity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Dispatches on the request URL that HttpApi reports. In every face branch, status 401
     * triggers a token refresh instead of a result. That refresh sets requestInFlight until the
     * token arrives, after which the next qualifying frame uploads again.
     */
    @Override
    public void onSuccess(String url, Object object) {
        switch (url) {
            case "https://face-api.service.example/api/GetYlxToken":
                FaceDetectionInfo faceDetectionInfo = (FaceDetectionInfo) object;
                faceToken = faceDetectionInfo.getToken();
                if (!TextUtils.isEmpty(faceToken)) {
                    tokenBase64 = Base64Utils.encoderBase64(faceToken);
                }
                // The token is saved even when empty. tokenBase64 is then left unchanged, so an
                // empty reply does not clear a token that is already encoded.
                prefs.putString("face_token", faceToken);
                requestInFlight = false;
                break;
            case "https://face-api.service.example/api/faceValidateIsQualified":
                Logger.logLong("registerFace object : " + object.toString());

                FaceDetectionInfo object1 = (FaceDetectionInfo) object;
                String statusCode1 = object1.getStatusCode();
                Logger.logLong("statusCode:" + statusCode1);
                Logger.logLong("faceDetectionInfo:" + object1.toString());
                // Any status other than 401 counts as a finished registration: the server's info
                // text is toasted and the activity ends.
                if ("401".equals(statusCode1)) {
                    //服务器获取token
                    requestFaceToken();
                } else {
                    // 人脸注册 完成后直接 进行下一步
                    ToastUtils.show(this,  object1.getInfo());
                    // 退出
                    saveLoginAndFinish();

                }

                break;
            case "https://face-api.service.example/api/FaceCompare":

                Logger.logLong("人脸验证 object : " + object.toString());
                FaceDetectionInfo object2 = (FaceDetectionInfo) object;
                String statusCode = object2.getStatusCode();
                Logger.logLong("statusCode:" + statusCode);
                Logger.logLong("faceDetectionInfo:" + object2.toString());

                if ("401".equals(statusCode)) {

                    //服务器获取token
                    requestFaceToken();
                }else{
                    String similarity = object2.getSimilarity();
                    Logger.logLong("人脸验证,相似度:"+similarity);
                    // 如果相似度低于85，则认为登录失败
                    int ints = Integer.parseInt(similarity == null ? "-1" : similarity);
                    if (ints < 85) {
                        verifyFailedMaxNum--;
                        Logger.logLong("faceFailed："+faceFailedMessage);
                        final MessageDialog dialog=new MessageDialog(this);

                        String cancelText="重新认证";
                        // At zero attempts left the dialog text gets the exit suffix and its
                        // button label changes. Closing the dialog then ends the activity instead
                        // of clearing requestInFlight.
                        if (verifyFailedMaxNum <= 0) {
                            faceFailedMessage += "\t即将退出";
                            cancelText="确定";
                        }
                        dialog.setTitle("");

                        dialog.setMessage(faceFailedMessage);
                        dialog.setPositiveListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                dialog.dismiss();

                                Logger.logLong("verifyFailedMaxNum 0000："+verifyFailedMaxNum);
                                // For face_verification the exhausted case returns the low
                                // similarity. The capture tags return captureResult false. Any
                                // other tag, or attempts still remaining, clears requestInFlight
                                // so the next frame tries again.
                                switch (faceTag){

                                    case "face_verification":
                                        if (verifyFailedMaxNum <= 0) {
                                            Logger.logLong("人脸验证，相似度:"+similarity);
                                            finishWithSimilarity(similarity);
                                            return;
                                        }
                                        break;
                                    case "face_capture_study":
                                    case "face_capture_exam":
                                        if (verifyFailedMaxNum <= 0) {
                                            finishWithCaptureResult(false);
                                            return;
                                        }
                                        break;
                                }

                                requestInFlight = false;
                            }
                        });

                        dialog.build().show();
                        dialog.setPositiveText(cancelText);
                        dialog.setCancelable(false);


                        // Returning here leaves requestInFlight true, so no new upload starts
                        // until the dialog's button is pressed.
                        return;

                    }

                    // A passing score finishes verification at once. The capture tags instead
                    // chain a capture request with the same image, typed 1 for study and 2 for
                    // exam, and that request sets requestInFlight again.
                    switch (faceTag) {
                        case "face_verification":
                            Logger.logLong("人脸验证，验证通过,相似度:" + similarity);
                            finishWithSimilarity(similarity);
                            break;

                        case "face_capture_study":

                            Logger.logLong("学习抓拍");
                            requestFaceCapture(pendingImageBase64, 1);
                            break;
                        case "face_capture_exam":

                            Logger.logLong("考试抓拍");
                            requestFaceCapture(pendingImageBase64, 2);
                            break;
                    }

                }
                break;
            case "https://face-api.service.example/api/ValidateFaceAndMonitorRecord":
                Logger.logLong("人脸抓拍 object : " + object.toString());
                FaceDetectionInfo object3 = (FaceDetectionInfo) object;
                String statusCode2 = object3.getStatusCode();
                Logger.logLong("statusCode:" + statusCode2);
                Logger.logLong("faceDetectionInfo:" + object3.toString());
                // Any non-401 reply to the capture request ends the activity with captureResult
                // true.
                if ("401".equals(statusCode2)) {
                    requestFaceToken();
                } else {
                    finishWithCaptureResult(true);
                }
                break;
        }
    }


    /**
     * Each failure toasts the error object and clears requestInFlight, so the frame pipeline can
     * send again with the next frame that qualifies.
     */
    @Override
    public void onFailure(String url, Object object) {
        switch (url) {
            case "https://face-api.service.example/api/GetYlxToken":
                Logger.logLong("handleActionError:faceToken object: " + object.toString());
                ToastUtils.show(this,object.toString());
                requestInFlight = false;
                break;
            case "https://face-api.service.example/api/faceValidateIsQualified":
                ToastUtils.show(this,object.toString());
                requestInFlight = false;
                Logger.logLong("registerFaceError object : " + object.toString());
                break;
            case "https://face-api.service.example/api/FaceCompare":
                ToastUtils.show(this,object.toString());
                requestInFlight = false;
                Logger.logLong("verificationFaceError object : " + object.toString());
                break;
            case "https://face-api.service.example/api/ValidateFaceAndMonitorRecord":
               ToastUtils.show(this,object.toString());
                requestInFlight = false;
                Logger.logLong("captureFaceError object : " + object.toString());
                break;
        }
    }

    /**
     * Processes one preview frame. It converts YUV to JPEG and then to a bitmap, rotates and
     * mirrors it, runs face detection, checks the face against a centred circle, updates the tip
     * text on the UI thread, and possibly uploads a 300-pixel scaled copy.
     */
    private class ImageSaver implements Runnable {

        /**
         * The preview frame data
         */
        private byte[] data;
        private Matrix matrix;
        private ByteArrayOutputStream outputStream;

    private Camera mCamera;
        /**
         * The matrix first rotates by the negative of the display orientation and then flips
         * horizontally. For example, an orientation of 90 gives a -90 degree rotation followed by
         * a mirror.
         */
        public ImageSaver(byte[] data, Camera mCamera) {
            this.data = data;
            outputStream = new ByteArrayOutputStream();
            matrix = new Matrix();
            int displayOrientation = cameraView.getCameraDisplayOrientation();
            matrix.postRotate(-1 * displayOrientation);
            matrix.postScale(-1, 1);
            this.mCamera = mCamera;
        }





        @Override
        public void run() {
            Bitmap bitmap = null;
            Bitmap bitmapZoom=null;
            Bitmap bitmapRotated = null;
            try {
                Logger.logLong("thread is run");

                Logger.logLong("run: mCamera:" + mCamera);

                Camera.Parameters parameters = mCamera.getParameters();
                int previewWidth = parameters.getPreviewSize().width;
                int previewHeight = parameters.getPreviewSize().height;
                Logger.logLong("run: parameters.getPreviewFormat():" + parameters.getPreviewFormat());
                int previewFormat = parameters.getPreviewFormat();
                // YuvImage only accepts NV21 and YUY2, so any other reported preview format is
                // passed as NV21.
                switch (previewFormat) {
                    case ImageFormat.NV21:
                    case ImageFormat.YUY2:
                        break;
                    default:
                        previewFormat = ImageFormat.NV21;
                        break;
                }
                Logger.logLong("run: previewFormat:" + previewFormat);

                // 使用图片信息的长，宽和格式创建 YUV 图片对象
                YuvImage image = new YuvImage(data, previewFormat, previewWidth, previewHeight, null);
                data = null;
                // 将图片数据压入流中
                image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 100, outputStream);
                byte[] bytes = outputStream.toByteArray();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the
                // decoded frame's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,options);
                Logger.logLong("bitmap:" + bitmap + "\tbitmap.getWidth():" + bitmap.getWidth() + "\tbitmap.getHeight():" + bitmap.getHeight());


                outputStream.reset();
                // 使用矩阵旋转bitmap
                bitmapRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

                List<Rect> rects = FaceLocator.detectFaces(bitmapRotated,cameraView.getWidth(), cameraView.getHeight());
                Logger.logLong("rects:" + rects);
                // The circle's centre and radius both come from the rotated width, using integer
                // division. For example, a width of 480 gives a centre at (240, 240) and a radius
                // of 160.
                final float cDotsX=bitmapRotated.getWidth()/2;
                final float cDotsY=bitmapRotated.getWidth()/2;
                final float radius=bitmapRotated.getWidth()/3;
                Logger.logLong("  cDotsX："+cDotsX+"  cDotsY："+cDotsY+"  \ncheckView.getWidth()："+checkFaceView.getWidth()+"  checkView.getHeight()："+checkFaceView.getHeight()+"  mCameraView.getWidth()："+cameraView.getWidth()+"  mCameraView.getHeight()："+cameraView.getHeight());
                // A null or empty detection result shows the no-face tip. Any detected face first
                // shows the recognising tip.
                if (rects != null && rects.size() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkFaceView.setTipText("识别中...");
                        }
                    });
                    String finalText = "检测到有"+rects.size()+"人脸";

                    // Each rect is handled in turn. Because the request methods set
                    // requestInFlight before sending, any later rect in the same frame finds the
                    // flag set and skips the upload.
                    for (int i = 0; i < rects.size(); i++) {
                        float ltR = rects.get(i).left;
                        float ltT=rects.get(i).top;
                        float rtR=rects.get(i).right;
                        float lbB=rects.get(i).bottom;
                        Logger.logLong("rect : left "+ltR+" top "+ltT+"  right "+rtR+"  bottom "+lbB+"  cDotsX："+cDotsX+"  cDotsY："+cDotsY+"  \ncheckView.getWidth()："+checkFaceView.getWidth()+"  checkView.getHeight()："+checkFaceView.getHeight()+"  mCameraView.getWidth()："+cameraView.getWidth()+"  mCameraView.getHeight()："+cameraView.getHeight());

                        //第一各坐标的圆心是左上角1
                        double run = Math.pow(Math.abs(ltR - cDotsX), 2) + Math.pow(Math.abs(ltT - cDotsY), 2);
                        double runPow = Math.pow(run, 0.5);
                        Logger.logLong("run:ltR: "+run+"\trun:ltRPow: "+runPow+"\tradius: "+radius);


                        //第2各坐标的圆心是右上角2
                        run = Math.pow(Math.abs(rtR - cDotsX), 2) + Math.pow(Math.abs(ltT - cDotsY), 2);
                        double runPowRT = Math.pow(run, 0.5);
                        Logger.logLong("run:rtR: "+run+"\trun:rtRPow: "+runPowRT+"\tradius: "+radius);

                        //第3各坐标的圆心是左下角3
                        run = Math.pow(Math.abs(ltR - cDotsX), 2) + Math.pow(Math.abs(lbB - cDotsY), 2);
                        double runPowLB = Math.pow(run, 0.5);
                        Logger.logLong("run:lbR: "+run+"\trun:lbRPow: "+runPowLB+"\tradius: "+radius);
                        //第4各坐标的圆心是右下角4
                        run = Math.pow(Math.abs(rtR - cDotsX), 2) + Math.pow(Math.abs(lbB - cDotsY), 2);
                        double runPowRB = Math.pow(run, 0.5);
                        Logger.logLong("run:rbR: "+run+"\trun:rbRPow: "+runPowRB+"\tradius: "+radius);


                        // The scaled copy is made for every rect, whether or not the face passes.
                        // Its byte size is only logged.
                        ImageUtils.ScalingLogic scalingLogic=ImageUtils.ScalingLogic.FIT;
                        bitmapZoom = ImageUtils.scaleBitmapWithLogic(bitmapRotated,300, 300,scalingLogic);
                        int bitmapSize = ImageUtils.getBitmapSize(bitmapZoom);
                        Logger.logLong("run: bitmapZoom.getWidth："+bitmapZoom.getWidth()+"\tbitmapZoom.getHeight:"+bitmapZoom.getHeight()+"\tbitmapSize:"+bitmapSize);
                        // 判断是否在人脸框范围内

                        if (runPow>radius||runPowRT>radius||runPowLB>radius){

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkFaceView.setTipText("请把脸移入圈内");
                                }
                            });


                        }else{
                            // When no request is pending, a movement hint is shown and this
                            // background thread sleeps 2 seconds. Frames posted in the meantime
                            // wait in the looper queue behind it.
                            if (!requestInFlight){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (moveHintCount%2==0){
                                            checkFaceView.setTipText("请眨眨眼");
                                        }else{
                                            checkFaceView.setTipText("请张张嘴");
                                        }
                                        moveHintCount++;

                                    }
                                });


                                Thread.sleep(2000);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkFaceView.setTipText("识别中，请保持当前姿势");
                                }
                            });

                            // 只有不是动作时才能正常上传
                            if (!requestInFlight && !TextUtils.isEmpty(tokenBase64)) {

                                // Uploads only when no request is pending and a token is ready.
                                // The scaled bitmap is turned into bytes and then into Base64 for
                                // the request body.
                                byte[] bitmapStr = ImageUtils.bitmapToBytes(bitmapZoom);
                                String imageAsBase64 = Base64Utils.encoderBase64(bitmapStr);

                                // face_collection registers the face, and the other three tags all
                                // start with a comparison. Any other tag uploads nothing.
                                switch (faceTag) {
                                    case "face_collection":
                                        Logger.logLong("人脸采集");
                                        requestFaceRegister(imageAsBase64);
                                        break;
                                    case "face_verification":
                                    case "face_capture_study":
                                    case "face_capture_exam":
                                        Logger.logLong("人脸验证");
                                        requestFaceCompare(imageAsBase64);
                                        break;

                                }
                            }
                        }

                    }

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkFaceView.setTipText("没有检测到人脸");
                        }
                    });
                }


            } catch (Exception e) {
                // Any failure in decoding, detection or the request setup is only logged. The
                // frame is dropped and the next sampled frame tries again.
                e.printStackTrace();
                Logger.logLong("run: exception:" + e.getMessage());
            } finally {
                // Recycles the decoded bitmap and the rotated bitmap and closes the stream,
                // whether or not processing finished.
                matrix = null;
                if (bitmap != null) {
                    bitmap.recycle();

                }
                if (bitmapRotated != null) {
                    bitmapRotated.recycle();

                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        outputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }



    }



    /**
     * The token request sends CustomerNo raw, usersId as a number, and the Base64 site as weburl
     * in a JSON body. It sets requestInFlight so frames do not upload with a stale token while the
     * request is pending.
     */
    private void requestFaceToken() {
        RequestParams requestParams = new RequestParams("https://face-api.service.example/api/GetYlxToken");
        Map<String, Object> paramsMap = new HashMap<>();
        encodedWebUrl = Base64Utils.encoderBase64(learningSite);
        paramsMap.put("CustomerNo", customerNo2);
        paramsMap.put("usersId", userId);
        paramsMap.put("weburl", encodedWebUrl);
        String paramsJson = JsonUtils.toJsonMap(paramsMap);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(paramsJson);
        requestInFlight = true;
        Logger.logLong("获取 Token  url : " + requestParams + "\n paramsJson:" + paramsJson);
        HttpApi httpApi = new HttpApi(this);
        httpApi.faceDetect(this, "https://face-api.service.example/api/GetYlxToken", requestParams);
    }

    /**
     * Registration sends the Base64 token, customer number, site and user id as headers. The JSON
     * body holds the image and the encoded user id again. The success callback ends the activity.
     */
    private void requestFaceRegister(String imageAsBase64) {
        RequestParams faceRegisterParams = new RequestParams("https://face-api.service.example/api/faceValidateIsQualified".trim());

        encodedUserId = Base64Utils.encoderBase64(Integer.toString(userId));
        encodedCustomerNo = Base64Utils.encoderBase64(customerNo2);
        encodedWebUrl = Base64Utils.encoderBase64(learningSite);
        faceRegisterParams.setHeader("ylxtoken", tokenBase64);
        faceRegisterParams.setHeader("CustomerNo", encodedCustomerNo);
        faceRegisterParams.setHeader("weburl", encodedWebUrl);
        faceRegisterParams.setHeader("usersid", encodedUserId);
        Map<String, String> faceRegisterParamsMap = new HashMap<>();
        faceRegisterParamsMap.put("image_b64", imageAsBase64);
        faceRegisterParamsMap.put("usersid", encodedUserId);

        String faceRegisterParamsJson = JsonUtils.toJsonMap(faceRegisterParamsMap);
        faceRegisterParams.setAsJsonContent(true);
        faceRegisterParams.setBodyContent(faceRegisterParamsJson);

        Logger.logLong("人脸注册  url : " + faceRegisterParams + "\n paramsJson:" + faceRegisterParamsJson);
        requestInFlight = true;
        new HttpApi(this).faceCollect(this, "https://face-api.service.example/api/faceValidateIsQualified", faceRegisterParams);
    }

    /**
     * Requests the camera permission. A grant opens the preview. Every denial, whether or not the
     * user chose never ask again, shows a non-cancelable dialog whose two buttons both finish the
     * activity.
     */
    private void requestCameraPermission() {

        XXPermissions.with(CameraActivity.this)
                .permission(Manifest.permission.CAMERA)
                .request(new PermissionCallback(CameraActivity.this) {

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Logger.logLong("onAction: 没有权限，设置了不再提示");
                        DialogFragment dialogFragment = ConfirmationDialogFragment.newInstance(
                                "获取相机权限失败", new String[]{Manifest.permission.CAMERA},
                                1,"没有相机权限，app不能为您进行脸部检测");
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getSupportFragmentManager(), "");

                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        cameraView.start();//打开摄像头

                    }


                });
    }

    /**
     * Builds a permission-denied dialog from Bundle arguments, so the values survive the fragment
     * being recreated.
     */
    public static class ConfirmationDialogFragment extends DialogFragment {
        public static ConfirmationDialogFragment newInstance(String message, String[] permissions, int
                requestCode, String notGrantedMassage) {

            ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putStringArray("permissions", permissions);
            args.putInt("request_code", requestCode);
            args.putString("not_granted_message", notGrantedMassage);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Only the message and not_granted_message arguments are read here. The positive button
         * opens this app's system settings page and then finishes the host activity, and the
         * negative button toasts the explanation and finishes it.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle args = getArguments();
            final FragmentActivity activity = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle(args.getString("message"));
            builder.setMessage(args.getString("not_granted_message"));
            builder.setPositiveButton(R.string.common_permission_goto, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    activity.startActivity(intent);
                    activity.finish();
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.show(activity, args.getString("not_granted_message"));
                    activity.finish();
                }
            });
            return builder.create();
        }
    }

    /**
     * The image is remembered before sending, because a passing comparison for the capture tags
     * re-sends it in requestFaceCapture. The headers and user id field match the registration
     * request, and the image goes under data_uri_b.
     */
    private void requestFaceCompare(String dimage) {
        pendingImageBase64 = dimage;
        // 人脸对比
        RequestParams faceVerificationParams = new RequestParams("https://face-api.service.example/api/FaceCompare".trim());
        encodedUserId = Base64Utils.encoderBase64(Integer.toString(userId));
        encodedCustomerNo = Base64Utils.encoderBase64(customerNo2);
        encodedWebUrl = Base64Utils.encoderBase64(learningSite);
        faceVerificationParams.setHeader("ylxtoken", tokenBase64);
        faceVerificationParams.setHeader("CustomerNo", encodedCustomerNo);
        faceVerificationParams.setHeader("weburl", encodedWebUrl);
        faceVerificationParams.setHeader("usersid", encodedUserId);
        Map<String, String> faceVerificationParamsMap = new HashMap<>();
        faceVerificationParamsMap.put("data_uri_b", dimage);
        faceVerificationParamsMap.put("usersid", encodedUserId);
        String paramsJson = JsonUtils.toJsonMap(faceVerificationParamsMap);
        faceVerificationParams.setAsJsonContent(true);
        faceVerificationParams.setBodyContent(paramsJson);
        Logger.logLong("人脸对比  url : " + faceVerificationParams + "\n paramsJson:" + paramsJson);
        requestInFlight = true;
        HttpApi httpApi = new HttpApi(this);
        httpApi.faceVerify(this, "https://face-api.service.example/api/FaceCompare", faceVerificationParams);


    }
    /**
     *
     * @param dimage  图片 base64
     * @param type 1学习
     *             2 考试
     */
    private void requestFaceCapture(String dimage, int type) {
        // The capture request reuses the comparison headers. Its body adds the tid, cid and
        // classesId values from the intent, the type code, and a fixed device marker.
        RequestParams faceCaptureParams = new RequestParams("https://face-api.service.example/api/ValidateFaceAndMonitorRecord".trim());
        encodedUserId = Base64Utils.encoderBase64(Integer.toString(userId));
        encodedCustomerNo = Base64Utils.encoderBase64(customerNo2);
        encodedWebUrl = Base64Utils.encoderBase64(learningSite);
        faceCaptureParams.setHeader("ylxtoken", tokenBase64);
        faceCaptureParams.setHeader("CustomerNo", encodedCustomerNo);
        faceCaptureParams.setHeader("weburl", encodedWebUrl);
        faceCaptureParams.setHeader("usersid", encodedUserId);
        Map<String, Object> faceCaptureParamsMap = new HashMap<>();
        faceCaptureParamsMap.put("data_uri_b", dimage);
        faceCaptureParamsMap.put("usersid", encodedUserId);
        faceCaptureParamsMap.put("tid", mTid);
        faceCaptureParamsMap.put("type", type);
        faceCaptureParamsMap.put("cid", mCid);
        faceCaptureParamsMap.put("classesId", mClassId);
        faceCaptureParamsMap.put("s_recordDevice", "android");

        String paramsJson = JsonUtils.toJsonMap(faceCaptureParamsMap);

        faceCaptureParams.setAsJsonContent(true);
        faceCaptureParams.setBodyContent(paramsJson);
        Logger.logLong("人脸抓拍 url : " + faceCaptureParams + "\n paramsJson:" + paramsJson);
        requestInFlight = true;
        HttpApi httpApi = new HttpApi(this);
        httpApi.faceCapture(this, "https://face-api.service.example/api/ValidateFaceAndMonitorRecord", faceCaptureParams);


    }
    /**
     * 进入CameraActivity
     *
     * @param activity    上下文
     * @param requestCode
     * @param title       标题
     * @param faceFailed  人脸验证错误信息
     * @param faceTag     face_collection人脸采集；face_verification 登录显示人脸验证
     */
    public static void start(Activity activity, int requestCode, String title, String faceFailed, String faceTag) {
        // Plain entry point that leaves tid, cid and classId at "0". Results come back through the
        // caller's onActivityResult with the given request code.
        startWithParams(activity, requestCode, title, faceFailed, faceTag,"0","0","0");
    }
    /**
     * Packs every argument into extras that initView reads back under the same keys. Extra names
     * must stay in sync between the two.
     */
    public static void startWithParams(Activity activity, int requestCode, String title, String faceFailed, String faceTag, String tid, String cid, String classId) {
        Logger.logLong("activity:"+activity.toString()+"\ntitleName:"+title);
        Intent mIntent = new Intent();
        mIntent.putExtra("title", title);
        mIntent.putExtra("faceFailed", faceFailed);
        mIntent.putExtra("faceTag", faceTag);
        mIntent.putExtra("tid", tid);
        mIntent.putExtra("cid", cid);
        mIntent.putExtra("classId", classId);
        mIntent.setClass(activity, CameraActivity.class);
        activity.startActivityForResult(mIntent, requestCode);
    }
}
