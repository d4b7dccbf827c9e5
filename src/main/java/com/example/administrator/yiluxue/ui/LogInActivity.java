/*
 * Runs the login screen and its in-app update check. A login tap or stored credentials build a
 * JSON request with two digests of the password; HttpApi reports back through onSuccess or
 * onFailure under the tag "login". A successful reply is checked again locally, then by customer
 * number, account state and password strength, and may need a phone-code step before credentials
 * are saved and the home screen opens. In parallel, initView requests version info under the tag
 * "version_flag". A newer version that was not ignored opens an update dialog, which binds
 * UpdateApkService and shows its progress through onProgress.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.DataCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.utils.AppUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.ProtocolSpan;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.ConfirmDialog;
import com.example.administrator.yiluxue.view.dialog.DialogClickListener;
import com.example.administrator.yiluxue.view.dialog.PhoneCodeDialog;
import com.example.administrator.yiluxue.view.dialog.PhoneCodeListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class LogInActivity extends BaseActivity2 implements View.OnClickListener, DataCallback, ProtocolSpan.ProtocolClickListener {

    /**
     * Back-press timestamps in milliseconds, where -1 means no press recorded yet. They are
     * static, so they outlive a single instance of this screen, and only onBackPressed reads or
     * writes them.
     */
    private static long lastBackPressTime = -1;
    private static long currentBackPressTime = -1;

    /**
     * Both titles must appear verbatim in protocolText, because initProtocolText places its spans
     * with indexOf. onProtocolClick also switches on the same literals.
     */
    private static String protocolText = "我已同意并接受《用户协议》及《隐私政策》";
    private static String userAgreementTitle = "《用户协议》";
    private static String privacyPolicyTitle = "《隐私政策》";

    private LinearLayout forgetLayout;
    private EditText phoneEditText;
    private TextView contactServiceView;
    private TextView loginButton;
    private TextView activateButton;
    private EditText passwordEditText;
    /**
     * Set by onClick or initData before requestLogin runs. Inside verifyPassword, password is
     * replaced by its MD5 digest and the typed text moves to originalPassword, which saveLoginInfo
     * persists.
     */
    private String account;//登录的账号
    private String password;//登录的密码
    private String originalPassword;//登录的密码
    /**
     * One dialog is reused across update checks. onProgress and onDestroy also act on it, so it
     * can stay null until the first newer version is found.
     */
    private MessageDialog updateDialog;
    private String platformPackage = "";
    /**
     * Comes from the version reply. "0" lets the user ignore the update; any other value hides the
     * ignore button.
     */
    private String forceUpdateFlag = "0";
    private String updateContent = "";
    /**
     * Created lazily by downloadApk and set back to null after every unbind, so a retry builds a
     * fresh connection.
     */
    private ServiceConnection serviceConnection = null;
    private UpdateApkService updateService = null;
    /**
     * Only when this is true does onProgress write the percentage text.
     */
    private boolean downloading = false;
    /**
     * Set when a download reaches 100, so onResume asks for version info again.
     */
    boolean updateFinished = false;
    private CheckBox protocolCheckBox;
    private TextView protocolTextView;
    /**
     * Parsed from the version reply; the ignore button stores this value as the skipped version.
     */
    private int latestVersionCode = 0;



    /**
     *  统一提示使用
     */
    private void f(String msg) {

        // Shows a dialog with a fixed title, the given message and one button that only closes it.
        MessageDialog messageDialog = new MessageDialog(LogInActivity.this);
        messageDialog.setTitle("温馨提示");
        messageDialog.setMessage(msg);
        messageDialog.setPositiveListener(v -> {
            messageDialog.dismiss();
        });
        messageDialog.build().show();
    }


    /**
     * Needs account and password set first. The reply comes back through onSuccess or onFailure
     * with method "login", because that tag is passed to HttpApi.login.
     */
    private void requestLogin() {
        //接口 URL 地址
        String newURl = "https://newapi.learnsite.example/api/UsersInfo/UsersLoginMdfAPP";
        RequestParams requestParams = new RequestParams(newURl);

        Map<String, String> map = new HashMap<>();
        map.put("userName", account);
        map.put("s_customerno", "ylxue0000001");
        map.put("operateDevice", "android");//操作设备 这里是安卓

        // Two different digests of the same password are sent. onSuccess and verifyPassword accept
        // a stored password equal to either one, so both forms must keep working.
        map.put("passWorOld", Md5Utils.md5(password));//调用MD5加密算法，加密输入的密码

        map.put("passWord", Md5Utils.md5Default(password));

        //转换成json格式
        String jsonMap = JsonUtils.toJsonMap(map);

        //设置请求的参数
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonMap);

        //打印到Logcat输出日志
        Logger.logLong("登录 ： " + requestParams);

        HttpApi httpApi = new HttpApi(this);
        httpApi.login(HttpApi.httpPost, this, "login", requestParams);

    }


    private void initServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Only the service's LocalBinder is handled. Its setProgressListener registers
                // this activity for onProgress callbacks and returns the service, which then gets
                // the activity attached.
                if (service instanceof UpdateApkService.LocalBinder) {
                    updateService = ((UpdateApkService.LocalBinder) service).setProgressListener(LogInActivity.this);
                    updateService.attachActivity(LogInActivity.this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * 协议文字中的可点击链接
     */
    private void initProtocolText() {

        // Span bounds come from indexOf. For example, 《用户协议》 starts after the 7 characters before
        // it, so it covers 7..13, and 《隐私政策》 covers 14..20. EXCLUSIVE_EXCLUSIVE keeps text typed
        // at either edge out of the span.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(protocolText);

        // 用户协议
        ProtocolSpan userAgreementSpan = new ProtocolSpan(this, this, userAgreementTitle);
        userAgreementSpan.setColor(R.color.white);
        userAgreementSpan.setUnderline(false);
        spannable.setSpan(userAgreementSpan, protocolText.indexOf(userAgreementTitle), protocolText.indexOf(userAgreementTitle) + userAgreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 隐私政策
        ProtocolSpan privacyPolicySpan = new ProtocolSpan(this, this, privacyPolicyTitle);
        privacyPolicySpan.setColor(R.color.white);
        privacyPolicySpan.setUnderline(false);
        spannable.setSpan(privacyPolicySpan, protocolText.indexOf(privacyPolicyTitle), protocolText.indexOf(privacyPolicyTitle) + privacyPolicyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolTextView.setText(spannable);

        protocolTextView.setText(spannable);
        // LinkMovementMethod is what routes taps inside the text to clickable spans. Without it,
        // the two titles would not react.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Shared by onSuccess and onFailure when an account belongs to a different platform.
     */
    private void showPlatformError() {
        f("登录错误:当前账户不属于该平台，请核实后登陆！");
    }


    @Override
    public void onSuccess(String method, Object data) {

        // Besides "login", this handles "version_flag", the tag used by checkVersion.
        if (method.equals("login")) {
            Intent intent = new Intent();
            LoginInfo.DataBean loginInfo = (LoginInfo.DataBean) data;

            // A null payload ends handling silently, with no message to the user.
            if (loginInfo == null) {
                return;
            }
            Logger.logLong("数据返回成功!" + loginInfo.toString());

            Logger.logLong("登录数据异常");

            String customerNo = loginInfo.getS_customerno();
            // The reply's password is compared with both digests of the typed text. A mismatch
            // only shows a toast and stops.
            if ((Md5Utils.md5(password).trim().equals(loginInfo.getS_loginpwd())) || Md5Utils.md5Default(password).trim().equals(loginInfo.getS_loginpwd())) {
                // Rejects only when both tests fail. In the main package any customer number
                // passes here; other builds accept only the fixed customer number.
                if (!"com.example.administrator.yiluxue".equals(getPackageName()) && !"ylxue0000001".equals(customerNo)) {
                    showPlatformError();
                    return;
                }

                if ("jlrs-2022".equals(customerNo)) {
                    f( "登录错误:请到吉林专技APP进行登录！");
                    return;
                }

                Logger.logLong("是否完善 ： " + loginInfo.getI_state());
                // An i_state of 1 continues normal login. A value of 2 means profile data is
                // incomplete: the reply is stored as loginStr and CompleteMaterialActivity opens
                // with flag "1". Any other value reports the account as frozen and shows the
                // value.
                if (loginInfo.getI_state() == 1) {
                    verifyPassword(loginInfo, intent);
                } else if (loginInfo.getI_state() == 2) { //完善资料
                    prefs.putString("loginStr", JsonUtils.toJson(loginInfo));
                    DebugLog.logError("登录未完善 json ： " + JsonUtils.toJson(loginInfo));
                    intent.setClass(this, CompleteMaterialActivity.class);
                    intent.putExtra("flag", "1");
                    navigator.startNext(this, intent, true);
                } else {
                    ToastUtils.show(this, "登录失败,此账号已被冻结！" + loginInfo.getI_state());
                }
            } else {
                ToastUtils.show(this, "您输入的密码有误！");
                Logger.logLong("登录密码输入错误");
            }

        } else if (method.equals("version_flag")) {
            VersionUpdateInfo.DataBean data1 = (VersionUpdateInfo.DataBean) data;
            DebugLog.logError("版本更新数据：" + data1.toString());
            DebugLog.logError("强制更新标示：" + data1.getIsForceUpdates());
            forceUpdateFlag = data1.getIsForceUpdates();
            updateContent = data1.getUpdateContent();
            latestVersionCode = Integer.parseInt(data1.getVersionCode());
            String downloadUrl = data1.getDownloadUrl();
            data1.getVersionName();
            String ignoredVerCode = prefs.getString(AppConfig2.ignoredVersionKey, "");
            DebugLog.logError("忽略升级的版本号：" + ignoredVerCode);
            // Update prompts appear only for a strictly newer version that the user has not
            // ignored. For example, installed 12 and server 15 shows the dialog, unless "15" is
            // stored as the ignored version.
            if (AppUtils.getVersionCode(this) < latestVersionCode && !ignoredVerCode.equals(String.valueOf(latestVersionCode))) {
                showUpdateDialog(downloadUrl);
            } else {
                DebugLog.logError("该版本已忽略升级");
            }
        }
    }

    private void openAgreement(int type, String title) {
        PrivacyProtocolActivity.open(this, type, title);
    }


    //软件更新
    private void showUpdateDialog(String downloadUrl) {

        // The caller treats -1 as no network. In that case the dialog only explains that a
        // connection is needed.
        final int networkType = NetworkUtils.getNetworkType(this);
        Logger.logLong("dilogUtils == null:" + updateDialog);
        // An already visible dialog is closed and then configured again, so repeated checks never
        // stack two update dialogs.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (updateDialog == null) {
            updateDialog = new MessageDialog(this);
        }
        updateDialog.setTitle("发 现 更 新");
        if (networkType != -1) {
            updateDialog.setMessage(updateContent);
            updateDialog.setPositiveText("更新");
            if ("0".equals(forceUpdateFlag)) {//非强制更新,可以忽略
                updateDialog.setNegativeText("忽略");
                updateDialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();
                        // Storing the version code makes onSuccess skip prompts for exactly this
                        // version. A later, higher code will prompt again.
                        prefs.putString(AppConfig2.ignoredVersionKey, String.valueOf(latestVersionCode));
                        DebugLog.logError("忽略该版本升级：" + latestVersionCode);
                    }
                });
            } else {
                // For a forced update only the update button remains, and setCancelable(false)
                // below blocks dismissing it.
                updateDialog.hideNegativeButton();
            }
            updateDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否有访问内存读写权限
                    if (!PriceFormatter.hasStoragePermission(LogInActivity.this)) {
                        Logger.logLong("没有该权限无法使用此功能");
                        return;
                    }

                    // Reading the remote file length is network I/O, so the size check runs on a
                    // worker thread. Starting the download goes back to the UI thread through
                    // runOnUiThread, because it touches the dialog.
                    Thread thread = new Thread(() -> {
                        long availableStorage = StorageUtils.getAvailableStorageSize();
                        long fileSize = StorageUtils.getRemoteFileLength(downloadUrl);
                        // Integer division truncates: 52428800 B shows as 50 MB, and anything
                        // under 1048576 B shows as 0 MB.
                        Logger.logLong("链接文件内容大小：" + fileSize + " B\n转换后：" + fileSize / (1024 * 1024) + "MB");
                        // The download only starts when the remote length does not exceed free
                        // storage.
                        if (fileSize > availableStorage) {//空间不足提示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            Logger.logLong("thread 0000：" + Thread.currentThread());
                            runOnUiThread(() -> {
                                Logger.logLong("thread 1111：" + Thread.currentThread());
                                downloading = true;
                                downloadApk(downloadUrl);
                            });

                        }
                    });
                    thread.start();
                }
            });
        } else {
            updateDialog.setMessage("当前为无网络状态，如需更新，请连接网络继续操作。");
            updateDialog.setPositiveText("好的");
            updateDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.build().show();
        // Applied after show so the dialog cannot be closed with back or an outside tap.
        updateDialog.setCancelable(false);

    }


    @Override
    public void onFailure(String method, Object data) {
        Logger.logLong("获取失败返回数据:" + data.toString());
        // For login, the failure payload is a full LoginInfo rather than its DataBean.
        if (method.equals("login")) {
            LoginInfo loginInfo = (LoginInfo) data;
            Logger.logLong("获取失败返回数据:" + loginInfo.toString());
            // Status code 101 takes the platform-mismatch path. Other builds only show the
            // platform error; the main package offers to open the matching app or its download
            // link.
            if (101 == loginInfo.getStatusCode()) {
                if (!"com.example.administrator.yiluxue".equals(getPackageName())) {
                    showPlatformError();
                    return;
                }
                // Reset first so a value left by an earlier failure is not reused. It is set only
                // when the platform name contains the one expected text; otherwise openAppOrUrl
                // receives an empty package.
                platformPackage = "";
                String platform = loginInfo.getData().getPlatform();
                String downloadUrl = loginInfo.getData().getDownloadUrl();
                if (!TextUtils.isEmpty(platform) && platform.contains("和田专技")) {
                    platformPackage = "com.ylxue.htzj";
                }

                MessageDialog alert = new MessageDialog(LogInActivity.this);
                alert.setTitle("温馨提示");
                alert.setMessage("登录平台错误:" + loginInfo.getData().getErrorText());
                DebugLog.logError(loginInfo.getData().getErrorText());
                alert.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                alert.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openAppOrUrl(LogInActivity.this, platformPackage, downloadUrl);
                        alert.dismiss();
                    }
                });
                alert.build().show();
            } else {
                // Any other status shows the server's info text as a toast.
                ToastUtils.show(this, loginInfo.getInfo());
            }
        }
    }

    /**
     * 启动后台下载服务进行下载
     */
    private void downloadApk(String msg) {
        // BIND_AUTO_CREATE starts the service if needed, and the URL travels as the "url" extra.
        // The dialog then switches to progress mode with its buttons hidden until onProgress
        // reports the end or a failure.
        if (serviceConnection == null) {
            initServiceConnection();
        }
        Logger.logLong("downLoadApk  msg : " + msg);
        Intent intent = new Intent(LogInActivity.this, UpdateApkService.class);
        intent.putExtra("url", msg);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        updateDialog.showProgressBar(true);
        updateDialog.setButtonsVisibility(View.INVISIBLE);
        updateDialog.setProgressTitle("正在更新");
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Clears settings applied by the superclass call before applying this screen's bar colours
        // and transparent status bar.
        immersionBar.reset();
        immersionBar.navigationBarColor(R.color.titlebar_color2);
        immersionBar.statusBarDarkFont(true);
        immersionBar.transparentStatusBar();
        immersionBar.init();
    }


    @Override
    @SuppressLint("WrongViewCast")
    protected void initView() {

        // The version request goes out before the views are looked up. Its reply arrives
        // asynchronously through onSuccess.
        checkVersion();
        x.view().inject(this); //注入xutils3
        forgetLayout = findViewById(R.id.forget_layout);//忘记密码
        passwordEditText = findViewById(R.id.et_password);//输入密码
        phoneEditText = findViewById(R.id.et_phone);//输入手机号
        loginButton = findViewById(R.id.btn_login);//登录
        activateButton = findViewById(R.id.btn_activate);//激活
        contactServiceView = findViewById(R.id.contact_serviceq_tv);//联系客服
        protocolCheckBox = findViewById(R.id.protocol_check_login);
        protocolTextView = findViewById(R.id.tv_login_protocol);


        contactServiceView.setOnClickListener(this);
        forgetLayout.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        protocolTextView.setOnClickListener(this);
    }

    /**
     * Exits only on a second press within 2000 ms. For example, presses at 0 ms and 1500 ms exit;
     * a press at 2500 ms only shows the toast again and restarts the window from 2500.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime == -1) {
            ToastUtils.show(this, "再次点击退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            currentBackPressTime = System.currentTimeMillis();
            if (currentBackPressTime - lastBackPressTime > (2 * 1000)) {
                ToastUtils.show(this, "再次点击退出应用");
                lastBackPressTime = currentBackPressTime;
            } else {
                AppManager.getInstance().exitApp();
            }
        }

    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The network type is read for every click, but only the login case uses it.
        int type = NetworkUtils.getNetworkType(this);//网络类型

        switch (view.getId()) {
            case R.id.forget_layout:
                //忘记密码
                Intent intent = new Intent(this, FindPassWord1Activity.class);
                navigator.startNext(this, intent, true);
                break;
            case R.id.contact_serviceq_tv:
                //"联系客服"
                startActivity(new Intent(this, QserviceActivity.class));
                break;
            case R.id.btn_activate:
                //"激活"
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle((CharSequence) null);
                dialog.setMessage("请前往电脑端进行注册");
                dialog.show();
                break;
            case R.id.tv_login_protocol:
                // Tapping the protocol text also toggles the checkbox, in addition to any span
                // taps.
                protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
                break;
            case R.id.btn_login:
                //"登录"
                if (type == -1) {
                    ToastUtils.show(this, "请连接网络");
                    return;
                }

                // Both values are trimmed, so surrounding spaces never reach the request or the
                // digests.
                account = phoneEditText.getText().toString().trim();
                password = passwordEditText.getText().toString().trim();

                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtils.show(this, "请输入正确的账号密码");
                    return;
                }
                if (!protocolCheckBox.isChecked()) {
                    ToastUtils.show(this, "请先勾选同意" + userAgreementTitle + "、" + privacyPolicyTitle);
                    return;
                }
                if (!PriceFormatter.isMobile(account) && !PriceFormatter.isIdCard(account)) {
                    ToastUtils.show(this, "请输入正确的手机号或者身份证号码");
                    return;
                }
                if (PriceFormatter.isFastClick()) {
                    return;
                }

                Logger.logLong("点击登录 ======= 账号 ：" + account);
                requestLogin();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the update dialog so it does not outlive the activity's window.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (updateDialog == null) {
            return;
        }
        // A negative value signals failure; for example, -404 also shows the wrong-address toast.
        // The service is unbound and the connection dropped so downloadApk can bind again. The
        // buttons reappear so the user can retry.
        if (progress < 0) {
            updateDialog.setProgressText("更新异常" + progress);
            if (Math.abs(progress) == 404) {
                ToastUtils.show(this, "更新地址有误");
            }
            unbindService(serviceConnection);
            serviceConnection = null;
            updateDialog.setButtonsVisibility(View.VISIBLE);
            updateFinished = false;
        } else {
            updateDialog.setProgress(progress);
            if (downloading) {
                updateDialog.setProgressText("正在更新 " + progress + " % ......");
            }
            // At 100 the dialog closes and the service is unbound. updateFinished makes the next
            // onResume check the version again.
            if (progress == 100) {
                updateDialog.dismiss();
                unbindService(serviceConnection);
                serviceConnection = null;
                updateDialog.setButtonsVisibility(View.VISIBLE);
                updateFinished = true;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (updateFinished) {
            checkVersion();
        }
    }

    /**
     * The login data is saved before HomeActivity starts, so the next screen can read it from
     * prefs.
     */
    private void onLoginSuccess(LoginInfo.DataBean loginInfo, Intent intent) {
        ToastUtils.show(this, "登录成功！");
        saveLoginInfo(loginInfo);
        intent.setClass(this, HomeActivity.class);
        navigator.startNext(this, intent, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

        initProtocolText();

        // With this extra set, only the notice is shown and auto-login is skipped, so the user
        // must sign in by hand.
        if (getIntent().getBooleanExtra("loginOutTip", false)) {
            MessageDialog messageDialog = new MessageDialog(LogInActivity.this);
            messageDialog.setTitle("温馨提示");
            messageDialog.setMessage("您的账户已在其他设备登录，请您核实！");
            messageDialog.setPositiveText("已知晓");
            messageDialog.setPositiveListener(view -> {
                messageDialog.dismiss();
            });
            messageDialog.build().show();
            return;
        }

        //读取本地存储的账号密码
        account = prefs.getString("userCard", "").trim();
        password = prefs.getString("passWord", "").trim();

        Logger.logLong("initData 本地保存的账号 ：" + account);

        if (!account.equals("") && !password.equals("")) {
            phoneEditText.setText(account);
            passwordEditText.setText(password);

            int type = NetworkUtils.getNetworkType(this);
            if (type == -1) {
                ToastUtils.show(this, "请连接网络");
                return;
            }
            requestLogin();
        }
    }


    private void checkNeedVerify(LoginInfo.DataBean loginInfo, Intent intent) {
        // Phone-code verification applies only to the fixed customer number, and excludes one
        // specific ID number. The dialog cannot be cancelled by touch. Only its confirm callback
        // finishes the login; cancel leaves the user on this screen.
        if ("ylxue0000001".equals(loginInfo.getS_customerno()) && !"110101199003071234".equals(loginInfo.getS_idnumber())) {//手机号验证
            BaseDialog.DialogBuilder<PhoneCodeDialog> builder = new PhoneCodeDialog(this);
            builder.setCancelable(false);
            PhoneCodeDialog phoneCodeDialog = (PhoneCodeDialog) builder;
            phoneCodeDialog.setMode(2);
            phoneCodeDialog.setPhone(loginInfo.getS_mobile());
            phoneCodeDialog.setUserId(loginInfo.getI_id());
            phoneCodeDialog.setListener(new PhoneCodeListener() {
                @Override
                public void onConfirm(BaseDialog dialog, String phone, String code) {
                    onLoginSuccess(loginInfo, intent);
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    PhoneCodeListener.super.onCancel(dialog);
                }
            });
            phoneCodeDialog.show();
        } else {
            onLoginSuccess(loginInfo, intent);
        }
    }


    /**
     * Must run after verifyPassword, because originalPassword is set there. It saves the typed
     * password, not the digest, so initData can refill the field and send the digests again.
     */
    private void saveLoginInfo(LoginInfo.DataBean loginInfo) {

        //保存 登录信息
        prefs.putString("uid", "" + loginInfo.getI_id());
        prefs.putString("userName", loginInfo.getS_realname());
        prefs.putString("loginStr", JsonUtils.toJson(loginInfo));
        Logger.logLong("登录返回数据保存 json ： " + JsonUtils.toJson(loginInfo));

        prefs.putString("userCard", account);
        // 这里存储原始密码
        prefs.putString("passWord", originalPassword);
    }

     //密码验证

    private void verifyPassword(LoginInfo.DataBean loginInfo, Intent intent) {
        // After this, password holds the MD5 digest and the typed text lives only in
        // originalPassword.
        originalPassword = password;
        password = Md5Utils.md5(password).trim();

        //默认长度
        int length = 6;
        // The minimum length passed to the strength check is 6, or 8 for the fixed customer
        // number.
        if ("ylxue0000001".equals(loginInfo.getS_customerno())) {
            length = 8;
        }

        //对比服务器密码
        if (password.equals(loginInfo.getS_loginpwd()) || Md5Utils.md5Default(originalPassword).equals(loginInfo.getS_loginpwd())) {
            Logger.logLong("登陆成功 ======= 账号 ：" + account);
            // The password counts as weak if it equals the last six characters of the ID number,
            // for example ID ending 123456 with password 123456, or if isPasswordInvalid rejects
            // it at the chosen length.
            if (originalPassword.equals(loginInfo.getS_idnumber().substring(loginInfo.getS_idnumber().length() - 6)) || PriceFormatter.isPasswordInvalid(LogInActivity.this, originalPassword, length, false)) {
                Logger.logLong("密码强度不够需要强行重置密码");
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage("您的登录密码安全等级较低，为保证您的账号安全，请您重新设置登录密码");
                confirmDialog.setNegativeText("暂不修改");
                confirmDialog.setPositiveText("重置密码");
                ConfirmDialog dialog = confirmDialog;
                dialog.setListener(new DialogClickListener() {
                    @Override
                    public void onConfirm(BaseDialog baseDialog) {
                        // The reset screen gets the ID number, the mobile number and pageFlag 2,
                        // which marks the weak-password case.
                        intent.putExtra("idNumber", loginInfo.getS_idnumber());
                        intent.putExtra("mobile", loginInfo.getS_mobile());
                        intent.putExtra("pageFlag", 2);//密码强度弱
                        intent.setClass(LogInActivity.this, FindPassWord1Activity.class);
                        navigator.startNext(LogInActivity.this, intent, true);

                    }

                    @Override
                    public void onCancel(BaseDialog baseDialog) {
                        // Skipping the reset still continues to the phone-code check, so a weak
                        // password does not block login.
                        checkNeedVerify(loginInfo, intent);
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                checkNeedVerify(loginInfo, intent);
            }
        } else {
            ToastUtils.show(this, "您输入的密码有误！");
        }
    }

    /**
     * 版本更新
     */
    private void checkVersion() {

        // Sends the fixed customer number and the installed version code. The reply is handled in
        // onSuccess under "version_flag".
        String newURl = "https://newapi.learnsite.example/api/APPVersions/GetListByWhere";
        RequestParams requestParams = new RequestParams(newURl);

        HashMap<String, String> map = new HashMap<>();
        map.put("CustomerNo", "ylxue0000001");
        map.put("VersionCode", String.valueOf(AppUtils.getVersionCode(getApplicationContext())));

        //转换成json格式
        String paramsJson = JsonUtils.toJsonMap(map);

        //设置请求的参数
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(paramsJson);

        Logger.logLong("版本更新  url : " + requestParams + "\n paramsJson:" + paramsJson);

        //url请求
        HttpApi httpApi = new HttpApi(this);
        httpApi.checkVersionUpdate(null, this, "version_flag", requestParams);
    }


    @Override
    public void onProtocolClick(String title) {
        // Empty titles are ignored. The case literals must match the span titles set up in
        // initProtocolText, and any unmatched title does nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        switch (title) {
            case "《用户协议》": // 用户协议
                // Type 1 opens the user agreement and type 2 the privacy policy, each with the
                // title shown without its brackets.
                openAgreement(1, "用户协议");
                break;
            case "《隐私政策》": // 隐私政策
                openAgreement(2, "隐私政策");
                break;

        }

    }
}
