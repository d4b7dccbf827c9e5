/*
 * Shows the signed-in user's profile on a settings screen and handles the actions offered there:
 * field editors, avatar upload, cache clearing, a recommendation switch, app update download,
 * logout and account closure. initData parses the login record saved in prefs into fields, and
 * fillUserInfo renders them. loadAvatar and loadHeadPic fetch the avatar on a worker thread and
 * pass it to ResultHandler on the main thread. ResultHandler also reports cache-clearing results
 * and uploads a newly picked avatar. requestVersionInfo runs from initView, and its reply in
 * onSuccess fills the version fields that the update click checks before binding UpdateApkService,
 * whose progress comes back through onProgress. Editor screens report back through
 * onActivityResult, keyed by request codes 10010–10018 and the image picker codes 10000–10002.
 */
package com.example.administrator.yiluxue.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.DataCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.utils.AppUtils;
import com.example.administrator.yiluxue.utils.CacheCleaner;
import com.example.administrator.yiluxue.utils.ConfigFileHelper;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.FileUtils;
import com.example.administrator.yiluxue.utils.ImagePicker;
import com.example.administrator.yiluxue.utils.ImageUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.SwitchButton;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.PhoneCodeDialog;
import com.example.administrator.yiluxue.view.dialog.PhoneCodeListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置界面
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity2 implements
        ImagePicker.ImagePickerCallback, DataCallback, SwitchButton.OnCheckedChangeListener {
    // 处理清理缓存与头像的消息
    private ResultHandler handler;
    /**
     * Passed to ImmersionHelper in initImmersionBar, which adjusts it for the immersive status
     * bar.
     */
    @ViewInject(R.id.include_setting_view)
    private LinearLayout includeView; // 沉浸式状态栏

    /**
     * Used only as the anchor view when ToastUtils.showPhotoPicker opens the avatar picker.
     */
    @ViewInject(R.id.view)
    private View mView; // 全局布局
    @ViewInject(R.id.img_pic)
    private ImageView mAvatar; //头像
    @ViewInject(R.id.tv_name)
    private TextView tv_name; // 显示姓名

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone; // 电话

    @ViewInject(R.id.tv_unity)
    private TextView tv_unity; //所在单位

    @ViewInject(R.id.tv_id)
    private TextView tv_id; // 身份证号
    @ViewInject(R.id.tv_address)
    private TextView tv_address; // 地址

    @ViewInject(R.id.tv_gender)
    private TextView tv_gender; // 性别
    @ViewInject(R.id.tv_studentid)
    private TextView tv_studentId; // 专业
    /**
     * Shows the total from calculateCacheSize, which runs again after a successful clear (message
     * 1001).
     */
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache; // 缓存数据
    @ViewInject(R.id.tv_title)
    private TextView tv_title; // 标题
    private TextView majorLevelTv;  // 专业级别
    private TextView fixMajorBtn;
    private TextView enforcementTv; // 执法证书编号
    private TextView fixEnforcementBtn;
    @ViewInject(R.id.setting_protocol_view)
    private TextView protocol_Tv;   // 隐私政策
    @ViewInject(R.id.tv_setting_user_agreement)
    private TextView tvUserAgreement;   // 用户协议
    @ViewInject(R.id.tv_logout)
    private LinearLayout tv_logout;

    /**
     * updateTv shows the up-to-date text and updateTv2 shows that a newer version exists.
     * onSuccess makes exactly one of them visible once both version codes are known.
     */
    @ViewInject(R.id.update_version_tv)
    private TextView updateTv;     // 更新版本
    @ViewInject(R.id.update_version_tv2)
    private TextView updateTv2;
    // 是否开启个性化推荐
    private SwitchButton recommendSwitch;
    // 意图
    private Intent updateIntent = null;
    // 服务通信器
    private ServiceConnection serviceConnection = null;
    // 服务
    private UpdateApkService updateService = null;
    /**
     * Stays empty until the version reply arrives, and the update click returns without action
     * while it is empty.
     */
    private String downloadUrl = "";
    // 是否下载
    private boolean downloading = false;
    // 用户信息
    private LoginInfo.DataBean userData = null;
    /**
     * Holds the raw id number; fillUserInfo stores the masked form in maskedIdNumber, which the id
     * editor falls back to when it returns nothing.
     */
    private String idNumber;
    private String mobile;
    /**
     * Set by fillUserInfo from mobile and reused by the phone editor result when that editor
     * returns an empty number.
     */
    private String maskedPhone;
    private String realName;
    private String genderCode;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String unitName;
    private String headPic;
    /**
     * These four start with defaults and are overwritten in initData from the login record.
     */
    private String majorName = "";
    private String customerNo = "";
    private int majorGrade = 0;
    private String certificateNo = "";
    private String maskedIdNumber;
    /**
     * "0" means the update is optional and the dialog offers an ignore button; any other value
     * from the server hides that button.
     */
    private String forceUpdateFlag = "0";
    private String updateContent = "";
    /**
     * -1 means not yet known. Before the version reply arrives both codes are -1, so the first
     * check in the update click (-1 >= -1) already matches and shows the up-to-date toast.
     */
    private int latestVersionCode = -1;
    private int currentVersionCode = -1;
    // 用户头像
    private File avatarFile;
    /**
     * Written by the loadHeadPic worker thread and by onBitmapPicked, then read by ResultHandler
     * on the main thread for messages 0 and 1.
     */
    private Bitmap avatarBitmap;
    /**
     * Created anew on each update click; startUpdateDownload and onProgress reach the same dialog
     * through this field.
     */
    private MessageDialog updateDialog;
    // 打印TAG
    private final String tag = SettingActivity.class.getCanonicalName();
    /**
     * Hidden or shown by updateMajorLevel and fillUserInfo depending on grade and certificate
     * state.
     */
    private LinearLayout majorLevelLayout;
    private LinearLayout enforcementLayout;

    // 退出登录
    private void logout() {
        // Local data is wiped first. Each failure is caught and logged, so the preference reset
        // and navigation below still run even when the database cannot be opened.
        DbManager.DaoConfig dbCfg = ((MyApplication) getApplication()).getDbConfig();
        try {
            DbManager db = x.getDb(dbCfg);


            // Deletes the stored text file for each task's videoId while the rows are still
            // readable. A null list skips this step.
            List<TaskList> tasks = db.findAll(TaskList.class);
            if (tasks != null) {
                for (int ix = 0; ix < tasks.size(); ix++) {
                    StorageUtils.deleteTxtFile(this, tasks.get(ix).videoId);
                }
            }

            // Removes every row from both tables, not just those of the current user.
            db.delete(TaskList.class);
            db.delete(MediarList.class);

        } catch (DbException ex) {
            ex.printStackTrace();
        } catch (SQLiteCantOpenDatabaseException ex) {
            ex.printStackTrace();
            Logger.logLong("数据库打开异常：" + ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logLong("数据库操作异常信息：" + ex.toString());

        }


        // Credentials are blanked before clear2 empties the rest of prefs.
        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        prefs.clear2();
        // Written after clear2 so the ignored-version mark survives logout. If the version reply
        // never arrived, -1 is stored.
        prefs.putString(AppConfig2.ignoredVersionKey, String.valueOf(latestVersionCode));

        // Both the navigator's stack and AppManager's stack are closed before the login screen is
        // started, so login is left as the screen in front.
        navigator.finishAll(); // 关闭activity

        AppManager.getInstance().finishAll();

        Intent intent = new Intent(this, LogInActivity.class);
        navigator.startNext(this, intent, false);
    }

    //// 注销帐号
    private void cancelAccount() {
        // Performs the same data wipe and credential reset as logout. It differs in not restoring
        // the ignored-version key and in ending with exitApp instead of opening the login screen.
        DbManager.DaoConfig dbCfg = ((MyApplication) getApplication()).getDbConfig();
        try {
            DbManager db = x.getDb(dbCfg);


            List<TaskList> tasks = db.findAll(TaskList.class);
            if (tasks != null) {
                for (int ix = 0; ix < tasks.size(); ix++) {
                    StorageUtils.deleteTxtFile(this, tasks.get(ix).videoId);
                }
            }

            db.delete(TaskList.class);
            db.delete(MediarList.class);

        } catch (DbException ex) {
            ex.printStackTrace();
        } catch (SQLiteCantOpenDatabaseException ex) {
            ex.printStackTrace();
            Logger.logLong("数据库打开异常：" + ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.logLong("数据库操作异常信息：" + ex.toString());

        }


        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        prefs.clear2();

        navigator.finishAll(); // 关闭activity

        AppManager.getInstance().finishAll();

        // Runs after every activity has been finished, so the app closes rather than returning to
        // any screen.
        AppManager.getInstance().exitApp();
    }

    // 绑定专业等级与执法证的编辑按钮
    private void bindFixButtons() {
        // 编辑专业级别
        fixMajorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开编辑专业等级的activity
                Intent intent = new Intent(SettingActivity.this, EditMajorGradActivity.class);
                // Sends the current grade so the editor can preselect it. The result arrives as
                // request 10017 with extra "majorGradId".
                intent.putExtra("majorGrad", majorGrade);
                startActivityForResult(intent, 10017);
            }
        });
        // 编辑执法证代码
        fixEnforcementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开编辑执法证代码
                Intent intent = new Intent(SettingActivity.this, EditZfCodeActivity.class);
                // The edited number returns as request 10018 under the same "zfnumberValues" key.
                intent.putExtra("zfnumberValues", certificateNo);
                startActivityForResult(intent, 10018);
            }
        });
    }

    // 页面点击响应
    @Event({R.id.btn_left, R.id.tv_logout, R.id.tv_setting_user_agreement, R.id.tv_change_psw,
            R.id.tv_cooperation, R.id.tv_aboutus, R.id.tv_feedback,
            R.id.tv_cleancache, R.id.tv_questionnaire, R.id.tv_help,
            R.id.tv_setting_icp, R.id.setting_update_layout, R.id.tv_setting_cancellation,
            R.id.btn_editPic, R.id.btn_edit_name, R.id.btn_edit_card,
            R.id.btn_edit_phone, R.id.btn_edit_unity, R.id.btn_edit_address,
            R.id.btn_add_studentId, R.id.setting_protocol_view, 2131296349})
    private void onClick(android.view.View view) {
        // Each editor is started with its own request code, which onActivityResult matches. Any
        // registered id without a case here is ignored.
        switch (view.getId()) {
            // The result comes back under "studentId" and is shown on the major label, not a
            // separate student-id label.
            case R.id.btn_add_studentId:  // 添加学号
                Intent stuIdIntent = new Intent(SettingActivity.this, EditStudentIdActivity.class);
                startActivityForResult(stuIdIntent, 10010);
                break;
            // 隐私政策
            case R.id.setting_protocol_view:
                // Type 2 opens the privacy policy; the user agreement case below uses type 1.
                openProtocol(2, "隐私政策");
                break;
            case R.id.btn_edit_address: // 编辑住址
                Intent editAddressIntent = new Intent(SettingActivity.this, EditAddressActivity.class);
                startActivityForResult(editAddressIntent, 10015);
                break;
            case R.id.btn_edit_card:   //身份证
                Intent editCardIntent = new Intent(SettingActivity.this, EditCardActivity.class);
                startActivityForResult(editCardIntent, 10013);
                break;
            case R.id.btn_edit_name:    // 编辑姓名
                Intent editNameIntent = new Intent(SettingActivity.this, EditNameActivity.class);
                startActivityForResult(editNameIntent, 10012);
                break;
            case R.id.btn_edit_phone:  // 编辑手机号
                // The phone editor opens only after this verification dialog calls onConfirm with
                // the phone and code entered.
                final PhoneCodeDialog phoneCodeDialog = new PhoneCodeDialog(this);
                phoneCodeDialog.setCancelable(false);
                phoneCodeDialog.setPhone(mobile);
                phoneCodeDialog.setListener(new PhoneCodeListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String phone, String code) {
                        // Clears any stored verification code before moving on to the editor.
                        prefs.putString("phoneCode", "");

                        Intent editPhoneIntent = new Intent(SettingActivity.this, EditPhoneActivity.class);
                        startActivityForResult(editPhoneIntent, 10011);

                    }
                });
                phoneCodeDialog.show();
                break;
            case R.id.btn_edit_unity: // 编辑单位
                Intent editUnityIntent = new Intent(SettingActivity.this, EditUnityActivity.class);
                startActivityForResult(editUnityIntent, 10014);

                break;
            case R.id.tv_setting_cancellation:  // 账号注销
                Logger.logLong("账号注销");

                // Closing the account needs this explicit confirmation, because cancelAccount
                // deletes local records and exits the app.
                MessageDialog d = new MessageDialog(this);
                d.setTitle("温馨提示");
                d.setMessage("账号注销将退出应用，下载的视频和记录也会被删除，您确定进行注销吗?");

                d.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                d.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancelAccount runs before dismiss, while the dialog is still attached to
                        // the activity.
                        cancelAccount();
                        d.dismiss();
                    }
                });
                d.build().show();

                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_editPic:
                // 选择头像
                ToastUtils.showPhotoPicker(mView, this, null, this, null);
                break;
            case R.id.tv_setting_user_agreement: // 用户协议
                openProtocol(1, "用户协议");

                break;
            case R.id.tv_change_psw: // 修改登录密码
                // Uses the same verification step as the phone editor, but the password screen is
                // started through navigator rather than for a result, so nothing returns to
                // onActivityResult.
                final PhoneCodeDialog changePswDialog = new PhoneCodeDialog(this);
                changePswDialog.setCancelable(false);
                changePswDialog.setPhone(mobile);
                changePswDialog.setListener(new PhoneCodeListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String phone, String code) {
                        prefs.putString("phoneCode", "");

                        Intent editPhoneIntent = new Intent(SettingActivity.this, ChangeLoginPswActivity.class);
                        navigator.startNext(SettingActivity.this, editPhoneIntent, true);

                    }
                });
                changePswDialog.show();

                break;
            case R.id.tv_cooperation: // 合作
                Intent cooperationIntent = new Intent(this, AboutUsActivity.class);
                // AboutUsActivity serves two pages; "2" selects cooperation, and the about-us case
                // below passes "1".
                cooperationIntent.putExtra("type", "2");
                navigator.startNext(SettingActivity.this, cooperationIntent, true);
                break;
            case R.id.tv_aboutus:  // 关于我们 版权信息
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                aboutUsIntent.putExtra("type", "1");
                navigator.startNext(SettingActivity.this, aboutUsIntent, true);

                break;
            case R.id.tv_feedback: // 反馈
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                navigator.startNext(SettingActivity.this, feedbackIntent, true);

                break;
            case R.id.tv_cleancache: // 清理缓存
                final MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("温馨提示");
                dialog.setMessage("是否清空缓存?");
                dialog.setPositiveListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Clearing runs on a worker thread; its outcome comes back to
                        // ResultHandler as message 1001 or 1002.
                        clearCacheAsync();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                    }
                });
                dialog.build().show();

                break;
            case R.id.tv_questionnaire:  // 调查问卷
                // Only shows a toast; no screen is opened.
                ToastUtils.show(this, "请期待");
                break;
            case R.id.tv_help: // 帮助功能
                Intent helpIntent = new Intent(SettingActivity.this, Help2Activity.class);
                navigator.startNext(SettingActivity.this, helpIntent, true);

                break;
            case R.id.tv_setting_icp: // 备案
                // Opens the in-app browser on a fixed registry page.
                BrowserActivity.start(this, "https://beian.miit.gov.cn");
                break;
            case R.id.setting_update_layout: // 更新
                // 是最新版本
                if (currentVersionCode >= latestVersionCode) {
                    ToastUtils.show(this, "当前版本为最新版本");
                    return;
                }
                if (latestVersionCode == -1 || currentVersionCode == -1 || "".equals(downloadUrl)) { // 如果值无效
                    return;
                }

                // NetworkUtils.getNetworkType returning -1 is treated as no connection, which
                // shows an information dialog with no download.
                final int netType = NetworkUtils.getNetworkType(this);

                updateDialog = new MessageDialog(this);
                updateDialog.setTitle("发 现 更 新");

                if (netType != -1) {
                    updateDialog.setMessage(updateContent);
                    updateDialog.setPositiveText("更新");

                    // An optional update gets an ignore button; a forced one keeps only the update
                    // button.
                    if ("0".equals(forceUpdateFlag)) {
                        // 不是强制更新获取到数据
                        updateDialog.setNegativeText("忽略");
                        // 忽略更新，将当前版本打上标记
                        updateDialog.setNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateDialog.dismiss();
                                // Stores the skipped version under the same key that logout writes
                                // back after clearing prefs.
                                prefs.putString(AppConfig2.ignoredVersionKey, String.valueOf(latestVersionCode));
                                DebugLog.logError("忽略该版本升级：" + latestVersionCode);

                            }
                        });

                    } else {
                        updateDialog.hideNegativeButton();
                    }

                    updateDialog.setPositiveListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            // Without storage permission the click only logs and leaves the dialog
                            // open.
                            if (!PriceFormatter.hasStoragePermission(SettingActivity.this)) {
                                Logger.logLong("没有该权限无法使用此功能");
                                return;
                            }
                            // The remote size query and storage check run off the main thread, and
                            // the download starts back on the UI thread. Example: 50 MB free and a
                            // 60 MB package show the low-storage toast and stop.
                            new Thread(() -> {
                                long available = StorageUtils.getAvailableStorageSize();

                                long updateBytes = StorageUtils.getRemoteFileLength(downloadUrl);
                                Logger.logLong("文件内容大小：" + updateBytes + " B\n转换后：" + updateBytes / 1024 / 1024 + "MB");

                                if (updateBytes > available) { // 检查是否有足够的空间
                                    runOnUiThread(() -> ToastUtils.show(SettingActivity.this, "手机存储空间不足"));
                                    return;
                                }
                                Logger.logLong("thread 0000：" + Thread.currentThread());
                                runOnUiThread(() -> {
                                    Logger.logLong("thread 1111：" + Thread.currentThread());

                                    // Setting this flag makes onProgress show the percentage text
                                    // as well as the bar.
                                    downloading = true;

                                    startUpdateDownload(downloadUrl);
                                });
                            }).start();

                        }
                    });

                } else {
                    //无法连接网络
                    updateDialog.setMessage("当前为无网络状态，如需更新，请连接网络继续操作。");
                    updateDialog.setPositiveText("好的");

                    updateDialog.setPositiveListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            updateDialog.dismiss();
                        }
                    });
                }

                // The dialog is built and shown first, then made non-cancelable, so back presses
                // cannot close it during a download.
                updateDialog.build().show();
                updateDialog.setCancelable(false);

                break;
            case R.id.tv_logout:
                // Logout needs confirmation, because it also deletes downloaded videos and
                // records.
                final MessageDialog d2 = new MessageDialog(this);
                d2.setTitle("温馨提示");
                d2.setMessage("退出登录，下载的视频和记录也会被删除，您确定退出吗?");

                d2.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                d2.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        d2.dismiss();
                    }
                });
                d2.build().show();

                break;
        }
    }

    /**
     * 在获得到头像数据后执行方法
     */
    private void loadAvatar() {
        // A path saved in prefs after a successful upload (see onSuccess) takes priority over the
        // one in the login record.
        headPic = prefs.getString("headpic", "");
        if (headPic == null || "".equals(headPic))
            headPic = userData.getS_headpic(); // 头像地址

        Logger.logLong("设置界面 头像 ： " + headPic);

        // The stored value is a relative path joined to a fixed host prefix; onSuccess uses the
        // same prefix after an upload.
        headPic = "https://oss.example/" + headPic;
        loadHeadPic(headPic);
    }


    /**
     * 填充用户信息
     */
    private void fillUserInfo() {
        tv_name.setText("姓    名：" + realName);    // 显示姓名
        // Keeps the first 2 and the characters at indices 14–17, with 12 asterisks between.
        // Example: "110101199001011234" becomes "11************1234". Values shorter than 18 show
        // the placeholder instead.
        if (idNumber != null && idNumber.length() >= 18) {
            maskedIdNumber = idNumber.substring(0, 2) + "************" + idNumber.substring(14, 18);
            tv_id.setText("身份证：" + maskedIdNumber);
        } else {
            tv_id.setText("身份证：" + "暂无信息");
        }

        /* 选择性别 */
        if ("1".equals(genderCode)) {
            // A code of "1" shows female; any other value, including an unset one, shows male.
            tv_gender.setText("性    别：女");
        } else {
            tv_gender.setText("性    别：男");
        }
        /* 展示地址而已 */
        if (provinceName == null)
            provinceName = "";
        if (cityName == null)
            cityName = "";
        if (areaName == null)
            areaName = "";
        // Null location parts were replaced with "" above, so the label never shows "null". The
        // address editor result reuses these same fields.
        tv_address.setText("所在地：" + provinceName + cityName + areaName);

        tv_unity.setText("单    位：" + unitName);

        // mobile has already passed through valueOrDefault, so the placeholder is shown as is. A
        // number accepted by isMobile is masked: "13812345678" becomes "138****5678".
        if ("暂无信息".equals(mobile)) {
            maskedPhone = "暂无信息";
        } else if (PriceFormatter.isMobile(mobile)) {
            maskedPhone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }

        tv_phone.setText("手机号：" + maskedPhone);

        tv_studentId.setText("专    业：" + majorName);

        // The title row depends on majorGrade and the AppConfig2 flag, not on the values set
        // above.
        updateMajorLevel();  // 专业等级
        /* 执法证 */
        certificateNo = userData.getS_enforcementNo();
        if ("1".equals(userData.getI_enforcementNo())) {
            enforcementLayout.setVisibility(View.VISIBLE);
            enforcementTv.setText("执法证书编号：" + certificateNo);
        } else {
            enforcementLayout.setVisibility(View.GONE);
        }
    }


    // 专业等级
    private void updateMajorLevel() {
        // Grades 1, 2 and 3 map to the three level names, and anything else hides the row.
        // Example: grade 2 with showMajorGrade true shows "职    称：中级".
        String levelString = "";
        // 判断 专业等级 majorGrade

        if (1 == majorGrade) {
            levelString = "初级";
        } else if (2 == majorGrade) {
            levelString = "中级";
        } else if (3 == majorGrade) {
            levelString = "高级";
        } else {
            levelString = "";
        }
        // 如果有 职称 且在 true 状态下 才显示
        if (levelString.length() > 0 && AppConfig2.showMajorGrade) {
            majorLevelLayout.setVisibility(View.VISIBLE);
            majorLevelTv.setText("职    称：" + levelString);
        } else {
            majorLevelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 执行请求版本信息
     */
    private void requestVersionInfo() {
        // Posts a JSON body with a fixed customer number and the installed version code. The reply
        // reaches onSuccess with the tag "version_flag".
        String str = "https://api.example/api/APPVersions/GetListByWhere";
        RequestParams params = new RequestParams(str);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("CustomerNo", "demo0000001");
        paramsMap.put("VersionCode", String.valueOf(AppUtils.getVersionCode(getApplicationContext())));

        // sessionId holds the JSON body string, not a session value.
        String sessionId = JsonUtils.toJsonMap(paramsMap);

        params.setAsJsonContent(true);
        params.setBodyContent(sessionId);

        Logger.logLong("版本更新  url : " + params + "\n paramsJson:" + sessionId);
        HttpApi api = new HttpApi(this);
        // Passing this as the callback routes both success and failure back to this activity's
        // onSuccess and onFailure.
        api.checkVersionUpdate(null, this, "version_flag", params);
    }

    @Override
    protected void initView() {
        // Must run before any @ViewInject field is used; tv_title, protocol_Tv and tvUserAgreement
        // below depend on it.
        x.view().inject(this);
        // 初始化服务连接

        // 初始化一个服务连接对象
        initServiceConnection();

        // Sent before the rest of the view setup. Its reply arrives later on the callback and
        // updates updateTv and updateTv2.
        requestVersionInfo();
        majorLevelTv = findViewById(R.id.tv_zc);
        fixMajorBtn = findViewById(R.id.btn_zxfix);

        // Unless updateMajorGrade is 1 the edit button is disabled and greyed, so request 10017
        // cannot be started.
        if (AppConfig2.updateMajorGrade == 1) {
            fixMajorBtn.setBackgroundResource(R.drawable.bg_btn_activate);
            fixMajorBtn.setEnabled(true);
        } else {
            fixMajorBtn.setBackgroundResource(R.drawable.bg_btn_unenable);
            fixMajorBtn.setEnabled(false);
        }

        // These lookups must come before initData's fillUserInfo and any updateMajorLevel call,
        // which dereference them.
        enforcementTv = findViewById(R.id.tv_zf);
        fixEnforcementBtn = findViewById(R.id.btn_zffix);
        majorLevelLayout = findViewById(R.id.line_zcview);
        enforcementLayout = findViewById(R.id.line_zfview);

        // loadHeadPic and clearCacheAsync post to this handler.
        tv_title.setText(getString(R.string.setting));
        // 全局handler
        handler = new ResultHandler(this);

        // 隐私
        protocol_Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Underlines the two policy links by replacing the paint flags.
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // 显示缓存大小
        calculateCacheSize();
        // 判断推荐开关获取 值
        recommendSwitch = findViewById(R.id.sb_setting_switch);
        // Defaults to true when the key was never stored.
        Boolean recommendResult = prefs.getBoolean("personalized_recommendations", true);
        Logger.logLong("recommendResult:" + recommendResult);
        recommendSwitch.setChecked(recommendResult);
        // The listener is attached after setChecked, so setting the initial state does not call
        // onCheckedChanged or write the value back.
        recommendSwitch.setOnCheckedChangeListener(this);

        // 绑定编辑按钮
        bindFixButtons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    // 接收到 跳转回来 的数据时
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the base class see every result before the code-specific handling below.
        super.onActivityResult(requestCode, resultCode, data);


        // 如果返回数据为空同时不为图像编号
        if (data == null && requestCode != 10000) return;
        // 判断是否有数据
        boolean isChange = false;

        // Image picker codes are sent to ImagePicker even when data is null, which the guard above
        // allows for 10000. Only the avatar, name and unit branches set isChange.
        if (requestCode == 10000 || requestCode == 10001 || requestCode == 10002) {
            //　选择头像图片
            isChange = true;
            ImagePicker.getInstance().handleActivityResult(this, null, requestCode, resultCode, data);
        } else if (requestCode == 10012) {
            // 编辑姓名
            String nameStr = data.getStringExtra("name");
            Logger.logLong(nameStr);
            // An empty or missing result restores the value loaded at start.
            if (nameStr == null || "".equals(nameStr)) { // 如果为空 显示原本姓名
                tv_name.setText("姓    名：" + realName);    // 显示姓名
            }else {
                isChange = true;
                tv_name.setText("姓    名：" + nameStr);
            }
        } else if (requestCode == 10011) {
            // 编辑手机号
            String phoneStr = data.getStringExtra("phoneNumber");
            Logger.logLong("*****phoneNumber = " + phoneStr);
            if(TextUtils.isEmpty(phoneStr)){
                tv_phone.setText("手机号：" + maskedPhone);
            }else {
                tv_phone.setText("手机号：" + phoneStr);
            }


        } else if (requestCode == 10010) {
            // 添加学号
            String stuIdNum = data.getStringExtra("studentId");
            if("".equals(stuIdNum) || stuIdNum == null) { // 如果为空 显示原本学号
                tv_studentId.setText("专    业：" + majorName);
            }else {
                tv_studentId.setText("专    业：" + stuIdNum);
            }

        } else if (requestCode == 10015) {
            // 编辑住址
            String addressStr = data.getStringExtra("address");
            if (TextUtils.isEmpty(addressStr)) {
                tv_address.setText("所在地：" + provinceName + cityName + areaName);
            }else{
                tv_address.setText("所在地：" + addressStr);
            }

        } else if (requestCode == 10013) {
            // 编辑身份证
            String identityCard = data.getStringExtra("card");
            if (identityCard == null || "".equals(identityCard)) {
                tv_id.setText("身份证：" + maskedIdNumber);
            } else {
                // Uses the same masking as fillUserInfo, keeping indices 0–1 and 14–17.
                identityCard = identityCard.substring(0, 2) + "************" + identityCard.substring(14, 18);
                tv_id.setText("身份证：" + identityCard);
            }
        } else if (requestCode == 10014) {
            // 编辑所在单位
            String unity = data.getStringExtra("unit"); // 获得数据
            if (unity == null || "".equals(unity)) {
                tv_unity.setText("单    位：" + unitName);
            } else {
                isChange = true;
                tv_unity.setText("单    位：" + unity);
            }

        } else if (requestCode == 10016) {
            // 编辑性别
            String gender = genderCode;
            // genderCode changes only when the extra is present, so a later display uses the
            // edited value.
            if (data.hasExtra("gender")) {
                gender = data.getStringExtra("gender");
                genderCode = gender;
            }
            if ("1".equals(gender)) {
                tv_gender.setText("性    别：女");
            } else {
                tv_gender.setText("性    别：男");
            }
        } else if (requestCode == 10017) {
            if (data.hasExtra("majorGradId")) {
                // A missing value defaults to 0, which hides the title row through
                // updateMajorLevel.
                majorGrade = data.getIntExtra("majorGradId", 0);
                updateMajorLevel();
            }
        } else if (requestCode == 10018) {
            // Updates both the field and the label, so the next edit click passes the new number.
            if (data.hasExtra("zfnumberValues")) {
                certificateNo = data.getStringExtra("zfnumberValues");
                enforcementTv.setText("执法证书编号：" + certificateNo);
            }
        }
        // Tells the previous screen that profile data changed. setResult only records the result,
        // which is delivered when this activity finishes.
        if (isChange) {
            Intent intent = new Intent(); // 创建意图对象
            intent.putExtra("isChange", isChange); // 添加数据
            setResult(RESULT_CANCELED, intent); // 向上一个activity 传递 数据
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    // 回调的进度值
    @Override
    public void onProgress(int progress) {

        // Progress comes from UpdateApkService. A negative value signals failure, and -404 also
        // shows a wrong-address toast.
        if (updateDialog != null) {
            if (progress < 0) {
                updateDialog.setProgressText("更新异常");
                if (Math.abs(progress) == 404) {
                    ToastUtils.show(this, "更新地址有误");
                }

                updateDialog.dismiss();

                // The connection is unbound and set to null; startUpdateDownload creates a new one
                // on the next attempt.
                unbindService(serviceConnection);
                serviceConnection = null;

                return;
            }
            updateDialog.setProgress(progress);// 更新进度
            // The percentage text appears only after the download was started from the update
            // dialog.
            if (downloading) { // 如果在更新中
                updateDialog.setProgressText("正在更新 " + progress + " % ......");
            }
            // At 100 the dialog closes and the service is unbound, the same cleanup as the failure
            // path.
            if (progress == 100) { // 当更新结束时
                updateDialog.dismiss();
                unbindService(serviceConnection);
                serviceConnection = null;
            }

        }
    }

    /**
     * 加载头像图片
     */
    private void loadHeadPic(final String urlStr) {
        // The network fetch runs off the main thread. Message 0 then shows the bitmap, or the app
        // icon if the fetch left it null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                avatarBitmap = ImageUtils.downloadBitmap(urlStr);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    // 计算并显示缓存大小
    private void calculateCacheSize() {
        // Sums the internal files, cache and database directories, and on SDK 8 or higher adds the
        // external cache and the package's cache folder on external storage.
        File sampleDir = getFilesDir();
        File tempDir = getCacheDir();

        Logger.logLong("[/data/]的替代： " + getFilesDir().getPath());

        // The database directory path is built by hand from the package name.
        File dbExists = new File("/data/data/" + getPackageName() + "/databases");

        long sampleSize = FileUtils.calculateDirSize(sampleDir);
        long tempSize = FileUtils.calculateDirSize(tempDir);
        long dbSize = FileUtils.calculateDirSize(dbExists);

        long totalSize = sampleSize + tempSize + dbSize;

        if (isSdkAtLeast(8)) {
            // 得到外部缓存目录
            File outTempDir = StorageUtils.getCacheDirectory(this);
            long outTempDirSize = FileUtils.calculateDirSize(outTempDir);

            File fs = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + getPackageName() + "/cache");

            long fssize = FileUtils.calculateDirSize(fs);
            totalSize += outTempDirSize;
            totalSize += fssize;
        }

        String cache_size;
        // A zero total shows "0KB" directly instead of going through formatFileSize.
        if (totalSize > 0) {
            cache_size = FileUtils.formatFileSize(totalSize);
        } else {
            cache_size = "0KB";
        }

        // 显示缓存大小
        tv_cache.setText(cache_size);
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity from
     * being collected. Message 0 shows the avatar, 1 uploads a picked one, and 1001/1002 report
     * cache clearing.
     */
    private static class ResultHandler extends Handler {

        private WeakReference<SettingActivity> activityRef;

        ResultHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingActivity activity = activityRef.get();

            // The two cache-result codes are handled by these ifs; neither matches a case in the
            // switch below.
            if (msg.what == 1002) {
                ToastUtils.show(activity, "清除失败");
            }
            if (msg.what == 1001) {
                activity.calculateCacheSize(); // 重新计算缓存大小
                ToastUtils.show(activity, "清除成功");

            }
            switch (msg.what) {
                case 0: // 第一次获得头像时
                    // Falls back to the app icon, then rounds the bitmap and scales it to 80×80
                    // before display.
                    if (activity.avatarBitmap == null) {
                        activity.avatarBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
                    }
                    // 设置图片
                    Bitmap roundBitmap = ImageUtils.toRoundBitmap(activity.avatarBitmap);  // 圆形图片
                    roundBitmap = ImageUtils.scaleBitmap(roundBitmap, 80, 80); // 裁剪图片
                    activity.mAvatar.setImageBitmap(roundBitmap);
                    break;
                case 1: //选择了新的头像时
                    // A picked bitmap is turned into bytes, then Base64 text with spaces removed,
                    // and posted with the stored uid. The reply reaches onSuccess or onFailure
                    // with the tag "post_header".
                    if (activity.avatarBitmap == null) {
                        return;
                    }
                    byte[] bm = ImageUtils.bitmapToBytes(activity.avatarBitmap);
                    // Closes the picker dialog before the upload starts.
                    ToastUtils.getDialog().dismiss();
                    String headString = Base64.encodeToString(bm, Base64.DEFAULT);//图片转化成64位进制编码
                    headString = headString.replace(" ", ""); // 移除空格
                    // 上传图片地址

                    String strUrl = "https://api.example/api/Upload/UploadHeadPic";
                    RequestParams params = new RequestParams(strUrl);

                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("uid", activity.prefs.getString("uid", ""));
                    paramsMap.put("facestream", headString);

                    Logger.logLong("facestream ： " + headString);

                    String sessionId = JsonUtils.toJsonMap(paramsMap);

                    params.setAsJsonContent(true);
                    params.setBodyContent(sessionId);
                    Logger.logLong("上传头像 params : " + params + " , json : " + sessionId);


                    HttpApi api = new HttpApi(activity);
                    api.updateHead(activity, "post_header", params);

                    break;
            }

        }

    }

    // 初始化服务连接
    private void initServiceConnection() {
        // Only a UpdateApkService.LocalBinder is accepted. Registering the progress listener
        // returns the service, which then also receives this activity.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof UpdateApkService.LocalBinder) {  // 连接成功
                    // 获取服务并设置进度回调
                    updateService = ((UpdateApkService.LocalBinder) service).setProgressListener(SettingActivity.this);
                    updateService.attachActivity(SettingActivity.this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) { // 断开连接

            }
        };
    }

    @Override
    public void onSuccess(String tag, Object msg) {
        super.onSuccess(tag, msg);

        // On the avatar reply, msg is the new relative path. Saving it under "headpic" makes
        // loadAvatar prefer it on later visits.
        if (tag.equals("post_header")) {

            String path = (String) msg;
            Logger.logLong("修改成功数据 ：" + path);

            prefs.putString("headpic", path);  // 将头像地址传入缓存


            ToastUtils.show(this, "修改成功");
            // Reloads through the same prefix and message 0 path used at start.
            loadHeadPic("https://oss.example/" + path); // 重新加载头像

            if (ToastUtils.getDialog().isShowing()) {
                ToastUtils.getDialog().dismiss();
            }

        } else if (tag.equals("version_flag")) {
            // 处理版本更新信息
            VersionUpdateInfo.DataBean versionInfo = (VersionUpdateInfo.DataBean) msg;
            // The server sends the code as a string, which is parsed for comparison. Example:
            // installed 12 and server 13 show updateTv2; installed 13 shows updateTv with the
            // version name.
            currentVersionCode = AppUtils.getVersionCode(this);
            Log.e("jl", "版本更新数据  msg : " + versionInfo.toString());
            latestVersionCode = Integer.parseInt(versionInfo.getVersionCode());

            // These fields are read later by the update click and its dialog.
            downloadUrl = versionInfo.getDownloadUrl();
            forceUpdateFlag = versionInfo.getIsForceUpdates();
            updateContent = versionInfo.getUpdateContent();

            if (latestVersionCode != -1 && currentVersionCode != -1) {
                if (currentVersionCode < latestVersionCode) {
                    updateTv.setVisibility(View.GONE);
                    updateTv2.setVisibility(View.VISIBLE);

                } else {
                    // 是最新版本
                    updateTv2.setVisibility(View.GONE);
                    updateTv.setVisibility(View.VISIBLE);
                    updateTv.setText("已是最新版本 （ " + AppUtils.getVersionName(this) + " ） ");
                }
            }
        }

    }

    @Override
    protected void initData() {

        // 获取用户信息
        String userStr = prefs.getString("loginStr", "");
        // Parses the login JSON saved in prefs under "loginStr" into the record that fillUserInfo
        // and loadAvatar read.
        userData = JsonUtils.fromJson(userStr, LoginInfo.DataBean.class);  // 用户信息

        Log.e("debug", JsonUtils.toJson(userData));
        idNumber = userData.getS_idnumber();
        // valueOrDefault turns null or empty into the placeholder. idNumber and the location parts
        // are left raw and handled in fillUserInfo instead.
        mobile = valueOrDefault(userData.getS_mobile());
        realName = valueOrDefault(userData.getS_realname());
        genderCode = String.valueOf(userData.getI_gender());
        provinceName = userData.getS_provinceName();
        cityName = userData.getS_cityName();
        areaName = userData.getS_areaName();
        unitName = valueOrDefault(userData.getS_unitsName());
        majorName = userData.getS_majorName();
        majorName = valueOrDefault(majorName);
        majorGrade = userData.getI_majorgrade();
        customerNo = valueOrDefault(userData.getS_customerno());
        // Text fields are filled before the avatar fetch starts; the fetch finishes later on its
        // own thread.
        fillUserInfo();

        // 获取用户头像
        loadAvatar();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    /**
     * 创建子线程清除缓存
     */
    public void clearCacheAsync() {
        // Any exception from clearAllCache becomes message 1002, and the handler receives exactly
        // one message either way.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // 缓存清除
                    clearAllCache();
                    msg.what = 1001;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1002;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 获得配置文件的属性
     */
    public Properties loadConfigProperties() {
        // Returns the Properties that ConfigFileHelper loads; clearAllCache scans their keys.
        ConfigFileHelper configFileHelper = ConfigFileHelper.getInstance(this);
        Properties properties = configFileHelper.loadConfig();
        return properties;
    }

    /**
     * 清除全部缓存
     */
    public void clearAllCache() {
        // 清理各种缓存

        CacheCleaner.cleanInternalCache(SettingActivity.this);
        // Clears the internal cache, files and databases, plus the external cache directory on SDK
        // 8 or higher.
        CacheCleaner.cleanFiles(SettingActivity.this);
        CacheCleaner.cleanCacheDirectory(SettingActivity.this);
        CacheCleaner.cleanDatabases(SettingActivity.this);
        if (isSdkAtLeast(8)) {

            CacheCleaner.cleanCustomCache(StorageUtils.getCacheDirectory(this).getPath());
        }


        // 清除临时缓存
        for (Object keyObj : loadConfigProperties().keySet()) {
            String key = keyObj.toString();
            // Removes only keys that start with "temp", one key per call.
            if (key.startsWith("temp")) {
                removeTempKeys(key);
            }
        }

        // Also empties the image cache kept by the KJFrame bitmap loader.
        org.kymjs.kjframe.Core.getKJBitmap().cleanCache();
    }

    /**
     * 开始下载更新
     */
    private void startUpdateDownload(String path) {
        // onProgress sets the connection to null after finishing or failing, so a second attempt
        // needs a new one.
        if (serviceConnection == null) { // 如果为空 实例化一个服务链接类对象
            initServiceConnection();
        }
        updateIntent = new Intent(this, UpdateApkService.class);
        updateIntent.putExtra("url", path); // 向服务 发送数据
        // BIND_AUTO_CREATE starts the service if it is not running. The download URL goes in the
        // "url" extra.
        bindService(updateIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Switches the existing update dialog to show its progress bar; onProgress fills it.
        updateDialog.showProgressBar(true);
    }

    /**
     * Compares against the running device's API level; clearAllCache and calculateCacheSize use it
     * to gate external storage work.
     */
    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    private void openProtocol(int type, String title) {
        // The type number selects the document: 1 for the user agreement and 2 for privacy.
        PrivacyProtocolActivity.open(this, type, title);
    }

    @Override
    public void onBitmapPicked(Bitmap bm) {
        Logger.logLong("bitmap：" + avatarBitmap + "\t选择的bm：" + bm);

        // A null bitmap is ignored. A non-null one replaces the avatar and triggers the upload
        // through message 1.
        if (bm != null) {
            avatarBitmap = bm; // 将头像传递数据进行显示
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFilePicked(File imageFile) {
        // Stores the file only; the upload reads the bitmap instead.
        avatarFile = imageFile;
    }

    public void removeTempKeys(String... keys) {
        ConfigFileHelper configFileHelper = ConfigFileHelper.getInstance(this);
        // Passes every key to ConfigFileHelper.remove in a single call.
        configFileHelper.remove(keys);
    }

    @Override
    public void onFailure(String tag, Object msg) {
        // Only avatar upload failures are shown to the user; other tags, including the version
        // check, are ignored here.
        if (tag.equals("post_header")) {
            ToastUtils.show(this, msg.toString());
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean checked) {
        if (switchButton.getId() == R.id.sb_setting_switch) {
            Logger.logLong("个性化推荐：" + checked);
            // Saves the new state under the same key that initView reads.
            prefs.putBoolean("personalized_recommendations", checked);
        }
    }

    // 数据判断
    public String valueOrDefault(String value) {
        // Example: null and "" both return "暂无信息", while "abc" is returned unchanged.
        if (value == null || "".equals(value) || value.isEmpty()) {
            return "暂无信息";
        }
        return value;
    }
}
