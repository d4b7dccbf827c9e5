/*
 * Runs the launch screen: while the protocol is not yet accepted it shows a dialog, and confirming
 * it stores the acceptance, initializes the SDK and starts routing. Otherwise routing starts at
 * once. Routing waits three seconds, then checks in turn the first-start flag, the network type, a
 * cached login record and saved credentials. It then opens the guide, the login screen, or
 * re-sends a login request by ID number. The reply arrives in onSuccess or onFailure under the tag
 * "login". Depending on the reply, the user goes home with the user fields saved, or
 * clearDataAndRelogin wipes local tasks, media rows and prefs and returns to login.
 */
package com.example.administrator.yiluxue.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.StoragePaths;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.DialogHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.SdkInitializer;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 启动页
 */
@ContentView(R.layout.activity_splash)
public class SplashActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset drops the bar settings applied by the super call before both bars are made
        // transparent, so the splash layout draws under them.
        ImmersionBar.with(this).reset()
                .transparentBar()
                .init();
    }

    /**
     * Writes the configured database, picture and download paths from StoragePaths as one
     * multi-line log entry.
     */
    @Override
    protected void initView() {
        // 输出常量
        Logger.logLong(
                "\nConstantInfoFiles.DB_FILE:" + StoragePaths.dbName +
                        "\nConstantInfoFiles.DB_FOLDER:" + StoragePaths.dbDir +
                        "\nConstantInfoFiles.SAVE_PIC_PATH:" + StoragePaths.picDir +
                        "\nConstantInfoFiles.DOWNLOAD_PATH:" + StoragePaths.hiddenDir +
                        "\nConstantInfoFiles.SAVE_PIC_NAME:" + StoragePaths.jpegName
        );
    }

    @Override
    protected void initData() {
        // Entry point of the launch flow; everything after this follows from a dialog choice or
        // from the routing timer.
        showProtocolDialogIfNeeded();
    }

    private void showProtocolDialogIfNeeded() {
        // When the protocol was accepted earlier, routing starts directly and initSdk is not
        // called from this method.
        if (AppPreferences.isShowProtocol(this)) {
            DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(this);
            dialogBuilder.setClickListener(
                            new DialogHelper.DialogClickListener() {
                                @Override
                                public void onClick( int vId,  String tag) {
                                    Logger.logLong("vId:" + vId + "\ntag：" + tag);
                                    // Dispatch uses the tag string of the tapped element, not vId,
                                    // so these cases must match the tags DialogHelper reports
                                    // exactly.
                                    switch (tag) {
                                        case "《用户协议》":
                                            // The numeric type chooses which document
                                            // PrivacyProtocolActivity opens, together with the
                                            // title shown.
                                            showPrivacyPage(1, "用户协议");
                                            break;
                                        case "《隐私政策》":
                                            showPrivacyPage(2, "隐私政策");
                                            break;
                                        case "确定按钮":
                                            Logger.logLong("点击了确定按钮 tag：" + tag);
                                            // The acceptance is stored first, so the next launch
                                            // skips the dialog and takes the else branch below.
                                            AppPreferences.setProtocolShown(SplashActivity.this);
                                            initSdk();
                                            routeAfterDelay();
                                            break;
                                        case "取消按钮":
                                            // Cancel only logs; no timer is scheduled, so the
                                            // splash screen stays where it is.
                                            Logger.logLong("点击了取消按钮 tag：" + tag);
                                            break;
                                        default:
                                            Logger.logLong("点击了：" + tag);
                                            break;
                                    }
                                }
                            }
                    );
            DialogHelper dialogHelper = dialogBuilder.build();
            dialogHelper.show();
        }else {
            routeAfterDelay();
        }
    }
    private void initSdk() {
        // The application context is handed to the SDK rather than this activity.
        Context context = this.getApplicationContext();
        SdkInitializer.init(context);
    }

    private void routeAfterDelay() {
        // A new Timer runs the task once after 3000 ms on its own thread, which is why the login
        // request is posted back with runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The first-start check comes before the network check, so a fresh install reaches
                // GuiderActivity even with a network type of -1.
                if (AppPreferences.isFirstStart(SplashActivity.this)) {
                    Intent intent = new Intent(SplashActivity.this,
                            GuiderActivity.class);
                    navigator.startNext(SplashActivity.this, intent, false);
                } else if (-1 == NetworkUtils.getNetworkType(SplashActivity.this)) {
                    Intent intent = new Intent(SplashActivity.this,
                            LogInActivity.class);
                    navigator.startNext(SplashActivity.this, intent, false);
                } else {
                    String packageName = getPackageName();
                    // loginStr holds the JSON that saveLoginInfo wrote after an earlier successful
                    // login.
                    String loginStr = prefs.getString("loginStr", "");
                    LoginInfo.DataBean dataBean = JsonUtils.fromJson(loginStr, LoginInfo.DataBean.class);
                    // Only in the build with this package name, a cached login whose customer
                    // number differs from the expected one wipes local data; return stops the task
                    // before the credential check.
                    if (dataBean != null && "com.ylxue.bjzjpx".equals(packageName)) {
                        // A null or empty customer number becomes "", which cannot equal the
                        // expected value, so it also triggers the reset.
                        String customerNo = !TextUtils.isEmpty(dataBean.getS_customerno()) ? dataBean.getS_customerno(): "";
                        if (!"ylxue0000001".equals(customerNo)) {
                            clearDataAndRelogin();
                            return;
                        }
                    }
                    String userCard = PreferenceHelper.getInstance(SplashActivity.this)
                            .getString("userCard","");
                    String password = PreferenceHelper.getInstance(SplashActivity.this)
                            .getString("passWord","");

                    // Both saved values must be non-empty, but only the ID card number is sent
                    // with the request.
                    if (!"".equals(userCard) && !"".equals(password)) {
                        runOnUiThread(() -> requestLogin(userCard));
                    } else {
                        Intent intent = new Intent(SplashActivity.this,
                                LogInActivity.class);
                        navigator.startNext(SplashActivity.this, intent, false);
                    }
                }
            }
        }, 3000);
    }

    /**
     * Builds a JSON POST body with the ID number, a fixed customer number and the device name;
     * HttpApi reports back to this activity with the tag "login".
     */
    private void requestLogin(String idNumber){
        RequestParams requestParams =  new RequestParams("https://newapi.study.example/api/UsersInfo/GetLoginAPP");
        Map<String,Object> map = new HashMap<>();
        map.put("s_idnumber",idNumber);
        map.put("s_customerno","ylxue0000001");
        map.put("operateDevice","android");
        String jsonMap = JsonUtils.toJsonMap(map);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsonMap);
        Logger.logLong("登录 ： "+requestParams+"\njsonMap:"+jsonMap);
        new HttpApi(this).login(HttpApi.httpPost,this,"login",requestParams);
    }

    @Override
    public void onSuccess(String method, Object result) {
        if ("login".equals(method)) {
            // The cast relies on HttpApi.login delivering a LoginInfo.DataBean on success.
            LoginInfo.DataBean loginInfo = (LoginInfo.DataBean) result;
            if(loginInfo!=null){
                Logger.logLong("数据返回成功!"+loginInfo.toString());
                String customerNo = loginInfo.getS_customerno();
                // In every build except the default package, the account must carry the expected
                // customer number, or local data is reset.
                if (!"com.example.administrator.yiluxue".equals(getPackageName())) {
                    if (!"ylxue0000001".equals(customerNo)) {
                            clearDataAndRelogin();
                        return;
                    }
                }
                // This customer number is rejected in every build.
                if ("jlrs-2022".equals(customerNo)){
                    clearDataAndRelogin();
                    return;
                }
                // A state of 1 goes home and stores the user fields; any other state blanks the
                // credentials and resets to the login screen.
                if (loginInfo.getI_state() == 1) {
                    goToHome();
                    saveLoginInfo(loginInfo);
                } else {
                    prefs.putString("userCard", "");
                    prefs.putString("passWord", "");
                    clearDataAndRelogin();
                }
            }else {
                // A null result still goes home, and nothing is saved.
                Logger.logLong("数据错误：");
                goToHome();
            }
        }
    }

    private void saveLoginInfo(LoginInfo.DataBean item) {
        // uid is stored as a string; the course package screen reads it from prefs for order and
        // payment requests.
        prefs.putString("uid", "" + item.getI_id());
        prefs.putString("userName", item.getS_realname());
        // The whole object is kept as loginStr, which routeAfterDelay parses on the next launch
        // for the customer-number check.
        prefs.putString("loginStr",JsonUtils.toJson(item));
        Logger.logLong("登录返回数据保存 json ： "+JsonUtils.toJson(item));
    }

    @Override
    public void onFailure(String method, Object result) {
        if ("login".equals(method)) {
            // Only a LoginInfo failure is inspected: status code 101 resets and returns to login,
            // while any other code or result type goes home.
            if (result instanceof LoginInfo) {
                LoginInfo error = (LoginInfo) result;
                Logger.logLong("获取失败返回数据:"+error.toString());
                if (101 == error.getStatusCode()){
                    clearDataAndRelogin();
                }else {
                    goToHome();
                }
            } else {
                goToHome();
            }
        }
    }

    /**
     * 清掉所有历史数据重新登录
     */
    private void clearDataAndRelogin() {
        // The cast relies on the application class being MyApplication, which supplies the xUtils
        // database config.
        Application application = getApplication();
        MyApplication myApplication = (MyApplication) application;
        DbManager.DaoConfig daoConfig = myApplication.getDbConfig();
        try {
            DbManager db = x.getDb(daoConfig);
            // Each task's text file is deleted by its videoId before the rows go, because the
            // videoIds cannot be looked up once the TaskList rows are deleted.
            List<TaskList> taskList = db.findAll(TaskList.class);
            if (taskList != null) {
                for (int i = 0; i < taskList.size(); i++) {
                    StorageUtils.deleteTxtFile(SplashActivity.this, taskList.get(i).videoId);
                }
            }
            // Removes every row of both tables.
            db.delete(TaskList.class);
            db.delete(MediarList.class);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("捕获所有异常信息："+e.toString());
        }
        // The credentials are blanked explicitly, then clear2 wipes the cached prefs.
        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        //清空缓存
        prefs.clear2();
        // Both the navigator's stack and AppManager's activities are finished before LogInActivity
        // starts.
        navigator.finishAll();
        AppManager.getInstance().finishAll();
        Intent intent = new Intent(this, LogInActivity.class);
        navigator.startNext(this, intent, false);
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        navigator.startNext(this, intent, false);
    }

    private void showPrivacyPage(int type, String title) {
        PrivacyProtocolActivity.open(this,type, title);
    }
}
