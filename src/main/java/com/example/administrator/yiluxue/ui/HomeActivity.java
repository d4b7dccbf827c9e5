/*
 * Runs the home screen after login. It places a drawer fragment and a content fragment, and keeps
 * the left drawer locked shut except while openDrawer has it open. It shows the protocol dialog
 * until it is confirmed, and on every resume it fetches platform settings into static AppConfig2
 * flags, prompting for a professional grade when one is required but missing. Locally saved
 * progress records are uploaded one at a time: loadPendingRecords picks a record,
 * uploadLearningRecord gets a token and sends it, and onSuccess("learn_record") marks it and calls
 * loadPendingRecords again until none remain. The fields dbManager and mediarList carry the open
 * database and current record between these calls. Pressing back twice within two seconds stops
 * the services and exits the app.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.ApiCallback;
import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorValuesBean;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.UpdateStudyProgressInfo;
import com.example.administrator.yiluxue.ui.fragment.ContentFragment;
import com.example.administrator.yiluxue.ui.fragment.DrawerFragment;
import com.example.administrator.yiluxue.utils.AesDecryptor;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.ChannelUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.DialogHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.dialog.CustomDialog;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity2 {

    private DrawerLayout drawerLayout;
    private DrawerFragment drawerFragment;
    private ContentFragment contentFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Starts at 0, so the first back press always gives a gap above 2000 ms and only shows the
     * toast.
     */
    private long lastBackPressedTime = 0L;
    /**
     * Opened in loadPendingRecords and reused by onSuccess to mark an uploaded record; stays null
     * if opening fails, which stops the upload chain.
     */
    private DbManager dbManager;
    /**
     * The record currently being uploaded. The token callback sets it to the database row, so
     * onSuccess updates that row and not the blank instance loadPendingRecords creates.
     */
    private MediarList mediarList;
    /**
     * Customer number from the stored login data, set in initData and sent with both the settings
     * request and the token request.
     */
    private String customerNo;
    /**
     * Set only just before finish in handleBackExit, so onDestroy exits the whole app only after a
     * double back press.
     */
    private boolean exiting;
    /**
     * The grade prompt; replaced by each showMajorGradeDialog call and dismissed by
     * fetchPlatformSetting once a grade is set.
     */
    CustomDialog dialog;

    /**
     * 获取平台设置
     */
    private void fetchPlatformSetting() {
        DebugLog.logError("");
        // The grade is read from the stored login JSON before the request, so the callback
        // compares the server flag with the grade as stored at call time.
        LoginInfo.DataBean loginBean = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        int majorGrade = loginBean.getI_majorgrade();
        RequestParams params = new RequestParams("https://api.account.platform.example/Metadata/GetPlatformSetting");
        params.addBodyParameter("customerNo", customerNo);
        x.http().get(params, new ApiCallback<MajorValuesBean>() {
            @Override
            public void onSuccess(MajorValuesBean majorValuesBean) {
                super.onSuccess(majorValuesBean);
                DebugLog.logError(JSON.toJSONString(majorValuesBean));
                // A missing body or data block leaves all AppConfig2 flags at their previous
                // values.
                if (majorValuesBean == null || majorValuesBean.getData() == null) return;
                // These four flags are copied into static AppConfig2 fields so other screens can
                // read them without another request.
                AppConfig2.updateMajorGrade = majorValuesBean.getData().getIsUpdateMajorgrade();
                AppConfig2.receiptType = majorValuesBean.getData().getReceiptType();
                AppConfig2.trainGroup = majorValuesBean.getData().getIsTrainGroup();
                AppConfig2.payModel = majorValuesBean.getData().getPayModel();
                DebugLog.logError("是否属于分组建班：" + AppConfig2.trainGroup);
                DebugLog.logError("是否可以修改职称：" + AppConfig2.updateMajorGrade);
                DebugLog.logError("是否是需要客户支付：" + AppConfig2.receiptType);
                DebugLog.logError("是否线下支付方式：" + AppConfig2.payModel);
                // A value of 1 means grades must be shown. Grades 1, 2 and 3 count as set: for
                // example, a stored grade of 0 opens the prompt, and a grade of 2 closes any
                // prompt still open.
                if (majorValuesBean != null && majorValuesBean.getData().getIsMajorGrade() == 1) {
                    AppConfig2.showMajorGrade = true;
                    DebugLog.logError("需要显示职称等级");
                    if (majorGrade == 1 || majorGrade == 2 || majorGrade == 3) {
                        DebugLog.logError("已设置等级：" + majorGrade);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        DebugLog.logError("");
                        showMajorGradeDialog();
                    }
                } else {
                    AppConfig2.showMajorGrade = false;
                    DebugLog.logError("不需要显示职称等级");
                }
            }


            // Only delegates to ApiCallback, so a failed request leaves the earlier flags in
            // place.
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });
    }

    /**
     * 加载协议
     */
    private void showProtocolDialog() {
        //显示隐私政策页面
        if (AppPreferences.isShowProtocol(this)) {
            // The listener receives the tag of the tapped element and switches on it.
            DialogHelper.DialogBuilder dialogBuilder = new DialogHelper.DialogBuilder(this);
            dialogBuilder.setClickListener(new DialogHelper.DialogClickListener() {

                @Override
                public void onClick(int position, String s1) {
                    Logger.logLong(position + "\n" + "tag：" + s1);
                    switch ((s1)) {
                        case "《用户协议》":
                            // Type 1 and type 2 select which protocol page PrivacyProtocolActivity
                            // shows; an empty url is passed for both.
                            openPrivacyPage(1, "");
                            break;
                        case "《隐私政策》":
                            openPrivacyPage(2, "");
                            break;
                        case "确定按钮":
                            Logger.logLong(s1);
                            // Only the confirm button records that the dialog was shown. Cancel
                            // just logs, so the dialog appears again the next time initView runs.
                            AppPreferences.setProtocolShown(HomeActivity.this);
                            break;
                        case "取消按钮":
                            Logger.logLong(s1);
                            break;
                    }
                }
            });
            dialogBuilder.build().show();
        }
    }

    /**
     * 禁用滑动
     */
    private void initDrawer() {
        // Locking it closed stops edge swipes from opening the drawer; only openDrawer can open
        // it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                Logger.logLong("onDrawerClosed：关闭");
                // openDrawer unlocks the drawer so it can be swiped shut, so it is locked again
                // here each time it closes.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * 职称等级弹窗提示
     */
    private void showMajorGradeDialog() {
        CustomDialog.CustomDialogBuilder mBuilder = new CustomDialog.CustomDialogBuilder(HomeActivity.this);
        mBuilder.setLayout(R.layout.dialog_confirm_view);
        // The dialog can be dismissed with back or the cancel button, but not by tapping outside.
        mBuilder.setCanceledOnTouchOutside(false);
        mBuilder.setCancelable(true);
        // The width is fixed at 300 and the height wraps the content.
        mBuilder.setSize(300, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = mBuilder.build();
        TextView tv_cancle = (TextView) dialog.findView(R.id.text_cancle);
        TextView tv_confirm = (TextView) dialog.findView(R.id.text_confirm);
        TextView dialog_content = (TextView) dialog.findView(R.id.dialog_content);
        dialog_content.setText("您的基本信息中缺少职称级别，请先完善后再进行后续操作！");
        tv_confirm.setText("");
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // The confirm button opens the grade editor but leaves the dialog open. It is dismissed on
        // a later resume if the stored grade is then 1, 2 or 3.
        dialog.setOnClickListener(R.id.text_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, EditMajorGradActivity.class);
                intent.putExtra("majorGrad", 0);
                startActivity(intent);
            }
        });
        dialog.setOnClickListener(R.id.text_cancle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        LoginInfo.DataBean loginBean = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        customerNo = loginBean.getS_customerno();
        drawerFragment = new DrawerFragment();
        contentFragment = new ContentFragment();
        fragmentManager = getSupportFragmentManager();
        // Each FragmentTransaction can be committed only once, so a new transaction is begun for
        // the content fragment.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_slide, drawerFragment);
        fragmentTransaction.commit();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, contentFragment);
        fragmentTransaction.commit();
    }

    /**
     * 按2次后退按钮关闭应用程序
     */
    public void handleBackExit() {
        // Example: a press at 10,000 ms with the stored time at 0 gives a gap of 10,000, so the
        // toast shows and 10,000 is stored. A second press at 11,500 gives 1,500, which takes the
        // exit path.
        if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
            ToastUtils.show(this, "再按一次退出程序");
            lastBackPressedTime = System.currentTimeMillis();
        } else {
            MyApplication myApplication = (MyApplication) getApplication();
            if (myApplication.service != null) {
                // Cancels the running request held by the application's service before the service
                // is unbound and stopped.
                Callback.Cancelable cancelable = myApplication.service.cancelable;
                if (cancelable != null) {
                    cancelable.cancel();
                }
            }
            ServiceConnection serviceConnection = myApplication.serviceConnection;
            Logger.logLong("服务 downloadServiceConnection:" + serviceConnection);
            if (serviceConnection != null) {
                // unbindService throws IllegalArgumentException if the connection is not bound;
                // catching it lets stopService and finish still run.
                try {
                    unbindService(serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logLong(e.toString()+"");
                }
            }
            Intent intent = myApplication.serviceIntent;
            Logger.logLong(intent + "");
            if (intent != null) {
                stopService(intent);
            }
            // Must be set before finish so onDestroy sees it and calls exitApp.
            exiting = true;
            finish();
        }
    }

    public void openDrawer() {
        // Gravity.LEFT and GravityCompat.START name the same drawer in left-to-right layouts.
        // Unlocking lets the open drawer be swiped shut.
        drawerLayout.openDrawer(Gravity.LEFT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        initDrawer();
        showProtocolDialog();
        String channelName = ChannelUtils.getChannel(this, "UMENG_CHANNEL");
        Logger.logLong("mChannelName：" + channelName);
        // This block only logs; it neither requests the permission nor changes the flow.
        if (StorageUtils.checkAppDirs()) {
            if (!XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                if (channelName.contains("newYlxApp")) {
                    Logger.logLong("权限获取失败," + "没有该权限无法使用此功能");
                }
            }
        }
    }

    public void loadPendingRecords() {
        mediarList = new MediarList();
        MyApplication myApplication = (MyApplication) getApplication();
        try {
            // If opening fails, dbManager keeps its previous value, which is null on the first
            // call, and the null check below ends the method.
            dbManager = x.getDb(myApplication.getDbConfig());
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Logger.logLong("数据库打开异常：" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String uid = prefs.getString("uid", "");
            if (dbManager == null) {
                return;
            }
            Selector<MediarList> selector = dbManager.selector(MediarList.class);
            // Only rows whose isupdate is 2 are pending; onSuccess sets uploaded rows to 1.
            selector.where("isupdate", "=", 2); // 不是0 || 1
            // Rows are tagged with the MD5 hash of the user id, so only the current user's records
            // are uploaded.
            selector.and("idTag", "=", Md5Utils.md5(uid));
            List<MediarList> mediarLists = selector.findAll();
            Logger.logLong("未上传到服务端的进度记录-mediarLists:" + mediarLists);
            // An empty result ends the upload chain started from onResume.
            if (mediarLists == null || mediarLists.size() <= 0) return;
            // Only the first row is sent; the next one is fetched after this one succeeds.
            MediarList mediarList = mediarLists.get(0);
            uploadLearningRecord(uid, mediarList);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            handleBackExit();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exiting) {
            AppManager.getInstance().exitApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared uid on each resume so other code sees the user currently stored.
        AppConfig2.uid = prefs.getString("uid", "");
        fetchPlatformSetting();
        // When checkAppDirs is true and the storage permission is missing, pending records are not
        // uploaded on this resume; in every other case they are.
        if (StorageUtils.checkAppDirs()) {
            if (!XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                Logger.logLong("权限获取失败," + "没有该权限无法使用此功能");
                return;
            }
            loadPendingRecords();
        } else {
            loadPendingRecords();
        }
    }

    @Override
    public void onSuccess(String msg, Object obj) {
        // msg is the request tag passed to HttpApi. "post_header" carries the new avatar URL, and
        // "learn_record" reports a progress upload.
        if (msg.equals("post_header")) {
            String url = (String) obj;
            Logger.logLong("修改成功数据 ：" + url);
            prefs.putString("headpic", url);
            ToastUtils.showDialog(this, "");
            if (ToastUtils.getDialog().isShowing()) {
                ToastUtils.getDialog().dismiss();
            }
        } else if (msg.equals("learn_record")) {
            try {
                mediarList.isUpdate = 1;
                // Writes only the isupdate column, so the row drops out of the pending query.
                dbManager.update(mediarList, "isupdate");
                Logger.logLong("上传成功-进入finally执行下次数据");
            } catch (DbException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Logger.logLong("更新下一条未上传数据信息");
                // Runs whether or not the update succeeded, which continues the chain with the
                // next pending row.
                loadPendingRecords();
            }
        }
    }

    private void openPrivacyPage(int type, String url) {
        PrivacyProtocolActivity.open(this, type, url);
    }

    /**
     * 上传老进度记录
     */
    private void uploadLearningRecord(String uid, MediarList mediarList) {
        // First step of two. The token request sends the device, user id and customer number as
        // JSON. Its callback decrypts the returned token and then sends the record.
        org.xutils.http.RequestParams recordEncryptParams = new org.xutils.http.RequestParams("https://app.learn.platform.example/api/ClassesLearningRecord/GetEncryptToken");
        Map<String, Object> map = new HashMap<>();
        map.put("operateDevice", "android");
        map.put("UserId", uid);
        map.put("CustomerNo", customerNo);
        String jsonMap = JsonUtils.toJsonMap(map);
        recordEncryptParams.setAsJsonContent(true);
        recordEncryptParams.setBodyContent(jsonMap);
        Logger.logLong(recordEncryptParams + " json :" + jsonMap);
        HttpResultCallback callbackRecordToken = new HttpResultCallback() {
            @Override
            public void onFailure(String api, Object o) {
                Logger.logLong("" + o);
                ToastUtils.show(HomeActivity.this, o + "");
            }

            @Override
            public void onSuccess(String api, Object o) {
                UpdateStudyProgressInfo info = (UpdateStudyProgressInfo) o;
                String token = null;
                try {
                    String key = "";
                    String iv = "";
                    // If decryption throws, token stays null and the record is still sent with a
                    // null Token.
                    token = AesDecryptor.decryptAes(key, iv, info.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logLong(e.toString() + "");
                }
                // Stored here so the later onSuccess("learn_record") marks this exact row.
                HomeActivity.this.mediarList = mediarList;
                int tempCompleted = 0;
                // isFirst is 1 only when the record is complete, and only then is createTime added
                // to the request.
                if (mediarList.isComplete == 1) {
                    tempCompleted = 1;
                }
                org.xutils.http.RequestParams recordParams = new org.xutils.http.RequestParams("https://app.learn.platform.example/api/ClassesLearningRecord/SaveLearningRecordByToken");
                Map<String, Object> recordParamsMap = new HashMap<>();
                recordParamsMap.put("operateDevice",  "android");
                recordParamsMap.put("Token", token);
                recordParamsMap.put("uid", uid);
                recordParamsMap.put("tid", mediarList.tid);
                recordParamsMap.put("cid", mediarList.cid);
                recordParamsMap.put("classid", mediarList.classesid);
                // Negative positions are sent as 0; for example, a lasttime of -5 becomes 0.
                recordParamsMap.put("lasttime", Math.max(mediarList.lasttime, 0L));
                recordParamsMap.put("isFirst", tempCompleted);
                if (tempCompleted == 1) {
                    recordParamsMap.put("createTime", mediarList.createTime);
                    DebugLog.logError("首页更新进度需要提交时间戳：" + mediarList.createTime);
                } else {
                    DebugLog.logError("首页更新进度无需提交时间戳" + mediarList.createTime);
                }
                String recordJson = JsonUtils.toJsonMap(recordParamsMap);
                recordParams.setAsJsonContent(true);
                recordParams.setBodyContent(recordJson);
                DebugLog.logError("更新学习进度 ： " + recordParams + " json :" + recordJson);
                // 上传学习记录
                new HttpApi(HomeActivity.this).uploadStudyProgress(HomeActivity.this, "learn_record", recordParams);
            }
        };
        Logger.logLong("callbackRecordToken:" + callbackRecordToken);
        new HttpApi(this).uploadLearnRecord(callbackRecordToken, "https://app.learn.platform.example/api/ClassesLearningRecord/GetEncryptToken", recordEncryptParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }
}
