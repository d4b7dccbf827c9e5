/*
 * Base screen that subclasses extend by supplying a layout id, initView and initData. onCreate
 * sets the keyboard mode, inflates the layout when the id is non-zero, and reads the customer
 * number from the stored login JSON. It then registers with EventBus, may open a hub connection,
 * calls initView, initImmersionBar and initData in that order, adds itself to AppManager and
 * sweeps empty directories from external storage. Network changes arrive through the static
 * currentListener and are shown as toasts. Push and analytics calls run only while the stored
 * protocol flag is false, and onDestroy undoes the registrations.
 */
package com.example.administrator.yiluxue.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.http.SignalRClient;
import com.example.administrator.yiluxue.reciver.NetBroadcastReceiver;
import com.example.administrator.yiluxue.constant.StoragePaths;
import com.example.administrator.yiluxue.constant.ValueHolder;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.CountdownTimer;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.microsoft.signalr.HubConnection;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 所有页面的基类，主要负责接听网络变化的广播、初始化标题。
 **/
public abstract class BaseActivity2 extends AppCompatActivity implements NetBroadcastReceiver.NetworkStateListener, HttpResultCallback {

    public static final String TAG = BaseActivity2.class.getSimpleName();
    /**
     * Shared singleton used to start screens and finish all of them; onDestroy sets it to null, so
     * it cannot be used after destruction.
     */
    public ActivityStack navigator = ActivityStack.getInstance();
    public PreferenceHelper prefs;
    private HubConnection hubConnection;
    private SignalRClient hubClient;
    /**
     * Becomes true only in initHubConnection, for two specific customer numbers.
     */
    private boolean hubEnabled = false;
    private String uid;
    /**
     * Taken from the stored login JSON in onCreate; stays null when no login data parses, which
     * keeps the hub disabled.
     */
    private String customerNo;
    private CountdownTimer timer;
    /**
     * Network type codes as handled here: -1 disconnected, 0 mobile, 1 wifi; written by
     * checkNetwork and onNetworkChanged.
     */
    private int networkType;
    /**
     * Holds AppPreferences.isShowProtocol; only when false do the push start and the analytics
     * pause and resume calls run.
     */
    private boolean privacyRefused;
    /**
     * Static, so it points at whichever activity ran onCreate last; any activity's onDestroy sets
     * it back to null, even one that was not the last to set it.
     */
    public static NetBroadcastReceiver.NetworkStateListener currentListener;
    // 获取用户标识
    private static class UserGuidHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a finished activity in memory.
         */
        private final WeakReference<BaseActivity2> activityRef;

