/*
 * Shows a certificate image for the id passed in the launching intent, lets the user zoom it by
 * touch, and saves it to storage. initData posts the stored uid and that id as a JSON body, tagged
 * "watch_certificate". onSuccess downloads the image on a background thread into
 * certificateBitmap, then signals CertificateHandler, which puts the bitmap into the image view.
 * onFailure hides the save button and shows the error. Saving first requires all-files storage
 * access.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.CertificateInfo;
import com.example.administrator.yiluxue.utils.ImageUtils;
import com.example.administrator.yiluxue.utils.ImageZoomHelper;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_cerficate)
public class CertificateActivity extends BaseActivity2 implements View.OnTouchListener {


    @ViewInject(R.id.incluede_cerficate_view)
    private LinearLayout includeView;

    @ViewInject(R.id.txt_right)
    private TextView tv_save;

    @ViewInject(R.id.img_cerfiticate)
    private ImageView img_certificate;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private ImageZoomHelper imageZoomHelper ;
    /**
     * Written by the download thread, then read by the handler for display and by the save button.
     */
    private Bitmap certificateBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cerficate;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The "id" extra is sent as "tid".
        String pcid = intent.getStringExtra("id");

        RequestParams params = new RequestParams("https://api.edu-portal.example/api/ExamSetting/CreateCert_App");
        Map<String, String> loginMap = new HashMap<>();
        // Falls back to an empty uid when none is stored in prefs.
        loginMap.put("uid", prefs.getString("uid", ""));
        loginMap.put("tid", pcid);
        String json = JsonUtils.toJsonMap(loginMap);
        //添加到请求体
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("打印证书 params："+ params+" , json ： "+json);
        // The "watch_certificate" tag is what onSuccess and onFailure compare against to pick out
        // this response.
        new HttpApi(this).getCertificate(this,"watch_certificate",params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        // Injection has to run before any annotated view field is used, since those fields stay
        // null until then.
        x.view().inject(this);

        tv_title.setText("证书");
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("保存");
        // Built after injection because it wraps the injected image view.
        imageZoomHelper = new ImageZoomHelper(img_certificate);
        img_certificate.setOnTouchListener(this);

        // Created here, on the thread running initView, so its messages are handled there rather
        // than on the download thread.
        imageHandler = new CertificateHandler(this);

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the helper's result lets it consume the gesture.
        return imageZoomHelper.onTouch(v, event);
    }

    @Event(value = {R.id.btn_left,
            R.id.txt_right})
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                // Without all-files access the click only requests it and returns, so the user has
                // to press save again once access is granted.
                boolean isNoEnableAllFileAccess = !XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE);
                Logger.logLong("打印证书-保存-所有文件存储权限："+ !isNoEnableAllFileAccess);
                if(isNoEnableAllFileAccess){
                    //请求所有文件访问权限
                    PriceFormatter.requestStoragePermission(this);
                    return;
                }
                try {
                    // A millisecond timestamp prefix gives each save its own name, e.g.
                    // "123cerf.jpg".
                    String fileName = System.currentTimeMillis() + "cerf.jpg";
                    StorageUtils.saveBitmap(certificateBitmap,fileName,"",this);
                    ToastUtils.show(this,"保存成功！");
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logLong("保存图片IO异常："+e.toString());
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.logLong("保存图片异常信息："+e.toString());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(String types, Object data) {
        super.onSuccess(types, data);
        if(types.equals("watch_certificate")){
            // getData() supplies the image address that is downloaded below.
            CertificateInfo certificateInfo = (CertificateInfo) data;
            // The download runs off the main thread because Android forbids network access there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                     certificateBitmap =  ImageUtils.downloadBitmap(certificateInfo.getData());
                    // Message 0 asks the handler to display the bitmap that was just stored.
                    imageHandler.sendEmptyMessage(0);
                }
            }).start();

        }
    }

    private CertificateHandler imageHandler;

    @Override
    public void onFailure(String types, Object e) {
        super.onFailure(types, e);
        if(types.equals("watch_certificate")){
            //请求错误
            tv_save.setVisibility(View.GONE);
            // Shows the error's text when it is non-blank, otherwise a generic retry message.
            ToastUtils.show(this,e!=null&&e.toString().trim().length()>0?e.toString():"操作失败，请稍后重试！");

        }
    }

    private static class CertificateHandler  extends Handler {

        /**
         * A weak reference keeps a pending message from holding a closed activity; if it has been
         * collected, the message is dropped.
         */
        private final WeakReference<CertificateActivity> activityRef;
        CertificateHandler(CertificateActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CertificateActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what){
                // Only 0 is handled; any other code does nothing.
                case 0:
                    activity.img_certificate.setImageBitmap(activity.certificateBitmap);
                    break;
            }
        }
    }
}
