/*
 * Drawer screen that shows the logged-in user's avatar, unit and name, opens the account screens
 * and lets the user replace their avatar. showUserInfo runs from onCreateView, and again when the
 * settings screen reports a change. It reads the stored login JSON and a saved avatar path, then
 * loadAvatar downloads the image on a worker thread and posts message 0 to AvatarHandler, which
 * rounds, scales and shows it. A bitmap picked through ImagePicker is stored in avatarBitmap, and
 * message 1 makes the handler post it Base64-encoded; onSuccess saves the returned path and
 * reloads the avatar. showUserInfo creates avatarHandler before loadAvatar or onBitmapPicked can
 * post to it.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.DownloadManagerActivity1;
import com.example.administrator.yiluxue.ui.InvoiceManageActivity;
import com.example.administrator.yiluxue.ui.LearningRecordActivity;
import com.example.administrator.yiluxue.ui.MyClassActivity;
import com.example.administrator.yiluxue.ui.MyCollectActivity;
import com.example.administrator.yiluxue.ui.OrderActivity;
import com.example.administrator.yiluxue.ui.SettingActivity;
import com.example.administrator.yiluxue.ui.ShoppingCarActivity;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.ChannelUtils;
import com.example.administrator.yiluxue.utils.ImagePicker;
import com.example.administrator.yiluxue.utils.ImageUtils;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.fragment_drawer_home)
public class DrawerFragment extends BaseFragment implements ImagePicker.ImagePickerCallback{

    /**
     * Endpoint that receives the JSON with the Base64 avatar, posted when AvatarHandler gets
     * message 1.
     */
    private static final String HEAD_IMAGE_URL = "https://api.learning-app.example/api/Upload/UploadHeadPic";

    private View rootView;

    @ViewInject(R.id.img_avatar)     private ImageView mAvatar;
    @ViewInject(R.id.tv_drawer_phone)    private TextView mTvCallPhone;
    @ViewInject(R.id.user_unity)    private TextView mTv_unit;
    @ViewInject(R.id.user_name)    private TextView mTv_userName;



    @ViewInject(R.id.call_telephone_lin)private LinearLayout callTelephone;


    /**
     * Shared by the download thread, the picker callback and AvatarHandler. loadAvatar overwrites
     * it with the downloaded image, which may be null, and onBitmapPicked overwrites it with the
     * chosen one. The handler then displays or uploads whatever it holds.
     */
    private  Bitmap avatarBitmap;

    private String avatarPath;

    /**
     * Created in showUserInfo; both loadAvatar and onBitmapPicked post to it, so it must exist
     * before either runs.
     */
    private AvatarHandler avatarHandler ;

    /**
     * Read in showUserInfo and checked again in onClick for the call row.
     */
    private String channelName;

    /**
     * Fills the header from shared prefs. It runs on first view creation and again after settings
     * returns isChange true, so each text is set in every branch and an old value never lingers.
     */
    private void showUserInfo() {
        channelName = ChannelUtils.getChannel(activity, "UMENG_CHANNEL");
        // For this one channel value the phone row gets different text, and onClick skips dialing
        // for the same value.
        if("qh360".equals(channelName) ){
            mTvCallPhone.setText("电话咨询 : 400-000-0000");
        }
        // Must be assigned before loadAvatar starts, because its worker thread posts message 0 to
        // this handler.
        avatarHandler = new AvatarHandler(this);
        LoginInfo.DataBean loginInfo = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        Logger.logLong("登录后服务器的头像 ： "+loginInfo.getS_headpic());
        String  headPath = prefs.getString("headpic","");
        // A non-empty locally saved headpic wins over the login record's picture, so an avatar
        // uploaded through onSuccess is shown instead of the one from login.
        if(null != headPath && !headPath.equals("")){
            avatarPath = headPath;
        }else{
            avatarPath = loginInfo.getS_headpic();
        }
        Logger.logLong("抽屉 头像 ： "+avatarPath);
        // Both sources hold a path relative to the media host, so the host is prefixed here. For
        // example, a saved path "a/b.jpg" becomes the host URL ending in "a/b.jpg"; onSuccess
        // builds the same form.
        avatarPath = "https://media.learning-app.example/"+avatarPath;
        loadAvatar(avatarPath);

        LoginInfo.DataBean userInfo = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);

        // A missing or empty unit name clears the text rather than leaving a value from an earlier
        // call.
        if(userInfo.getS_unitsName()!= null && !userInfo.getS_unitsName().equals("")){
            mTv_unit.setText(userInfo.getS_unitsName());
        }else{
            mTv_unit.setText("");
        }
        // A blank real name falls back to a fixed placeholder label.
        if(TextUtils.isEmpty(userInfo.getS_realname())){
            mTv_userName.setText("学堂");
        } else{
            mTv_userName.setText(userInfo.getS_realname());
        }

    }

    /**
     * One xUtils click handler for every drawer row. Settings and the avatar are handled first and
     * return. The other rows set a target class or action, and the final launch happens only if
     * PriceFormatter.canResolve accepts the intent. An id with no case leaves an empty intent that
     * still goes to that check.
     */
    @Event({R.id.myclass_layout,R.id.shopping_layout,R.id.img_avatar,R.id.myfavorte_layout,
            R.id.download_layout,R.id.order_layout,R.id.settng_layout,R.id.ll_layout_invoice,
            R.id.ll_learn_record,R.id.call_telephone_lin,2131296267})
    private  void onClick(View view){
        Intent intent = new Intent();
        if (R.id.settng_layout == view.getId()){
            intent.setClass(context, SettingActivity.class);
            // Code 1001 is matched in onActivityResult, where an isChange extra triggers
            // showUserInfo.
            startActivityForResult(intent, 1001);
            return;
        }

        if (view.getId() == R.id.img_avatar){
            // This fragment is passed to the picker. Its results return through onActivityResult
            // to ImagePicker and then to onBitmapPicked.
            ToastUtils.showPhotoPicker(rootView, activity, this, this, null);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_layout_invoice:
                intent.setClass(context, InvoiceManageActivity.class);
                break;

            case R.id.myclass_layout:
                intent.setClass(context, MyClassActivity.class);
                break;
            case R.id.shopping_layout:
                intent.setClass(context, ShoppingCarActivity.class);
                break;

            case R.id.myfavorte_layout:
                intent.setClass(context, MyCollectActivity.class);
                break;

            case R.id.order_layout:
                intent.setClass(context, OrderActivity.class);
                break;
            case R.id.call_telephone_lin:
                Logger.logLong("渠道包标识-channelName:"+channelName);
                // Dialing is skipped for the same channel value that changes the phone text in
                // showUserInfo.
                if("qh360".equals(channelName)){
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is involved.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:4000000000"));
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.download_layout:
                //需要申请权限，才能跳转
                if(!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")){
                    PriceFormatter.requestStoragePermission(activity);
                    return;
                }
                intent.setClass(context,DownloadManagerActivity1.class);
                break;
            case R.id.ll_learn_record:
                intent.setClass(context, LearningRecordActivity.class);
                break;
        }
        // Any intent built above is launched only when this check passes.
        if (PriceFormatter.canResolve(activity, intent)){
            navigator.startNext(getActivity(), intent, true);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = x.view().inject(this, inflater, container);
        //沉浸式初始化 layout布局已使用View空占位
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(rootView.findViewById(R.id.placholder_view_draw));
        immersionBar.transparentStatusBar();
        immersionBar.init();

        showUserInfo();

        return rootView;
    }


    /**
     * The weak reference stops a queued message from keeping the fragment alive. A message is
     * dropped once the fragment is gone or no longer added. Message 0 shows avatarBitmap as a
     * round 80 by 80 image; message 1 uploads it.
     */
    private static class AvatarHandler extends Handler{
        private WeakReference<DrawerFragment> fragmentRef;

        AvatarHandler(DrawerFragment fragment){
            fragmentRef = new WeakReference<DrawerFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DrawerFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) return;
            switch (msg.what){
                case 0:
                    // A failed download leaves the bitmap null, so the app icon is shown instead.
                    if (fragment.avatarBitmap == null)
                        fragment.avatarBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.app_icon);

                    // The bitmap is made round first and then scaled, so the result is always 80
                    // by 80 whatever the source size.
                    Bitmap roundBm = ImageUtils.toRoundBitmap(fragment.avatarBitmap);
                    roundBm = ImageUtils.scaleBitmap(roundBm, 80.0, 80.0);
                    fragment.mAvatar.setImageBitmap(roundBm);

                    break;
                case 1:
                    // There is nothing to upload without a bitmap.
                    if (fragment.avatarBitmap == null) return;
                    // The bitmap goes to the server as Base64 text in the facestream field, next
                    // to the uid from prefs.
                    String content = Base64.encodeToString(ImageUtils.bitmapToBytes(fragment.avatarBitmap), Base64.DEFAULT);
                    content = content.replace(" ", "");
                    String url = HEAD_IMAGE_URL;
                    RequestParams params = new RequestParams(url);
                    Map<String, Object> jsonMap = new HashMap<>();
                    jsonMap.put("uid", fragment.prefs.getString("uid", ""));
                    jsonMap.put("facestream", content);

                    String gson = JsonUtils.toJsonMap(jsonMap);

                    params.setAsJsonContent(true);
                    params.setBodyContent(gson);
                    Logger.logLong("上传头像 params : "+params +" , json : "+ gson);
                    HttpApi api = new HttpApi(fragment.context);
                    // The reply returns to the fragment's onSuccess or onFailure under the tag
                    // post_header.
                    api.updateHead(fragment, "post_header", params);
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 10000:
            case 10001:
            case 10002:
                ImagePicker.getInstance().handleActivityResult(getActivity(), this, requestCode, resultCode, data);
                break;

            case 1001:
                if (null == data) return;

                boolean isChange = data.getBooleanExtra("isChange", false);
                if (isChange){
                    showUserInfo();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        if(url.equals("post_header")){
            String s = (String) result;
            Logger.logLong("修改成功数据 ："+s);
            prefs.putString("headpic", s);
            ToastUtils.show(getContext(),"修改成功");
            loadAvatar("https://media.learning-app.example/"+s);

            if ( ToastUtils.getDialog().isShowing()){
                ToastUtils.getDialog().dismiss();
            }
        }
    }

    @Override
    public void onFailure(String url, Object result) {
        if (url.equals("post_header")){
           ToastUtils.show(getContext(),result.toString());
        }
    }

    //异步加载下载好的图像
    private void loadAvatar(final String avatarPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                avatarBitmap = ImageUtils.downloadBitmap(avatarPath);
                avatarHandler.sendEmptyMessage(0);
            }
        }).start();

    }

    @Override
    public void onFilePicked(File file) {

    }

    @Override
    public void onBitmapPicked(Bitmap bitmap) {
        Logger.logLong("bitmap："+avatarBitmap+"\t"+"选择的bm："+bitmap);
        if (bitmap != null){
            avatarBitmap = bitmap;
            avatarHandler.sendEmptyMessage(1);
        }
    }
}
