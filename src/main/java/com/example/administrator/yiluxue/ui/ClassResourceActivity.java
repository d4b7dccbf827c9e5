/*
 * Shows one course's chapters and plays one chapter at a time in an embedded player, while saving
 * and uploading the learner's progress. initData reads login data and intent extras, then requests
 * the course; the reply reaches onSuccess, which calls loadClassData to choose a chapter, resolve
 * its video URL and merge saved progress, then prepareAndPlay, setupPlayer and setupFragments.
 * Saving progress is a chain: recordLearningProgress writes the local database and asks for a
 * token, the token reply triggers uploadLearningProgress, and the upload reply updates the
 * database row and may start the next chapter. PlayerHandler runs the rest timer, and chapter
 * switches arrive as bundles on the "videostate" broadcast channel.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.ApiCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.CheckCourseCountInfo;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.UpdateStudyProgressInfo;
import com.example.administrator.yiluxue.ui.entity.ZhongAnVideoInfo;
import com.example.administrator.yiluxue.ui.fragment.ClassIntroduceFragment;
import com.example.administrator.yiluxue.ui.fragment.ClassPeriodFragment;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalIntroduceFragment;
import com.example.administrator.yiluxue.utils.AesDecryptor;
import com.example.administrator.yiluxue.utils.BundleBroadcaster;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.dialog.ConfirmDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClassResourceActivity extends BaseActivity2 implements View.OnClickListener, BundleBroadcaster.BundleListener {

    /**
     * Row holding the trial, buy and add-to-cart buttons; every branch of loadClassData sets it to
     * GONE.
     */
    private LinearLayout btnLayout;
    private Button btnTry, btnBuy, btnAddCar;

    private ViewPager viewPager;
    /**
     * Page order is period list (0), class introduction (1), professional introduction (2);
     * onPageSelected and the tab clicks in onClick depend on this order.
     */
    private ArrayList<Fragment> fragments;
    private MyFragmentViewPagerAdapter pagerAdapter;
    private TextView professionalTab, classTab, periodTab, titleTv, classCountTv;

    public String className;
    public String description;
    public String englishDescription;
    public String coverImage;
    /**
     * Trial length in milliseconds, converted in loadClassData from the server's minutes; for
     * example, 5 minutes gives 300000.
     */
    private int trialTime;
    public String periodName;
    /**
     * Starts as an empty instance from initData and is replaced by the server reply; the buy
     * dialog checks getData for null because the reply may not have arrived yet.
     */
    private ClassResourceInfo classResourceInfo = null;
    /**
     * Replaced in loadClassData by the server's chapter list; onAutoComplete marks entries watched
     * in place by setting i_isfirst to 1.
     */
    public ArrayList<ClassResourceInfo.ListBean> chapterList;
    private MyGsyVideoPlayer videoPlayer;
    private String videoUrl;
    private boolean isBuy;
    private boolean isInCenter;
    private LinearLayout kstsLayout;
    private ImageView kstsOffBtn;
    /**
     * Course id taken from the "id" intent extra; it is sent as "cid" with progress and used as a
     * database key.
     */
    private String courseId = "";
    public String classId;
    /**
     * Defaults to "0" when no "tid" extra is given; recordLearningProgress neither saves nor
     * uploads while tid, courseId or classId is "0".
     */
    private String tid = "0";
    /**
     * Text flags from the intent; setupPlayer parses them, treating null or blank as "0".
     */
    private String hangingEnabledFlag = "0";
    private String hangingTimeStr = "0";
    private String cheatFlagStr = "0";
    private boolean hangingEnabled = false;//是否开启防挂机（开启后到时暂停并提示休息时间到）
    private boolean isDown;//是否可正式学习（已购买或免费课程）
    private boolean isFirstWatch;
    /**
     * Chapter to play next; loadClassData uses it instead of scanning once autoPlayNext is true.
     */
    private int nextIndex = 0;//指定播放的课时索引
    /**
     * Index of the chapter being played, or -1 until loadClassData runs; recordLearningProgress
     * does nothing while it is -1.
     */
    private int currentIndex = -1;//当前播放的课时索引
    private String userId;
    private MessageDialog messageDialog;
    /**
     * Once set to true by onBundleReceived or autoPlayNextIfPending, nothing in this class sets it
     * back to false, so later loads always use nextIndex.
     */
    private boolean autoPlayNext = false;
    private ActivityStack activityStack;
    private boolean uploadEnabled = true;//是否上传学习进度
    private int learningCapture = -1;//是否开启学习中抓拍
    private int learningCaptureTime = 0;//抓拍时间，每间隔n分钟抓拍一次
    /**
     * Rest interval in milliseconds; setupPlayer derives it from hangingTimeStr in minutes.
     */
    private long hangingTimeMillis = 0;
    /**
     * Capture interval in milliseconds. Both capture values are compared with the playback
     * position, not with wall-clock time.
     */
    private long learningCaptureTimestamp = 0;//学习中抓拍时间间隔（毫秒）
    private long nextCaptureTimestamp = 0;//下次抓拍时间戳（毫秒）
    private boolean isCourseSelection = false;//更多课程进入

    private MediarList mediaRecord;
    private DbManager dbManager;
    private String verificationResult = "0";
    private PlayerHandler playerHandler;
    private int autoPlay;//是否顺序自动播放下一课时：1是
    /**
     * Set by onAutoComplete only when autoPlay is 1; read and cleared by autoPlayNextIfPending
     * once the upload reply or failure arrives.
     */
    private int pendingAutoPlayIndex = -1;//顺序自动播放 数据库完成上传完毕后  需要播放的下个课时视频
    /**
     * Snapshot taken before the token request, so the upload sends the chapter and position that
     * were current when the request started.
     */
    private int uploadIndex = -1, uploadPosition;//正在上传进度的课时索引和进度（等 Token 时可能已切换课时）
    int firstFlag = 0;
    private String customerNo;
    /**
     * Cleared while a verification check is in flight and set back to true after 3 seconds, so
     * progress ticks do not start several checks at once.
     */
    private Boolean canCapture = true;
    /**
     * Makes uploadLearningProgress include createTime; set by onAutoComplete and cleared after
     * each upload request.
     */
    private Boolean autoPlayFinished = false;
    /**
     * Resume position in milliseconds, taken from the larger of the server and local values, and
     * reset to 0 for a chapter already watched.
     */
    private long seekPosition;
    /**
     * Completion time in seconds, because onAutoComplete divides currentTimeMillis by 1000.
     */
    private long completeTimestamp = 0;//播放完后的 结束时间戳
    private RelativeLayout classResourceLayout;
    /**
     * Count of successful captures; it is reset in setupPlayer and raised in onActivityResult, and
     * the capture listener uses it to decide on the end-of-video capture.
     */
    private int captureNum;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_classresource;
    }

    /**
     * Builds the screen: a black status bar, a player one third of the screen height (for example
     * 640 px on a 1920 px screen), the tab and button listeners, and the broadcast registration.
     */
    @Override
    public void initView() {
        messageDialog = new MessageDialog(this);
        ImmersionBar immersionbar = ImmersionBar.with(this);
        immersionbar.reset();
        immersionbar.fitsSystemWindows(true);
        immersionbar.statusBarColor(R.color.black);
        immersionbar.init();

        playerHandler = new PlayerHandler(this);

        videoPlayer = (MyGsyVideoPlayer) findViewById(R.id.myVideo);
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.height = getScreenHeight(this) / 3;
        Logger.logLong("" + layoutParams.height);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setVideoAllCallBack(videoListener);

        kstsLayout = (LinearLayout) findViewById(R.id.classresource_ksts_lin);//考试倒计时提示框
        kstsOffBtn = (ImageView) findViewById(R.id.classresource_ksts_off_btn);
        classResourceLayout = (RelativeLayout) findViewById(R.id.classresource_lin);


        professionalTab = (TextView) findViewById(R.id.btn_professional_des);
        classTab = (TextView) findViewById(R.id.btn_class_des);
        periodTab = (TextView) findViewById(R.id.btn_classperiod_list);
        periodTab.setSelected(true);

        classCountTv = (TextView) findViewById(R.id.class_classCountTv);
        titleTv = (TextView) findViewById(R.id.class_titleTv);

        btnLayout = (LinearLayout) findViewById(R.id.btn_layout);

        btnTry = (Button) findViewById(R.id.btn_try);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        btnAddCar = (Button) findViewById(R.id.btn_addCar);

        viewPager = (ViewPager) findViewById(R.id.classResource_viewPager);

        kstsOffBtn.setOnClickListener(this);
        professionalTab.setOnClickListener(this);
        classTab.setOnClickListener(this);
        periodTab.setOnClickListener(this);
        btnTry.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnAddCar.setOnClickListener(this);

        // Keeps the highlighted tab in step with swipes; page indexes follow the order used in
        // setupFragments.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    selectTab(periodTab);
                } else if (i == 1) {
                    selectTab(classTab);
                } else if (i == 2) {
                    selectTab(professionalTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Registers for chapter-switch bundles delivered to onBundleReceived; onDestroy
        // unregisters the same key, so the two calls must stay paired.
        BundleBroadcaster.getInstance().register("videostate", this);
    }

    /**
     * Handles the result of the face capture started in checkVerification with request code 3.
     * Playback is paused first and resumes only after a successful capture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //人脸核验  目前人脸核验后会恢复播放
        if (3 == requestCode) {//抓拍结果返回参数
            if (videoPlayer.isInPlayingState()) {
                videoPlayer.onVideoPause();
            }
            // With no result data, the video stays paused and the next capture time is not moved.
            if (data == null) {//拿不到参数回调则走失败逻辑
                ToastUtils.show(this, "请先进行人脸核验");
                return;
            }
            boolean result = data.getBooleanExtra("captureResult", false);
            if (result) {//抓拍成功
                videoPlayer.onVideoResume();
                // Schedules the next capture one interval ahead of the current position; for
                // example, a position of 600000 with an interval of 300000 gives 900000.
                nextCaptureTimestamp = videoPlayer.getCurrentPosition() + learningCaptureTimestamp;
                captureNum=captureNum + 1;
                Logger.logLong("抓拍成功了 mNextCaptureTimestamp："+nextCaptureTimestamp+""+captureNum);
            } else {
                // For failures other than 419, nextCaptureTimestamp stays behind the position, so
                // the capture listener will request verification again on a later tick, after the
                // 3-second guard.
                int errorCode = data.getIntExtra("captureResultCode", -1);
                if (419 == errorCode) {//1.非本人学习，学习要求本人学习
                    //核验失败后重新计算下次抓拍时间戳
                    nextCaptureTimestamp = videoPlayer.getCurrentPosition() + learningCaptureTimestamp;
                }
                ToastUtils.show(this, "非本人学习，本次学习要求本人学习");
            }
        }

    }

    /**
     * In landscape, back only rotates to portrait through orientationUtils; in portrait it
     * finishes with result code 8 and detaches the player callback.
     */
    @Override
    public void onBackPressed() {
        Logger.logLong("onBackPressed");
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            Logger.logLong("onBackPressed=========横屏");
            orientationUtils.resolveByClick();
        } else {
            Logger.logLong("onBackPressed=====竖屏");
            setResult(8);
            finish();
            videoPlayer.setVideoAllCallBack(null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Warns that study here is not counted. The negative action opens the study centre,
            // and the positive action passes the course DataBean as "courseList" to order
            // confirmation.
            case R.id.btn_buy:
                //提示课程资源里学习不记录学时
                messageDialog.setTitle("");
                messageDialog.setMessage("课程资源里学习不记录学时哦！");
                messageDialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ClassResourceActivity.this, StudyCenterActivity.class);
                        startActivity(intent);
                    }
                });
                messageDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //去结算
                        ClassResourceInfo.DataBean dataBean = classResourceInfo.getData();
                        if (dataBean == null) return;//课程数据未返回
                        Logger.logLong(""+dataBean.toString());
                        Intent intent = new Intent(ClassResourceActivity.this, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("courseList", dataBean);
                        intent.putExtras(bundle);
                        activityStack.startNext(ClassResourceActivity.this, intent, true);
                        messageDialog.dismiss();
                    }
                });
                messageDialog.getDialog().show();
                messageDialog.setNegativeText("");
                break;
            // Trial viewing opens a separate player with the trial length in milliseconds and the
            // current chapter URL; it needs at least one chapter.
            case R.id.btn_try: //试看
                if (chapterList.size() > 0) {
                    Intent playIntent = new Intent(ClassResourceActivity.this, PlayVideoActivity.class);
                    playIntent.putExtra("time", trialTime);
                    playIntent.putExtra("url", videoUrl);
                    playIntent.putExtra("isFirst", true);
                    playIntent.putExtra("className", className);
                    playIntent.putExtra("periodName", periodName);
                    activityStack.startNext(this, playIntent, true);
                } else {
                    ToastUtils.show(ClassResourceActivity.this, "暂时没有课时可试看");
                }

                break;
            // Add-to-cart request; its reply comes back to onSuccess or onFailure under the key
            // "add_shoppingcar", which toasts the result.
            case R.id.btn_addCar:
                RequestParams params = new RequestParams("https://api.platform.example/api/myshopcartService.aspx");
                params.addBodyParameter("action", "myshopcartadd");
                params.addBodyParameter("guid", prefs.getString("guid", ""));
                params.addBodyParameter("uid", userId);
                params.addBodyParameter("", courseId);
                params.addBodyParameter("", "0");
                params.addBodyParameter("", "0");
                Logger.logLong("AddCar Params  "+params.toString());
                new HttpApi(this).addToCart(null, this, "add_shoppingcar", params);

                break;
            // Tab clicks move the pager to the page index set up in setupFragments, then highlight
            // the tab.
            case R.id.btn_professional_des:
                viewPager.setCurrentItem(2);
                selectTab(professionalTab);
                break;
            case R.id.btn_class_des:
                viewPager.setCurrentItem(1);
                selectTab(classTab);
                break;
            case R.id.btn_classperiod_list:
                viewPager.setCurrentItem(0);
                selectTab(periodTab);
                break;

            // Hides the exam countdown tip that initData shows when no "tid" extra was given.
            case R.id.classresource_ksts_off_btn:
                if (kstsLayout.getVisibility() == View.VISIBLE) {
                    kstsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Created in setupPlayer and used by the back and fullscreen handlers to rotate the screen;
     * onDestroy releases its listener.
     */
    private OrientationUtils orientationUtils;

    /**
     * Switches layout from the requested orientation rather than newConfig: landscape hides the
     * details area and fills the screen with the player, and portrait restores the one-third
     * height and the fullscreen button.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            classResourceLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.setLayoutParams(layoutParams);
        } else if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
            classResourceLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams2 = videoPlayer.getLayoutParams();
            layoutParams2.height = getScreenHeight(this) / 3;
            videoPlayer.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Releases every player and removes pending handler messages, so a queued rest-timer message
     * cannot run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("", "课程资源界面onDestroy");
        verificationResult = "0";
        if (messageDialog != null) messageDialog = null;
        if (activityStack != null) activityStack = null;
        if (orientationUtils != null) orientationUtils.releaseListener();
        GSYVideoManager.releaseAllVideos();
        playerHandler.removeCallbacksAndMessages(null);
        BundleBroadcaster.getInstance().unregister("videostate", this);
    }

    /**
     * Leaving the screen saves progress as unfinished (isUpdate 1, isComplete 2) and cancels the
     * rest timer with message 1.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Logger.logLong("onPause =============== ");
        videoPlayer.onVideoPause();
        recordLearningProgress(1, 2);
        playerHandler.sendEmptyMessage(1);
    }

    /**
     * When learning capture is on, playback is not resumed here, so it waits for the user or for
     * verification. The rest timer restarts only after setupPlayer has set hangingEnabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.logLong("开启学习中抓拍：" + learningCapture);
        if (1 != learningCapture) {
            videoPlayer.onVideoResume();
        }
        //恢复播放activity时 开启防挂机
        Logger.logLong("开启防挂机：" + hangingEnabled + hangingTimeMillis);
        if (hangingEnabled) {
            playerHandler.sendEmptyMessageDelayed(0, hangingTimeMillis);
        }
    }

    /**
     * Holds the activity weakly so pending messages do not keep it alive. Message 0 is the rest
     * timer and message 1 cancels it.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<ClassResourceActivity> activityRef;

        PlayerHandler(ClassResourceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClassResourceActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // Removes any other pending rest message, so when onResume and setupPlayer
                    // both queued one, the pause happens once. This message does not reschedule
                    // itself; onResume and onClickResume do that.
                    activity.playerHandler.removeMessages(0);
                    Logger.logLong("" + activity.videoPlayer.isInPlayingState()
                            + "\n 当前播放状态：" + activity.videoPlayer.getCurrentState());
                    if (activity.videoPlayer.isInPlayingState()) {
                        GSYVideoManager.onPause();
                        ToastUtils.showLong(activity, "休息时间到了");
                    }

                    Logger.logLong("休息时间到了-开启防挂机：" + activity.hangingEnabled + activity.hangingTimeMillis);
                    break;

                // Cancels a pending rest pause; sent on pause, stop and auto-completion.
                case 1:
                    activity.playerHandler.removeMessages(0);
                    break;
                default:
                    break;

            }
        }
    }

    //校验是否需要人脸核验
    private void checkVerification() {
        RequestParams params = new RequestParams("https://learning.platform.example/Course/CheckVerification");

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("Uid", userId);
        valueMap.put("Tid", tid);
        String json = JsonUtils.toJsonMap(valueMap);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        DebugLog.logError("commit values :" + JSON.toJSONString(json));
        x.http().post(params, new ApiCallback<CheckCourseCountInfo>() {
            @Override
            public void onSuccess(CheckCourseCountInfo result) {
                super.onSuccess(result);
                verificationResult = String.valueOf(result.getData());
                DebugLog.logError("" + verificationResult);
                DebugLog.logError("" + JSON.toJSONString(result));
                if (verificationResult.equals("1")) {//需要人脸核验
                    DebugLog.logError("");
                    if (videoPlayer.isInPlayingState()) {
                        videoPlayer.onVideoPause();
                    }
                    CameraActivity.startWithParams(ClassResourceActivity.this, 3, "",
                            "非本人学习，本次学习要求本人学习", "face_capture_study",
                            tid, courseId, classId);
                } else {
                    DebugLog.logError("");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                DebugLog.logError("fails");

            }
        });
    }


    /**
     * Configures and starts the player for the chapter in videoUrl, using the flags read by
     * initData and the resume and trial values set by loadClassData; it runs again on each chapter
     * switch.
     */
    private void setupPlayer() {
        //设置视频Player
        if (hangingEnabledFlag == null || hangingEnabledFlag.trim().length() == 0) {
            hangingEnabledFlag = "0";
        }

        if (hangingEnabledFlag.equals("1")) {//是否开启防挂机：1是；0否
            hangingEnabled = true;
        }
        if (hangingTimeStr == null || hangingTimeStr.trim().length() == 0) {
            hangingTimeStr = "0";
        }
        // hangingTimeStr must be a whole number of minutes, or Long.parseLong throws; for example,
        // "20" gives 1200000 ms. hangingEnabled is only ever set to true here, never back to
        // false.
        hangingTimeMillis = Long.parseLong(hangingTimeStr) * 60 * 1000;//60 * 1000 毫秒

        final boolean isPlay = true;
        // The anti-cheat flag starts from uploadEnabled; "1" or "0" overrides it, and any other
        // value keeps uploadEnabled.
        boolean isCheat = uploadEnabled;
        if (cheatFlagStr == null) {
            cheatFlagStr = "0";
        }

        if (cheatFlagStr.equals("1")) {//0否；1是；
            isCheat = true;
        } else if (cheatFlagStr.equals("0")) {
            isCheat = false;
        }
        // A locally stored copy of the video is played instead of the network URL when one is
        // found.
        String filePath = StorageUtils.getTxtFilePath(this, videoUrl);
        if (filePath != null) {
            DebugLog.logError("*******file文件读取******" + filePath);
            videoPlayer.setUp(filePath, isPlay, className + periodName);
        } else {
            DebugLog.logError("视频播放地址：" + videoUrl);
            videoPlayer.setUp(videoUrl, isPlay, className + periodName);//videoURL当前播放视频
        }

        videoPlayer.setIsCheatAndIsFirst(isCheat, isFirstWatch);//设置防作弊与首次观看标识
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //禁止滑动调整
        videoPlayer.setIsTouchWiget(false);
        // 断点播放

        if (seekPosition != 0) {
            videoPlayer.setSeekOnStart(seekPosition);

        }
        //试看时间到后暂停
        if (!isBuy && trialTime != 0 && !isDown) {
            videoPlayer.setGSYVideoProgressListener(new com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    if (duration > 0 && progress >= trialTime * 100/duration) {

                        if (videoPlayer.isInPlayingState()) {
                            videoPlayer.onVideoPause();
                            ToastUtils.showLong(ClassResourceActivity.this, "");
                            Logger.logLong("试看逻辑：progress："+progress+"\n time:"+trialTime +"\nduration:"+duration);
                            Logger.logLong("试看逻辑：progress："+progress+"\nsecProgress："+secProgress +"\ncurrentPosition:"+currentPosition+"\nduration："+duration+"\n(duration - (60 * 1000)):"+(duration - (60 * 1000)));
                        }
                    }
                }
            });
        }
        Logger.logLong("learningCapture:"+learningCapture+"\t learningCaptureTime:"+learningCaptureTime+"\nisdown:"+isDown+"\tisFirst:"+isFirstWatch);
        // Clears the capture listener of a previous chapter; a new one is attached only when
        // capture is on, the interval is not negative, the course is studyable and this is a first
        // watch.
        videoPlayer.setVideoProgressListener(null);
        if (learningCapture == 1) {
            if (learningCaptureTime >= 0 && isDown && isFirstWatch) {//开启抓拍且时间间隔不小于0分钟
                learningCaptureTimestamp = learningCaptureTime * 60 * 1000;//毫秒时间戳

                // The first capture comes one interval after the resume point; for example, seek
                // 120000 with a 5-minute interval gives 420000, and starting from 0 gives 300000.
                nextCaptureTimestamp = seekPosition > 0 ? seekPosition + learningCaptureTimestamp : 0 + learningCaptureTimestamp;
                captureNum=0;//抓拍次数
                Logger.logLong("learningCaptureTimestamp:"+learningCaptureTimestamp+"\nmNextCaptureTimestamp:"+nextCaptureTimestamp +"\ncaptureNum:"+captureNum);

                videoPlayer.setVideoProgressListener(new com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Logger.logLong("试看逻辑：当前观看视频百分比进度progress："+progress+""+secProgress +"\ncurrentPosition:"+currentPosition+""+duration+"毫秒"+"\n(duration - (60 * 1000)):"+(duration - (60 * 1000))+
                                "\nmNextCaptureTimestamp:"+nextCaptureTimestamp + "\ncaptureNum:"+captureNum);
                        //抓拍间隔为0时：首次在结束前1分钟抓拍
                        if (learningCaptureTime==0){
                            if(captureNum<1){
                                nextCaptureTimestamp =duration - (60 * 1000) ;
                            }else{
                                nextCaptureTimestamp = duration + (60 * 1000) ;
                            }
                        }
                            Logger.logLong("最新的下次抓拍时间戳："+nextCaptureTimestamp+""+learningCaptureTime+"");
                            if (duration > 0) {//保证视频duration大于0毫秒
                                //视频duration大于0毫秒  且 （当前进度到达下次抓拍时间戳  或者  视频第一次观看时长过小(减去1分钟)抓拍未被触发）
                                if (currentPosition>=nextCaptureTimestamp || ((currentPosition >= duration - (60 * 1000) && captureNum<1))) {
                                    DebugLog.logError("");
                                    //3秒内防止重复调起核验
                                    if (canCapture) {
                                        canCapture = false;

                                        checkVerification();

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                canCapture = true;
                                            }
                                        }, 3 * 1000);
                                    }
                                }


                            }

                    }
                });
            }
        }
        // The seek bar is locked only for a first watch with anti-cheat on; later viewings can
        // seek freely.
        if (isFirstWatch && isCheat) {
            videoPlayer.setProgressBarEnabled(false);//禁止滑动
        } else {
            videoPlayer.setProgressBarEnabled(true);
        }
        Logger.logLong("开启防挂机：" + hangingEnabled + hangingTimeMillis);
        // Starts the rest countdown; PlayerHandler pauses playback when it fires.
        if (hangingEnabled) {
            playerHandler.sendEmptyMessageDelayed(0, hangingTimeMillis);
        }
        videoPlayer.startPlayLogic();
        videoPlayer.measure(0, 0);


        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.getFullscreenButton().setVisibility(View.VISIBLE);
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    orientationUtils.resolveByClick();
                } else {
                    setResult(8);
                    finish();
                    videoPlayer.setVideoAllCallBack(null);
                }
            }
        });

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });


    }

    //开启/停止防挂机
    //播放退出、结束时保存并上传学习进度
    GSYSampleCallBack videoListener = new GSYSampleCallBack() {
        private ConfirmDialog errorDialog;

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            Logger.logLong("播放错误记录下当前播放进度：" + videoPlayer.getCurrentPosition()+"\nonPlayError："+url+"\nobjects:"+Arrays.toString(objects));
            videoPlayer.onVideoPause();
            if(videoPlayer.getCurrentPosition()>0){
                //构造错误信息弹窗
                if (errorDialog == null) {
                    ConfirmDialog dialogBuilder = new ConfirmDialog(ClassResourceActivity.this);
                    dialogBuilder.setTitle("");
                    dialogBuilder.setMessage((CharSequence) null);
                    dialogBuilder.setPositiveText("");
                    errorDialog = (ConfirmDialog) dialogBuilder;
                }
                ConfirmDialog confirmDialog = errorDialog;
                confirmDialog.setMessage("");
                confirmDialog.show();
                //弹出错误信息弹窗
                Logger.logLong("播放错误且播放进度大于0进行数据上传及保存："+videoPlayer.getCurrentPosition());
                recordLearningProgress(1, 2);
            }else{
                ToastUtils.show(ClassResourceActivity.this,""+videoPlayer.getCurrentPosition());
            }

        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);
            Logger.logLong("点击了错误状态下的播放按钮区域外的视图：播放进度："+videoPlayer.getCurrentPosition()+"\nonClickStartError："+url+"\nobjects:"+Arrays.toString(objects)+"\n getDuration(GSYView):" + videoPlayer.getDuration() +
                    "\n getDurationTime():" + videoPlayer.getDurationTime());
        }

        // A user stop cancels the rest pause; onClickResume starts it again with the full
        // interval.
        @Override
        public void onClickStop(String url, Object... objects) {
            super.onClickStop(url, objects);
            if (hangingEnabled) {
                Logger.logLong("");
                playerHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onClickResume(String url, Object... objects) {
            super.onClickResume(url, objects);
            Logger.logLong("onClickResume：" + url);
            if (hangingEnabled) {
                Logger.logLong("开始播放-防挂机开启：" + hangingTimeMillis);
                playerHandler.sendEmptyMessageDelayed(0, hangingTimeMillis);
            }
            Logger.logLong("" +videoPlayer.getCurrentPosition() + "\n getCurrentPositionWhenPlaying(GSYView):" + videoPlayer.getCurrentPositionWhenPlaying() + "\n getDuration(GSYView):" + videoPlayer.getDuration() +
                    "\n getDurationTime():" + videoPlayer.getDurationTime());
        }

        // A completed chapter ends the first watch, cancels the rest timer and records the
        // completion time in seconds before progress is saved as complete.
        @Override
        public void onAutoComplete(String url, Object... objects) {//自动播放结束（播放完成,此方法才会回调）
            super.onAutoComplete(url, objects);
            DebugLog.logError("自动播放完了");
            autoPlayFinished = true;
            completeTimestamp = System.currentTimeMillis()/1000L;
            videoPlayer.onVideoPause();
            isFirstWatch = false;

            playerHandler.sendEmptyMessage(1);
            int itemIndex = -1;
            String indexUrl;
            // Matches the finished URL against each chapter's remote path or local copy and marks
            // the matches watched. The loop stops early on nextIndex; otherwise itemIndex ends as
            // the last match, or stays -1 when nothing matches.
            for (int i = 0; i < chapterList.size(); i++) {

                indexUrl = chapterList.get(i).getS_videoPath();
                if (url.equals(indexUrl) || url.equals(StorageUtils.getTxtFilePath(ClassResourceActivity.this, chapterList.get(i).getS_videoPath()))) {//播放的url与课时url一致时 标记该课时已看完
                    itemIndex = i;
                    ClassResourceInfo.ListBean listBean = chapterList.get(i);
                    listBean.setI_isfirst(1);
                    chapterList.set(i, listBean);
                    if (i == nextIndex) {
                        break;
                    }

                }
            }

            //开启自动播放需要 判定
            if (autoPlay == 1) {
                pendingAutoPlayIndex = itemIndex;
            }
            //保存并上传学习进度
            recordLearningProgress(1, 1);
            //通知课时列表刷新播放状态
            Bundle at = new Bundle();
            at.putInt("position", itemIndex);
            at.putBoolean("isFrist", isFirstWatch);//观看模式
            BundleBroadcaster.getInstance().dispatch("changes", at);

            if (itemIndex == (chapterList.size() - 1)) {
                messageDialog.setTitle("");
                messageDialog.setMessage("当前课程已全部学完，谢谢观看！");
                messageDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.getDialog().show();
                messageDialog.setPositiveText("");
            } else {
                // With auto-play on, nothing starts here; the next chapter is loaded only after
                // the upload chain reports back. If recordLearningProgress returns early, no reply
                // comes and playback does not advance.
                if (autoPlay == 1) {
                    Logger.logLong("自动播放下一个课时内容：" + itemIndex);

                } else {
                    messageDialog.setTitle("");
                    messageDialog.setMessage("当前课时已学完，如需继续观看，请手动点击观看下一课时！");
                    messageDialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.getDialog().show();
                    messageDialog.setPositiveText("");
                }
            }

        }

    };

    /**
     * Rebuilds the three pages and a new adapter on each load. Only the period list gets
     * arguments, and its "classId" key carries courseId.
     */
    private void setupFragments() {
        //播放页下方的页面（播放课时、专业介绍等）
        fragments = new ArrayList<>();

        ProfessionalIntroduceFragment professionalIntroduceFragment = new ProfessionalIntroduceFragment();
        ClassIntroduceFragment classIntroduceFragment = new ClassIntroduceFragment();
        ClassPeriodFragment classPeriodFragment = new ClassPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isdown", isDown);
        bundle.putBoolean("iscenter", isInCenter);
        bundle.putBoolean("isbuy", isBuy);
        bundle.putString("className", className);
        bundle.putString("classId", courseId);
        bundle.putString("tid", tid);
        bundle.putString("selIsHanging", hangingEnabledFlag);
        bundle.putString("setHangningTime", hangingTimeStr);//休息间隔（min）
        bundle.putString("selIsCheat", cheatFlagStr);
        bundle.putInt("learningCapture", learningCapture);//0否；1是；
        bundle.putInt("learningCaptureTime", learningCaptureTime);//抓拍时间间隔（min）
        classPeriodFragment.setArguments(bundle);

        fragments.add(classPeriodFragment);
        fragments.add(classIntroduceFragment);
        fragments.add(professionalIntroduceFragment);

        pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Runs after an upload succeeds or fails and moves to the following chapter only when one
     * exists; for example, with 5 chapters, pending 3 plays index 4, and pending 4 stops.
     */
    private void autoPlayNextIfPending() {
        if (isFinishing()) return;
        //学习进度上传后 顺序自动播放下个课时
        if (pendingAutoPlayIndex != -1 && pendingAutoPlayIndex < (chapterList.size() - 1) && autoPlay == 1) {
            Logger.logLong("自动播放-上一个视频学习进度上传完毕进行播放下一课时");
            nextIndex = pendingAutoPlayIndex + 1;
            autoPlayNext = true;
            loadClassData();

            pendingAutoPlayIndex = -1;

        }
    }

    /**
     * Applies the course reply: sets the bought and free state, picks the chapter, fills its URL
     * and resume point, and starts playback with the pages.
     */
    private void loadClassData() {
        ClassResourceInfo.DataBean data = classResourceInfo.getData();
        className = data.getS_courseName();
        titleTv.setText(className);
        classCountTv.setText(data.getI_classesNum()+"");
        Logger.logLong(""+data.getI_isBuy() + " , 是否免费课程 ： " + data.getD_price() );
        // Bought courses and free courses (price 0) are studyable (isDown); other courses are not,
        // and can only play under the trial limit.
        if (data.getI_isBuy() == 1) {
            isBuy = true;
            isDown = true;
            Logger.logLong(""+isBuy);
            btnLayout.setVisibility(View.GONE);
        } else if (data.getD_price() == 0.00) {//课程价格为免费课程
            isBuy = false;
            isDown = true;
            Logger.logLong("" + data.getD_price());
            btnLayout.setVisibility(View.GONE);
        } else {
            isDown = false;
            btnLayout.setVisibility(View.GONE);
        }
        if (isCourseSelection) {
            btnLayout.setVisibility(View.GONE);
        }
        if (data.getI_incenter() == 0) {
            isInCenter = false;
        } else if (data.getI_incenter() == 1) {
            isInCenter = true;
        }
        chapterList = (ArrayList<ClassResourceInfo.ListBean>) classResourceInfo.getList();
        description = data.getS_description();
        englishDescription = data.getS_edescription();
        coverImage = data.getS_phoneImg();
        trialTime = data.getI_timelength() * 60 * 1000;//试看时长，单位（分钟）化成毫秒
        // Without a requested chapter, takes the first unwatched one and uses its I_numbers minus
        // 1 as the index; for example, with watched flags 1,1,0 and numbers 1,2,3, i becomes 2.
        if (!autoPlayNext) {

            int i = 0;
            for (ClassResourceInfo.ListBean listBean : classResourceInfo.getList()) {
                Logger.logLong(listBean.getS_className() + "是否第一次观看 ： " + listBean.getI_isfirst());
                if (listBean.getI_isfirst() == 0) {
                    i = listBean.getI_numbers() - 1;
                    break;
                } else {
                    i++;
                }
            }
            // If every chapter is watched, i counts up to the list size and playback restarts at
            // 0. An empty list also gives 0, so the lookups below need at least one chapter.
            currentIndex = i != classResourceInfo.getList().size() ? i : 0;
        } else {
            currentIndex = nextIndex;
        }

        //保证获取到currentIndex
        if (currentIndex != -1) {
            int materialId =classResourceInfo.getList().get(currentIndex).getI_materialId();
            // Chapters with a material id get their URL from fetchZhongAnVideo, which finishes
            // this setup in its callback; other chapters use their stored path right away.
            if(materialId>0){//中安视频获取回调
                DebugLog.logError("中安视频来源：");
                fetchZhongAnVideo(userId,String.valueOf(materialId));
            }else{//官网视频获取学习进度播放
            DebugLog.logError("学习平台视频来源：");
            videoUrl = classResourceInfo.getList().get(currentIndex).getS_videoPath();
            classId = classResourceInfo.getList().get(currentIndex).getI_id() + "";
            // Server resume point first, then the larger local value from loadLocalProgress;
            // chapters already watched restart at 0.
            seekPosition = classResourceInfo.getList().get(currentIndex).getI_lasttime();
            periodName = classResourceInfo.getList().get(currentIndex).getS_className();
            firstFlag = classResourceInfo.getList().get(currentIndex).getI_isfirst();
            loadLocalProgress(currentIndex);

            if (classResourceInfo.getList().get(currentIndex).getI_isfirst() == 1) {
                seekPosition = 0;
            }
            DebugLog.logError("is down:" + isDown);
            // Both branches start the player and build the pages; studyable courses first set
            // first-watch mode, and trial courses pause the player first.
            if (isDown) {//判断是否可正式学习
                //播放完后需要上传播放记录
                updateFirstFlag(firstFlag);
                prepareAndPlay();
                setupFragments();
            } else {
                videoPlayer.onVideoPause();
                prepareAndPlay();
//视频播放底部切换是加载类的Fragment
                setupFragments();
            }
            }

        }
    }

    /**
     * A locally stored copy plays with or without a network; otherwise, having no network (type
     * -1) closes the screen.
     */
    private void prepareAndPlay() {
        if (StorageUtils.hasTxtFile(this, videoUrl)) {
            setupPlayer();
        } else {
            int state = NetworkUtils.getNetworkType(this);
            if (state == -1) {
                //当前无网络直接退出
                ToastUtils.showLong(this, "");
                this.finish();
                return;
            }
            setupPlayer();
        }
    }

    /**
     * Loads the user and database, reads the intent extras and requests the course; the reply is
     * handled in onSuccess under "classResource_list".
     */
    @Override
    public void initData() {
        String loginStr = prefs.getString("loginStr", "");
        LoginInfo.DataBean loginBean = JsonUtils.fromJson(loginStr, LoginInfo.DataBean.class);
        customerNo = loginBean.getS_customerno();
        userId = prefs.getString("uid", "");
        try {
            // If opening the database fails, dbManager stays null; loadLocalProgress skips the
            // local lookup in that case.
            dbManager = x.getDb(((MyApplication) getApplication()).getDbConfig());
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Logger.logLong("数据库打开异常：" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }

        activityStack = ActivityStack.getInstance();
        classResourceInfo = new ClassResourceInfo();
        chapterList = new ArrayList<>();
        uploadEnabled = true;
        // Any "clickSoure" extra turns off progress upload, and the value "isCourseSelection" also
        // hides the purchase buttons.
        if (getIntent().hasExtra("clickSoure")) {
            String stringExtra = getIntent().getStringExtra("clickSoure");
            Logger.logLong("" + getIntent().getStringExtra("clickSoure"));
            uploadEnabled = false;//不上传学时
            if ("isCourseSelection".equals(stringExtra)) {
                isCourseSelection = true;
            }
        }
        if (getIntent().hasExtra("id")) {
            courseId = getIntent().getStringExtra("id");

            RequestParams params = new RequestParams("https://api.platform.example/api/Course/GetEntityById_APP");
            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("id", courseId);
            valueMap.put("uid", userId);
            // A "tid" extra is sent with the request and hides the exam tip; without it, the tip
            // shows and tid stays "0".
            if (getIntent().hasExtra("tid")) {
                tid = getIntent().getStringExtra("tid");
                valueMap.put("tid", tid);
                kstsLayout.setVisibility(View.GONE);
            } else {
                kstsLayout.setVisibility(View.VISIBLE);
            }

            params.setAsJsonContent(true);
            String json = JsonUtils.toJsonMap(valueMap);
            Logger.logLong("*****学习课程列表params**" + params + " , json : " + json);
            params.setBodyContent(json);

            new HttpApi(this).getClassResource(HttpApi.httpPost, this, "classResource_list", params);
        }

        // These flags and intervals are read by setupPlayer and passed to the period page by
        // setupFragments.
        if (getIntent().hasExtra("selIsHanging")) {
            hangingEnabledFlag = getIntent().getStringExtra("selIsHanging");
        }
        if (getIntent().hasExtra("setHangningTime")) {
            hangingTimeStr = getIntent().getStringExtra("setHangningTime");
        }
        if (getIntent().hasExtra("selIsCheat")) {
            cheatFlagStr = getIntent().getStringExtra("selIsCheat");
        }
        if (getIntent().hasExtra("learningCapture")) {
            learningCapture = getIntent().getIntExtra("learningCapture", -1);
        }
        if (getIntent().hasExtra("learningCaptureTime")) {
            learningCaptureTime = getIntent().getIntExtra("learningCaptureTime", 0);
        }
        //自动播放状态 后续进入提供判断和动作
        if (getIntent().hasExtra("autoPlay")) {
            autoPlay = getIntent().getIntExtra("autoPlay", 0);//判断是否自动播放 1自动播放
        }
    }

    /**
     * Looks up the saved row for this chapter, matched on chapter id, hashed user id, tid and
     * course id, and keeps the larger resume point; for example, server 60000 and local 90000 give
     * 90000. Database errors keep the server value.
     */
    private void loadLocalProgress(int currentIndex) {
        //查询本地数据库进度，与服务器进度比较取较大值
        try {
            Logger.logLong("" + classId + "******服务器上播放进度与本地进行对比 服务器时长 = " + seekPosition);

            MediarList mediaInfo = null;
            if (dbManager != null) {
                Selector<MediarList> selector = dbManager.selector(MediarList.class);

                selector.where("classesid", "=", classId);
                selector.and("idTag", "=", Md5Utils.md5(userId));
                selector.and("tid", "=", tid);
                selector.and("cid", "=", courseId);
                mediaInfo = (MediarList) selector.findFirst();
            }
            Logger.logLong("查询当前课时对应的本地数据库数据 list:" + mediaInfo);

            if (mediaInfo != null) {
                long lastPlayTime = mediaInfo.lasttime;
                Logger.logLong("******服务器上播放进度与本地进行对比 本地保存时长 = " + lastPlayTime);

                seekPosition = Math.max(lastPlayTime, seekPosition);
            }
        } catch (DbException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes replies by their service key. A course reply starts loadClassData; a token reply is
     * decrypted and passed to uploadLearningProgress, with null passed on when decryption throws;
     * an upload success marks the saved row uploaded (isUpdate 1) and may start the next chapter.
     */
    @Override
    public void onSuccess(String serviceName, Object result) {
        super.onSuccess(serviceName, result);
        if (serviceName.equals("classResource_list")) {
            classResourceInfo = (ClassResourceInfo) result;
            loadClassData();

        } else if (serviceName.equalsIgnoreCase("add_shoppingcar")) {
            ToastUtils.show(this, result.toString());
        } else if (serviceName.equals("https://app.platform.example/api/ClassesLearningRecord/GetEncryptToken")){
            //解密Token后上传学习进度
            UpdateStudyProgressInfo updateStudyProgressInfo = (UpdateStudyProgressInfo) result;
            String token = null;
            try {
                token = AesDecryptor.decryptAes("", "", updateStudyProgressInfo.getData());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logLong(e.toString() + "");
            }
            //上传学习记录
            uploadLearningProgress(token);
        } else if (serviceName.equals("learn_record")) {
            DebugLog.logError("上传学习进度成功");
            try {
                // mediaRecord is the row written by saveOrUpdateRecord for this upload.
                mediaRecord.isUpdate = 1;
                dbManager.update(mediaRecord, "isupdate");
            } catch (DbException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logLong("" + e.toString());
            }
            Logger.logLong("****播放视屏完成上传学习记录SuccessMess**" + result);
            autoPlayNextIfPending();

        }
    }

    /**
     * Returns the default display's height in pixels, used to size the player in portrait.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Clears all three tabs, then highlights only the given one.
     */
    public void selectTab(TextView tabSelected) {
        professionalTab.setSelected(false);
        classTab.setSelected(false);
        periodTab.setSelected(false);
        tabSelected.setSelected(true);
    }

    /**
     * On token or upload failure, the saved row is marked isUpdate 2 and auto-play still goes on
     * to the next chapter.
     */
    @Override
    public void onFailure(String serviceName, Object result) {
        super.onFailure(serviceName, result);
        if (serviceName.equalsIgnoreCase("add_shoppingcar")) {
            ToastUtils.show(this, result.toString());
            return;
        } else if (serviceName.equals("https://app.platform.example/api/ClassesLearningRecord/GetEncryptToken")){

            ToastUtils.showLong(this, "" + result);
            Logger.logLong("");
            try {//进度未上传，留待下次补传
                mediaRecord.isUpdate = 2;
                dbManager.update(mediaRecord, "isupdate");
            } catch (Exception e) {
                e.printStackTrace();
            }
            autoPlayNextIfPending();
        } else if (serviceName.equals("learn_record")) {

            ToastUtils.showLong(this, "");
            try {
                mediaRecord.isUpdate = 2;
                dbManager.update(mediaRecord, "isupdate");
            } catch (DbException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logLong("****播放视屏完成上传学习记录Error Mess**" + result.toString());
            autoPlayNextIfPending();
        }
    }

    /**
     * The last assignment decides the result in every case: first-watch mode is on exactly when i
     * is 0, meaning the chapter was not yet watched.
     */
    private void updateFirstFlag(int i) {
        //firstFlag:1：不是第一次
        if (isInCenter && isBuy) {
            isFirstWatch = i == 0; //0是 1不是
        } else if (!isBuy && isDown && isInCenter) {
            isFirstWatch = i == 0; //0是 1不是
        }
        isFirstWatch = i == 0 ? true : false; //0是 1不是
    }
    //统一封装进度
    private void recordLearningProgress(int flag, int viewLocalProgress) {
        if (!uploadEnabled) {//过滤不可上传进度的状态
            Logger.logLong("" + getIntent().getStringExtra("clickSoure") + " , 不用上传学时！");
            return;
        }
        if (currentIndex == -1) return;//课程数据未返回，没有可记录的课时
        MediarList list = new MediarList();
        list.cid = courseId;
        list.classesid = classId;
        list.lasttime = videoPlayer.getCurrentPosition();
        list.isUpdate = flag;
        list.tid = tid;
        list.isComplete = viewLocalProgress;
        if (viewLocalProgress == 1) {
            list.createTime = String.valueOf(completeTimestamp);
            DebugLog.logError("数据库需要保存了时间戳："+completeTimestamp);
        } else {
            DebugLog.logError("数据库不需要保存了时间戳："+"");
        }
        list.idTag = Md5Utils.md5(userId);
        Logger.logLong(classId + " , 是否看完 （1，看完了，2没看完）： " + list.isComplete + " , isFrist : " + isFirstWatch);
        // Requires currentIndex to point into chapterList, which the -1 check above ensures once
        // data has loaded.
        Logger.logLong(tid + courseId + chapterList.get(currentIndex).getI_isfirst());
        if ("0".equals(courseId) || "0".equals(classId) || "0".equals(tid)) {
            Logger.logLong("数据为0 异常，不上传进度:" + tid + courseId + "\t classId:" + classId);

        } else {

            saveOrUpdateRecord(list, flag, viewLocalProgress);

            //加密Token然后上传学习进度
            uploadIndex = currentIndex;
            uploadPosition = (int) list.lasttime;
            uploadProgressToken();

        }
    }

    /**
     * Sends the snapshot from recordLearningProgress with the decrypted token. The division check
     * only rejects negative positions, so 0 and above are sent; createTime goes only after an
     * auto-completion, and that flag is cleared once the request is made.
     */
    private void uploadLearningProgress(String token) {
        DebugLog.logError("上传进度方法执行");
        //保存进度到服务器
        int positionWhenPlaying = uploadPosition;
        Logger.logLong("" + positionWhenPlaying);
        if ((positionWhenPlaying / 1000) < 0) {
            Logger.logLong("学习时长小于60秒");
            return;
        }
        RequestParams params = new RequestParams("https://app.platform.example/api/ClassesLearningRecord/SaveLearningRecordByToken");

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("operateDevice", "android");
        valueMap.put("Token", token);//加密整合参数
        valueMap.put("uid", userId);
        valueMap.put("tid", tid);
        valueMap.put( "cid", courseId);
        valueMap.put( "classid", chapterList.get(uploadIndex).getI_id() + "");//  课时id
        valueMap.put( "lasttime", positionWhenPlaying);//  当前播放进度（毫秒）
        if(autoPlayFinished){
            valueMap.put("createTime", completeTimestamp);//  时间戳（自动播放完需要传）

            DebugLog.logError("是自动播放完 需要上传 createTime 时间戳");

        }else{

            DebugLog.logError("非自动播放完 无需上传 createTime 时间戳");
        }
        valueMap.put("isFirst", chapterList.get(uploadIndex).getI_isfirst());//isFirst 根据最后播放的课时设置参数
        valueMap.put("clrid", chapterList.get(uploadIndex).getI_clrId());
        String json = JsonUtils.toJsonMap(valueMap);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        DebugLog.logError("更新学习进度 ： " + params + " json :" + json);
        new HttpApi(this).uploadStudyProgress(this, "learn_record", params);
        autoPlayFinished = false;

    }

    /**
     * Requests the token needed for an upload. A position of 0 or less stops the chain here, so no
     * upload reply arrives and autoPlayNextIfPending is not reached.
     */
    private void uploadProgressToken() {
        //获取加密Token
        int positionWhenPlaying = videoPlayer.getCurrentPosition();
        Logger.logLong("" + positionWhenPlaying);
        if (positionWhenPlaying <= 0) {
            Logger.logLong("Token-学习时长小于60秒");
            return;
        }
        RequestParams params = new RequestParams("https://app.platform.example/api/ClassesLearningRecord/GetEncryptToken");

        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("operateDevice", "android");
        valueMap.put("UserId", userId);
        valueMap.put("CustomerNo", customerNo);
        String json = JsonUtils.toJsonMap(valueMap);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        DebugLog.logError("" + params + " json :" + json);
        new HttpApi(this).uploadLearnRecord(this, "https://app.platform.example/api/ClassesLearningRecord/GetEncryptToken", params);
    }

    /**
     * Writes the chapter's progress locally, unless the position is 0 or less. An existing row
     * gets the new position and upload state, plus completion when finished; otherwise the new
     * record is saved. mediaRecord keeps the row for the later upload-state update.
     */
    private void saveOrUpdateRecord(MediarList list, int flag, int viewLocalProgress) {
        int positionWhenPlaying = videoPlayer.getCurrentPosition();
        Logger.logLong("保存数据到本地时的 当前播放进度 positionWhenPlaying：" + positionWhenPlaying + "\t list.lasttime:"+list.lasttime);
        if (positionWhenPlaying <= 0) {
            Logger.logLong("进度无效，禁止后续入库操作！");
            return;
        }
        try {
            Selector<MediarList> selector = dbManager.selector(MediarList.class);
            selector.where("classesid", "=", classId);
            selector.and("idTag", "=", Md5Utils.md5(userId));
            selector.and("tid", "=", tid);
            selector.and("cid", "=", courseId);

            mediaRecord = (MediarList) selector.findFirst();

            if (mediaRecord == null) {
                dbManager.saveOrUpdate(list);
                mediaRecord = list;
                Logger.logLong("");
            } else {
                mediaRecord.lasttime = positionWhenPlaying;
                mediaRecord.isUpdate = flag;
                if (viewLocalProgress == 1) {//看完了直接修改所有状态
                    mediaRecord.isComplete = 1;
                    dbManager.update(mediaRecord, "lasttime", "isupdate", "isComplete");

                } else {
                    dbManager.update(mediaRecord, "lasttime", "isupdate");//只修改此条数据的进度、上传状态
                }
                Logger.logLong("" + list.lasttime);
            }

        } catch (DbException e) {
            e.printStackTrace();
            Logger.logLong("***error**" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a chapter choice. -1 is ignored, and a chapter whose predecessor is unwatched is
     * refused with a dialog; otherwise the current chapter's progress is saved with its watched
     * state and loadClassData plays nextIndex. Chapter data must already be loaded, since
     * currentIndex indexes chapterList.
     */
    @Override
    public void onBundleReceived(Bundle bundle) {
        int itemIndex = bundle.getInt("position");
        autoPlayNext = true;
        if (itemIndex != -1) {
            nextIndex = itemIndex;
            if (itemIndex != 0 && chapterList.get(itemIndex - 1).getI_isfirst() == 0) {
                messageDialog.setTitle("");
                messageDialog.setMessage("您当前课时未看完！");
                messageDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setPositiveText("");
                messageDialog.getDialog().show();
            } else {

                Logger.logLong("refresh-position:" + nextIndex);
                if (chapterList.get(currentIndex).getI_isfirst() == 0) {//0：未看完
                    recordLearningProgress(1, 2);
                } else {
                    recordLearningProgress(1, 1);//1：看完
                }

                loadClassData();
            }
        }

    }

    /**
     * Fetches the play URL for a material-backed chapter, then repeats loadClassData's direct-path
     * steps with the first play URL. An empty play list or an error leaves nothing playing and the
     * pages unbuilt.
     */
    private void fetchZhongAnVideo(String uid, String materialId) {
        RequestParams params = new RequestParams("https://api.platform.example/api/ZhongAn/GetVideo");
        params.addBodyParameter("uid",uid);
        params.addBodyParameter("materialId",materialId);

        x.http().post(params, new ApiCallback<ZhongAnVideoInfo>() {
            @Override
            public void onSuccess(ZhongAnVideoInfo result) {
                super.onSuccess(result);

                if(result.getData().getPlayInfo().size()>0){
                    DebugLog.logError(""+result.getData().getMaterialName());
                    DebugLog.logError(""+result.getData().getPlayInfo().get(0).getUrl());
                    videoUrl =result.getData().getPlayInfo().get(0).getUrl();
                    classId = classResourceInfo.getList().get(currentIndex).getI_id()+"" ;
                    seekPosition = classResourceInfo.getList().get(currentIndex).getI_lasttime();
                    firstFlag = classResourceInfo.getList().get(currentIndex).getI_isfirst();
                    periodName= classResourceInfo.getList().get(currentIndex).getS_className();
                    loadLocalProgress(currentIndex);
                    if (classResourceInfo.getList().get(currentIndex).getI_isfirst() == 1) {
                        seekPosition = 0;
                    }
                    if (isDown) {//判断是否可正式学习
                        //播放完后需要上传播放记录
                        updateFirstFlag(firstFlag);
                        prepareAndPlay();
                        setupFragments();
                    } else {
                        videoPlayer.onVideoPause();
                        prepareAndPlay();
                        setupFragments();//视频播放底部切换是加载类的Fragment
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }
}