        UserGuidHandler(BaseActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity2 activity = activityRef.get();
            // Message 999 posts the user guid request with the activity's uid; the reply comes
            // back to onSuccess under the tag "getUserGuid_code", which only logs it.
            if (msg.what == 999) {
                String CP = "https://api.learning.example/api/UsersInfo/GetLoginAPP";
                final RequestParams params = new RequestParams(CP);
                params.addBodyParameter("action", "getUserGuid");
                params.addBodyParameter("uid", activity.uid);
                Log.e("jl", "登录成功后  获取已存在登录用户 baseactivity: " + params);
                new HttpApi(activity).getUserGuide(activity, "getUserGuid_code", params);
            }
        }
    }
    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(R.color.titlebar_color2).transparentStatusBar().fullScreen(false).statusBarDarkFont(true).init();

    }

    /**
     * Returning 0 makes onCreate skip setContentView, leaving the subclass to set its own content.
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();


    /**
     * Refreshes the cached networkType from NetworkUtils before judging it; isNetworkConnected
     * alone only reads the cache.
     */
    public boolean checkNetwork() {
        networkType = NetworkUtils.getNetworkType(this);
        return isNetworkConnected();
    }

    @Override
    public void finish() {


        super.finish();

    }

    /**
     * True only for codes 0 and 1; -1 or any other code gives false.
     */
    public boolean isNetworkConnected() {
        boolean isNetwork = false;
        if (networkType == 1) {
            isNetwork = true;
        } else if (networkType == 0) {
            isNetwork = true;
        }
        return isNetwork;
    }

    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        // Any non-default system font scale, e.g. 1.3, resets the whole configuration to defaults
        // (scale 1), so text ignores the user's font size setting.
        if (resources.getConfiguration().fontScale != 1)//非默认值
        {
            final Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // setSoftInputMode replaces the whole mode, so this pan-and-hidden value is the one that
        // stays in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        prefs = PreferenceHelper.getInstance(this);
        String loginData = prefs.getString("loginStr", "");
        LoginInfo.DataBean loginInfo = JsonUtils.fromJson(loginData, LoginInfo.DataBean.class);
        if (loginInfo != null) {
            customerNo = loginInfo.getS_customerno();
        }

        // Makes this activity the receiver of network change callbacks.
        currentListener = this;
        // 初始化协议弹窗同意与否
        privacyRefused = AppPreferences.isShowProtocol(this);
        Logger.logLong("Activity-this:" + this + "\nthis.getLocalClassName():" + this.getLocalClassName());
        // 检验  刚进入时  网络状态
        checkNetwork();
        // 获取用户标识
        new UserGuidHandler(this);
        if (privacyRefused == false) {
            PushAgent.getInstance(this).onAppStart();
            Logger.logLong("同意了隐私政策，执行友盟推送");
        }
        // Registering delivers sticky ValueHolder events to onEvent right away; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Order matters: the hub check needs customerNo and prefs from above, and initView must
        // run before initImmersionBar because subclass overrides use views injected in initView.
        setupHooks();
        initHubConnection();
        initView();
        initImmersionBar();
        initData();
        AppManager.getInstance().addActivity(this);
        // 清理外部存储目录
        cleanExternalStorage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 5, sticky = true)
    public void onEvent(ValueHolder event) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (currentListener != null) {
            currentListener = null;
        }
        if (navigator != null) {
            navigator = null;
        }
        // Cancels the countdown timer, if one was set, and stops the hub so neither outlives the
        // screen.
        stopTimer();
        stopHubConnection();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume analytics calls are gated by the same flag, so they always come in
        // pairs.
        if (privacyRefused == false) {
            MobclickAgent.onPause(this);
            Logger.logLong("友盟统计 onPause：" + this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (privacyRefused == false) {
            MobclickAgent.onResume(this);
            Logger.logLong("友盟统计 onResume：" + this);
        }
    }

    @Override
    public void onFailure(String tag, Object result) {

    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Subclasses call super.onSuccess first, so this tag check runs before their own handling.
        if (tag.equals("getUserGuid_code")) {
            Log.e("jl", result.toString());
        }
    }

    /**
     * The two views are optional and a missing one is skipped; the click finishes the given
     * activity, which may not be this one.
     */
    public void setupBackButton(final Activity activity, String backName) {
        TextView backBtn = activity.findViewById(R.id.tv_back);
        LinearLayout btn_left = activity.findViewById(R.id.left_layout);
        if (backBtn != null) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setText(backName);
        }
        if (btn_left != null) {
            btn_left.setVisibility(View.VISIBLE);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

    }


    @Override
    public void onNetworkChanged(int networkType) {
        this.networkType = networkType;
        isNetworkConnected();
        // Shows a toast for codes -1, 0 and 1; other codes are cached without one.
        if (networkType == -1) {
            ToastUtils.show(this, "网络断开连接");
        } else if (networkType == 0) {
            ToastUtils.show(this, "连接移动网络");
        } else if (networkType == 1) {
            ToastUtils.show(this, "连接无线网");
        }
    }


    public void setTitleText(String titleStr) {
        // The layout must contain tv_title, since the view is used without a null check.
        TextView tv = findViewById(R.id.tv_title);
        tv.setText(titleStr);
        tv.setVisibility(View.VISIBLE);
    }



    /**
     * Blanks the stored credentials, opens the login screen with loginTag as the "loginOutTip"
     * extra, and finishes every tracked activity; prefs.clear2 runs only after navigation has
     * started.
     */
    private void logoutAndGoToLogin(boolean loginTag) {
        Logger.logLong("loginTag：" + loginTag);
        prefs.putString("dlGuid", "");
        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        prefs.putString("loginName", "");
        prefs.putString("loginPwd", "");
        Intent intent=new Intent();
        intent.setClass(BaseActivity2.this, LogInActivity.class);
        intent.putExtra("loginOutTip", loginTag);
        navigator.startNext(this, intent, false);
        navigator.finishAll();
        AppManager.getInstance().finishAll();
        prefs.clear2();

    }

    private void initHubConnection() {
        // The hub is enabled only for these two customer numbers; for any other value the method
        // returns at once.
        if ("wzjx20210303".equals(customerNo) || "wzjcxh20200507".equals(customerNo)) {
            hubEnabled = true;
        }
        if (!hubEnabled) {
            return;
        }
        String serverUrl = "https://message.service.example/hub";
        // This local uid shadows the field, which is left unchanged.
        String uid = prefs.getString("uid", "");
        // Even when enabled, only HomeActivity connects, and stopHubConnection uses the same
        // guard.
        if (!(this instanceof HomeActivity)) {
            return;
        }
        hubClient = SignalRClient.getInstance();
        // 启用自动重连
        hubClient.setReconnectEnabled(true);
        // Every hub message, whatever its type, forces a logout; runOnUiThread is used because the
        // logout starts and finishes activities.
        hubConnection = hubClient.connect(serverUrl, uid, new SignalRClient.MessageListener() {
            @Override
            public void onMessage(String type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logoutAndGoToLogin(true);
                    }
                });
            }
        });
    }

    private void stopHubConnection() {
        Logger.logLong("需要停止 连接：" + this);
        if (!(this instanceof HomeActivity)) {
            return;
        }
        Logger.logLong("执行 停止连接：" + this);
        // hubConnection is set only when connect ran; reconnect is turned off before stop so the
        // stopped connection is not reopened.
        if (hubConnection != null) {
            // 禁用自动重连
            hubClient.setReconnectEnabled(false);
            // 停止连接
            hubConnection.stop();
        }
    }

    private void setupHooks() {

    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    // 删除空目录，非空目录则递归处理其子项
    private void deleteRecursively(final File file) {
        if (file == null) return;
        if (file.exists() && file.isDirectory()) {
            final String[] children = file.list();
            if (children != null && children.length > 0) {
                for (final String child : children) {
                    deleteRecursively(new File(file, child));
                }
            } else {
                final boolean deleted = file.delete();
                Logger.logLong("删除文件夹：" + file + "\t" + deleted);
            }
        }
    }

    private void cleanExternalStorage() {
        // The splash and video player screens never run the sweep.
        if (this instanceof SplashActivity || this instanceof PlayVideoActivity)
            return;
        // Requires the all-files access permission and mounted storage; otherwise nothing is
        // touched.
        boolean granted = XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (granted && StorageUtils.isExternalStorageMounted()) {
            final File root = Environment.getExternalStorageDirectory();
            final File hiddenDir = new File(root, StoragePaths.hiddenDir);
            // The sweep targets the parent of the hidden directory and stops if that parent is
            // null or missing.
            final File parent = hiddenDir.getParentFile();
            if (parent == null) return;
            if (!parent.exists()) return;
            final MyApplication application = (MyApplication) getApplication();
            // Stored files and their database tasks go first, then the empty-directory pass over
            // the same tree.
            StorageUtils.deleteFileAndTask(this, application.getDbConfig(), parent);
            deleteRecursively(parent);
        }
    }
}
