/*
 * Plays a course video, resuming from the later of the launch position and a locally stored one,
 * and records study progress both in a local xUtils database and on the server. initData reads the
 * login info, opens the database, reads the launch extras and the stored row, then calls
 * initVideoPlayer. That method sets up the trial cutoff, the face capture during learning and the
 * anti-idle timer, then starts playback. Pause, completion and play errors go through
 * recordLearningProgress, which saves the local row and then asks for an encrypted token. A
 * successful token reply is decrypted and the progress is posted; the upload's reply then sets the
 * stored row's isUpdate.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.ui.entity.UpdateStudyProgressInfo;
import com.example.administrator.yiluxue.utils.AesDecryptor;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.ConfirmDialog;
import com.example.administrator.yiluxue.view.dialog.DialogClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PlayVideoActivity extends BaseActivity2 {
    private MyGsyVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Set in initVideoPlayer only when the enable text is exactly "1"; it decides whether starting
     * or resuming schedules the anti-idle message 0.
     */
    private boolean hangingEnabled = false;
    /**
     * Minutes from the launch text times 60000, e.g. "5" gives 300000 ms before message 0 pauses
     * playback.
     */
    private long hangingTimeMillis;

    private PlayHandler handler;  // 静态内部类Handler

    /**
     * Defaults to true when the extra is absent. False resets the start position to 0, blocks face
     * capture, and is sent to the server as isFirst 1; completion also sets it false.
     */
    private boolean isFirst = false;
    /**
     * Cleared on completion so that onPause no longer stores an unfinished record over the
     * finished one.
     */
    private boolean isLearning = true;

    /**
     * Only the value 1 turns on capture during learning, and it also stops onResume from resuming
     * playback by itself.
     */
    private int learningCaptureMode = -1;   // 学习中抓拍
    /**
     * Minutes between captures; 0 means a single capture in the last minute of the video.
     */
    private int learningCaptureTime = 0;    // 抓拍时间

    private DbManager dbManager;
    private String userId;
    private String classId;
    private String courseId;
    private String taskId;
    private long lastTime;
    private String videoUrl;
    private String className;
    private String periodName;
    /**
     * The row last read or saved by saveOrUpdateRecord; the upload callbacks write its isUpdate
     * column, so it must be set before a reply arrives.
     */
    private MediarList mediaRecord;
    /**
     * Trial length in ms, 120000 when the extra is absent; 0 turns the trial cutoff off and is
     * required for face capture.
     */
    private int trialTime;

    private long captureOffset = 0;              // 学习过程中，抓拍时间距离上一次视频播放过程中，抓拍间隔时间的时间戳
    private long nextCaptureTimestamp = 0;       // 学习过程中，获取当前视频状态时，到达mNextCaptureTimestamp时，进行人脸抓拍学习
    private String hangingEnabledText;
    private String hangingTimeText;
    private String cheatFlagText;
    /**
     * Successful captures in this session; with a capture interval of 0, the first success moves
     * the target past the end of the video.
     */
    private int captureNum;
    /**
     * Customer number from the stored login JSON, sent with the token request.
     */
    private String customerNo9;

    /**
     * Order matters here: the database and ids must be loaded before the stored position is
     * merged, and the position must be settled before initVideoPlayer reads lastTime.
     */
    @Override
    protected void initData() {
        // The parsed login object is used right away, so a login string must already be stored
        // before this screen opens.
        String businessLoginInfoStr = prefs.getString("loginStr", "");
        LoginInfo.DataBean businessLoginInfo = JsonUtils.fromJson(businessLoginInfoStr, LoginInfo.DataBean.class);
        customerNo9 = businessLoginInfo.getS_customerno();


        // If the database cannot be opened this is only logged, so dbManager stays null and later
        // queries end in the generic catch blocks.
        try {
            dbManager = x.getDb(((MyApplication) getApplication()).getDbConfig());
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Logger.logLong("数据库打开异常：" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }
        userId = prefs.getString("uid", "");

        try {
            dbManager.findAll(MediarList.class);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }
        Intent intent = getIntent();
        intent.getIntExtra("", 0);
        hangingEnabledText = intent.getStringExtra("");
        hangingTimeText = intent.getStringExtra("setHangningTime");     //防挂机时间 setHangningTime
        cheatFlagText = intent.getStringExtra("");

        // The face capture and trial settings read here are combined in initVideoPlayer to decide
        // which progress listeners are installed.
        learningCaptureMode = intent.getIntExtra("learningCapture", -1);
        learningCaptureTime = intent.getIntExtra("learningCaptureTime", 0);
        videoUrl = intent.getStringExtra("url");
        trialTime = intent.getIntExtra("time", 120 * 1000);
        Log.e("", "" + trialTime);
        isFirst = intent.getBooleanExtra("isFirst", true);
        classId = intent.getStringExtra("classId");
        courseId = intent.getStringExtra("");
        lastTime = intent.getLongExtra("lasttime", 0);

        className = intent.getStringExtra("className");
        periodName = intent.getStringExtra("periodName");
        taskId = intent.getStringExtra("");
        intent.getIntExtra("position", -1);
        try {
            // The stored row is matched on class, hashed user, task and course. The later position
            // wins: a stored 90000 with an extra of 60000 gives 90000.
            Selector<MediarList> qu = dbManager.selector(MediarList.class);

            qu.where("classesid", "=", classId);
            qu.and("idTag", "=", Md5Utils.md5(userId));
            qu.and("", "=", taskId);
            qu.and("", "=", courseId);

            MediarList mediarList = qu.findFirst();
            if (mediarList != null) {
                lastTime = Math.max(mediarList.lasttime, lastTime);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }
        // When this is not the first viewing, playback always starts from the beginning, whatever
        // position is stored.
        if (!isFirst) {
            lastTime = 0;
        }

        // A cached local file plays without a network check. Otherwise network type -1 shows a
        // toast and closes the screen, types 0 and 1 start the player, and any other value starts
        // nothing.
        if (StorageUtils.hasTxtFile(this, videoUrl)) {
            initVideoPlayer();
        } else {
            int netWorkResult = NetworkUtils.getNetworkType(this);
            if (netWorkResult == -1) {
                ToastUtils.show(this, "");
                finish();
                return;
            }
            if (netWorkResult == 0) {
                initVideoPlayer();

            } else if (netWorkResult == 1) {
                initVideoPlayer();
            }
        }
        logLocalTaskRecords();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playvideo;
    }

    @Override
    protected void initView() {
        // The callbacks registered here tie the player's events to the anti-idle timer and to
        // progress recording.
        handler = new PlayHandler(this);
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);

                // A user stop sends message 1, which drops any pending pause message.
                if (hangingEnabled) {
                    Logger.logLong("");
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                Logger.logLong("onClickResume：" + url);
                // A resume re-arms the anti-idle pause with the full delay counted from now.
                if (hangingEnabled) {
                    Logger.logLong("开始播放-防挂机开启：" + hangingTimeMillis);
                    handler.sendEmptyMessageDelayed(0, hangingTimeMillis);
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                Logger.logLong("");
                ConfirmDialog mConfirmDialogBuilder = new ConfirmDialog(PlayVideoActivity.this)
                        .setCancelable(false)
                        .setTitle("")
                        .setMessage("")
                        .setNegativeText((CharSequence) null)
                        .setPositiveText("");
                mConfirmDialogBuilder.show();
                // Unfinished progress is saved only if playback has moved past position 0.
                if (videoPlayer.getCurrentPosition() > 0) {
                    recordLearningProgress(1, 2);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // On completion, seeking is unlocked, the finished record (isComplete 1) is stored
                // and sent, and the task is flagged with isFirst 1. isLearning is cleared so the
                // pause that follows does not store an unfinished record.
                isFirst = false;

                videoPlayer.setProgressBarEnabled(true);
                recordLearningProgress(1, 1);
                updateTaskIsFirst(1);
                isLearning = false;

                ConfirmDialog mConfirmDialogBuilder = new ConfirmDialog(PlayVideoActivity.this)
                        .setTitle("")
                        .setMessage("视频观看完毕，是否退出")
                        .setPositiveText("")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                PlayVideoActivity.this.finish();
                            }
                        })
                        .setCancelable(false);
                mConfirmDialogBuilder.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the CameraActivity launch in the capture listener. Playback is
        // paused first, so a missing result leaves the video paused.
        if(requestCode == 3) {
            if (videoPlayer.isInPlayingState()) {
                videoPlayer.onVideoPause();
            }
            if(data == null) {
                ToastUtils.show(this, "请先进行人脸核验");
                return;
            }

            // On success playback resumes and the next capture is set one interval ahead, e.g. at
            // 600000 with an offset of 300000 the next capture is at 900000.
            if (data.getBooleanExtra("captureResult", false)) {
                videoPlayer.onVideoResume();
                nextCaptureTimestamp = videoPlayer.getCurrentPosition() + captureOffset;
                captureNum++;
            } else {
                // Result code 419 also moves the target ahead, but the video stays paused. Any
                // other failure keeps the old target, so the next progress tick opens the camera
                // again.
                if (419 == data.getIntExtra("captureResultCode", -1)) {
                    nextCaptureTimestamp = videoPlayer.getCurrentPosition() + captureOffset;
                }
                ToastUtils.show(this, "非本人学习，本次学习要求本人学习");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the callback set to null, player events during teardown no longer reach the
        // handlers registered in initView.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Releases every player and empties the handler queue, so a delayed message 0 cannot
        // arrive after this screen is gone.
        GSYVideoManager.releaseAllVideos();
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Runs whenever this screen is covered, including by the capture camera. It stores unfinished
     * progress while learning is still going on, and cancels the anti-idle message.
     */
    @Override
    protected void onPause() {  // 本页面被覆盖时调用
        super.onPause();
        videoPlayer.onVideoPause();     // 视频不播放
        if (isLearning) {
            recordLearningProgress(1, 2);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logLong("开启学习中抓拍：" + learningCaptureMode);
        // In capture mode 1 playback is not resumed here; onActivityResult resumes it only after a
        // successful capture.
        if (1 != learningCaptureMode) {
            videoPlayer.onVideoResume();   //视频播放
        }
        if (hangingEnabled) {
            handler.sendEmptyMessageDelayed(0, hangingTimeMillis);
        }
    }


    // 查询本地任务记录并输出日志
    private void logLocalTaskRecords() {
        // Logs only: the task rows for the course and for the class, each filtered by the hashed
        // user id.
        try {
            Selector<TaskList> qu = dbManager.selector(TaskList.class);
            qu.where("", "=", courseId);
            qu.and("idTag", "=", Md5Utils.md5(userId));


            Logger.logLong("taskCidLists：" + qu.findAll().toString());
            Selector<TaskList> qu3 = dbManager.selector(TaskList.class);
            qu3.where("classesid ", "=", classId);
            qu3.and("idTag", "=", Md5Utils.md5(userId));
            Logger.logLong("taskClassesIdLists：" + qu3.findAll().toString());
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }
    }

    /**
     * Skipped when any id is null or "0". The reply comes back through onSuccess or onFailure,
     * tagged with the same endpoint string that is passed to uploadLearnRecord.
     */
    private void requestEncryptToken() {
        if (taskId == null || courseId == null || classId == null || "0".equals(taskId) || "0".equals(courseId) || "0".equals(classId)) {
            Logger.logLong("getToken—此数据不可上传到服务器");
            return;
        }
        RequestParams params2 = new RequestParams("https://api.service.example/api/ClassesLearningRecord/GetEncryptToken");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operateDevice", "android");
        map.put("UserId", userId);
        map.put("CustomerNo", customerNo9);
        String json = JsonUtils.toJson(map);
        params2.setAsJsonContent(true);
        params2.setBodyContent(json);
        Logger.logLong(params2 + " json :" + json);
        HttpApi httpApi = new HttpApi(PlayVideoActivity.this);
        httpApi.uploadLearnRecord(PlayVideoActivity.this, "https://api.service.example/api/ClassesLearningRecord/GetEncryptToken", params2);
    }

    /**
     * An empty or null enable text becomes "0" and an empty time becomes "0". A non-empty time
     * must be numeric, because Long.parseLong throws on anything else.
     */
    private void initVideoPlayer() {
        if (hangingEnabledText == null || hangingEnabledText.trim().length() == 0) {
            hangingEnabledText = "0";
        }
        hangingEnabled = hangingEnabledText.equals("1");
        if (hangingTimeText == null || hangingTimeText.trim().length() == 0) {
            hangingTimeText = "0";
        }
        hangingTimeMillis = Long.parseLong(hangingTimeText) * 60 * 1000;

        if (cheatFlagText == null) {
            cheatFlagText = "0";
        }
        boolean isCheat;
        // Any value other than "0" counts as a cheat flag, e.g. "1" or "2"; only "0" or a missing
        // extra gives false.
        if (cheatFlagText.equals("1")) {
            isCheat = true;
        } else if (!cheatFlagText.equals("0")) {
            isCheat = true;
        } else {
            isCheat = false;
        }

        // A cached local file for the URL is played in place of the network address.
        String localPath = StorageUtils.getTxtFilePath(PlayVideoActivity.this, videoUrl);
        if (localPath != null) {
            Logger.logLong("*******file文件读取******" + localPath);
            videoPlayer.setUp(localPath, true, className + periodName);
        } else {
            Logger.logLong("视频播放地址：" + videoUrl);
            videoPlayer.setUp(videoUrl, true, className + periodName);
        }

        videoPlayer.setIsCheatAndIsFirst(isCheat, isFirst);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(false);
        // The start seek is set only for a nonzero position, so a replay or a new viewing starts
        // at 0.
        if (lastTime != 0)
            videoPlayer.setSeekOnStart(lastTime);
        if (trialTime != 0) {
            videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    // Progress is a percentage, so the trial length is turned into one with
                    // integer division. For example, 120000 ms of trial in a 700000 ms video gives
                    // 17, and playback pauses once progress reaches 17.
                    if (duration > 0 && progress >= trialTime * 100 / (duration)) {
                        if (videoPlayer.isInPlayingState()) {
                            videoPlayer.onVideoPause();
                            ToastUtils.show(PlayVideoActivity.this, "试看结束，请购买课程观看");
                        }
                    }
                }
            });
        }

        // Clears any earlier capture listener; one is installed again below only when every
        // capture condition holds.
        videoPlayer.setVideoProgressListener(null);

        // Capture needs mode 1, a non-negative interval, no trial and a first viewing. An interval
        // of 5 minutes gives an offset of 300000; with lastTime at 120000 the first capture is due
        // at 420000.
        if (learningCaptureMode == 1 && learningCaptureTime >= 0 && trialTime == 0 && isFirst) {
            // 设置初始化计数的抓拍时间戳变量
            captureOffset = learningCaptureTime * 60 * 1000;
            nextCaptureTimestamp = captureOffset + (lastTime > 0 ? lastTime : 0);
            captureNum = 0;

            Logger.logLong("learningCaptureTimestamp:" + captureOffset + "\nmNextCaptureTimestamp:" + nextCaptureTimestamp + "\ncaptureNum:" + captureNum);
            videoPlayer.setVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    Logger.logLong("试看逻辑：当前观看视频百分比进度progress："+ progress + secProgress + "\ncurrentPosition:" + currentPosition + duration
                            + "毫秒\n(duration - (60 * 1000)):" + (duration - 60000) + "\nmNextCaptureTimestamp:" + nextCaptureTimestamp + "\ncaptureNum:" + captureNum);
                    // With a 0 interval the target is worked out again on every tick: before any
                    // success it is duration minus 60000 (600000 gives 540000), and after one it
                    // is duration plus 60000, which the position never reaches.
                    if (learningCaptureTime == 0) {
                        if (captureNum < 1) {
                            nextCaptureTimestamp = duration - (60 * 1000);
                        } else {
                            nextCaptureTimestamp = duration + (60 * 1000);
                        }
                    }

                    Logger.logLong("最新的下次抓拍时间戳：" + nextCaptureTimestamp + "" + learningCaptureTime + "");
                    // The second condition also forces a capture in the last minute if none has
                    // succeeded yet. The result comes back to onActivityResult under request code
                    // 3.
                    if (currentPosition >= nextCaptureTimestamp
                            || (currentPosition >= (duration - (60 * 1000)) && captureNum < 1)) {
                        if (videoPlayer.isInPlayingState()) {
                            videoPlayer.onVideoPause();
                        }
                        CameraActivity.startWithParams(PlayVideoActivity.this, 3, "", "非本人学习，本次学习要求本人学习", "face_capture_study",taskId, courseId, classId);
                    }
                }
            });
        }

        // Seeking is locked only for a first viewing that has the cheat flag; the completion
        // callback unlocks it.
        if (isFirst && isCheat) {
            videoPlayer.setProgressBarEnabled(false);
        } else {
            videoPlayer.setProgressBarEnabled(true);
        }

        Logger.logLong("开启防挂机：" + hangingEnabled + "" + hangingTimeMillis);
        // The first anti-idle pause is scheduled before playback starts; onClickResume and
        // onResume schedule it again later.
        if (hangingEnabled) {       // 开启防挂机
            handler.sendEmptyMessageDelayed(0, hangingTimeMillis);
        }

        videoPlayer.startPlayLogic();   // 此处开始播放视频
        updateImmersionBarForOrientation();
    }

    /**
     * Landscape sets a black status bar and a navigation bar color with full screen off. Portrait
     * calls the base initImmersionBar and then resets to a black status bar. Any other requested
     * orientation leaves the bars as they are.
     */
    private void updateImmersionBarForOrientation() {
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
            ImmersionBar mImmersionBar = ImmersionBar.with(PlayVideoActivity.this);
            mImmersionBar.reset();
            mImmersionBar.fitsSystemWindows(true);
            mImmersionBar.statusBarColor(R.color.black);
            mImmersionBar.navigationBarColor(R.color.titlebar_color2);
            mImmersionBar.fullScreen(false);
            mImmersionBar.init();
        } else
            // 竖屏状态
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            initImmersionBar();
            ImmersionBar mImmersionBar = ImmersionBar.with(PlayVideoActivity.this);
            mImmersionBar.reset();
            mImmersionBar.fitsSystemWindows(true);
            mImmersionBar.statusBarColor(R.color.black);
            mImmersionBar.init();
            }
    }

    /**
     * The handler is static and holds the activity only through a WeakReference, so queued delayed
     * messages do not keep the activity in memory.
     */
    private static class PlayHandler extends Handler {

        private final WeakReference<PlayVideoActivity> activityRef;

        PlayHandler(PlayVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PlayVideoActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    // Message 0 drops the other queued 0 messages and pauses the shared player
                    // only if it is playing. It does not reschedule itself; a resume arms it
                    // again.
                    activity.handler.removeMessages(0);
                    if (activity.videoPlayer.isInPlayingState()) {
                        GSYVideoManager.onPause();
                        ToastUtils.show(activity, "休息时间到了");
                    }
                    break;
                case 1:
                    activity.handler.removeMessages(0);
                    break;
            }
        }
    }

    /**
     * Writes isFirst on the first task row for this class and hashed user: 1 on completion, 0 when
     * uploading a completed record fails. If there is no row, the null access ends in the generic
     * catch and is only logged.
     */
    private void updateTaskIsFirst(final int isFirst) {
        Logger.logLong("classesid：" + classId + "" + Md5Utils.md5(userId));
        try {

            Selector<TaskList> taskCidListsclassId = dbManager.selector(TaskList.class);
            taskCidListsclassId.where("classesid ", "=", classId);
            taskCidListsclassId.and("idTag", "=", Md5Utils.md5(userId));

            TaskList taskList = taskCidListsclassId.findFirst();
            Logger.logLong("taskList.isFirst:" + taskList.isFirst);
            taskList.isFirst = isFirst;
            dbManager.update(taskList, "isFirst");
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }
    }

    /**
     * Builds a fresh row from the current position; isComplete is 1 for finished and 2 for
     * unfinished. If any id is null or "0", nothing is saved or sent. Otherwise the row is stored
     * and then the token is requested, which leads to saveLearningRecord.
     */
    private void recordLearningProgress(int isUpdate, int isComplete) {     //isUpdate:是否上传到服务器   isComplete:是否完成学习
        final MediarList mediarList = new MediarList();

        mediarList.cid = courseId;
        mediarList.classesid = classId;
        mediarList.lasttime = videoPlayer.getCurrentPosition();
        mediarList.isUpdate = isUpdate;
        mediarList.tid = taskId;
        mediarList.isComplete = isComplete;
        mediarList.idTag = Md5Utils.md5(userId);
        Logger.logLong("" + classId + " , 是否看完 （1，看完了，2没看完）：" + " " + mediarList.isComplete + " , isFrist : " + isFirst);

        if (taskId == null || courseId == null || classId == null || "0".equals(taskId) || "0".equals(courseId) || "0".equals(classId)) {
            Logger.logLong("此数据不可上传到服务器-且不能加入本地数据库");
        } else {
            saveOrUpdateRecord(mediarList, isUpdate, isComplete);
            requestEncryptToken();
        }
    }

    private void saveOrUpdateRecord(MediarList mediarList, int isUpdate, int isComplete) {
        int getProgress = videoPlayer.getCurrentPosition();
        try {
            Selector<MediarList> mediarLists = dbManager.selector(MediarList.class);
            mediarLists.where("classesid", "=", classId);
            mediarLists.and("idTag", "=", Md5Utils.md5(userId));
            mediarLists.and("", "=", taskId);
            mediarLists.and("", "=", courseId);
            // An existing row is updated in place, and isComplete is written only when it is 1.
            // This way a finished row stays finished when a later pause records 2. A new row is
            // saved whole.
            mediaRecord = mediarLists.findFirst();
            if (mediaRecord == null) {
                dbManager.saveOrUpdate(mediarList);
                mediaRecord = mediarList;
                Logger.logLong("");
            } else {
                mediaRecord.lasttime = getProgress;
                mediaRecord.isUpdate = isUpdate;
                if (isComplete == 1) {
                    mediaRecord.isComplete = 1;
                    dbManager.update(mediaRecord,"lasttime","isupdate","isComplete");
                } else {
                    dbManager.update(mediaRecord, "lasttime", "isupdate");
                }
                Logger.logLong("" + mediarList.lasttime);
            }
        } catch (DbException e) {
            e.printStackTrace();
            Logger.logLong("***error**" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("" + e.toString());
        }
    }

    /**
     * A failed upload marks the stored row with isUpdate 2, and if that row was finished it resets
     * the task's isFirst to 0. A failed token request shows the reply text.
     */
    @Override
    public void onFailure(String tag, Object info) {
        super.onFailure(tag, info);
        if (tag.equals("learn_record")) {
            if (mediaRecord != null) {
                Logger.logLong("list1.toString:" + mediaRecord.toString());
                mediaRecord.isUpdate = 2;
                try {
                    dbManager.update(mediaRecord, "isupdate");
                } catch (DbException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logLong("" + e.toString());
                }
                if (mediaRecord.isComplete == 1) {
                    updateTaskIsFirst(0);
                }
            }
            Logger.logLong("****下载 播放视屏完成上传学习记录Error Mess**" + info.toString());
        } else if (tag.equals("https://api.service.example/api/ClassesLearningRecord/GetEncryptToken")) {        // 获取加密 token
            ToastUtils.show(this, info + "");
            Logger.logLong(info + "");
        }
    }



    @Override
    public void onSuccess(String tag, Object info) {
        super.onSuccess(tag, info);
        // A successful upload marks the stored row with isUpdate 1.
        if (tag.equals("learn_record")) {
            if (mediaRecord != null) {
                Logger.logLong("list1.toString:" + mediaRecord.toString());
                mediaRecord.isUpdate = 1;
            }
            try {
                dbManager.update(mediaRecord, "isupdate");
            } catch (DbException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logLong("" + e.toString());
            }
            Logger.logLong("****播放视屏完成上传学习记录mess**" + info.toString());

        } else if (tag.equals("https://api.service.example/api/ClassesLearningRecord/GetEncryptToken")) {

            // 学习记录，获取加密token成功之后，解密字符串获取到
            String decryptData = null;
            // If decryption throws, decryptData stays null and saveLearningRecord still runs with
            // a null token.
            UpdateStudyProgressInfo myInfo = (UpdateStudyProgressInfo) info;
            try {
                decryptData = AesDecryptor.decryptAes("", "", myInfo.getData());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logLong("" + e.toString());
            }
            saveLearningRecord(decryptData);
        }
    }

    /**
     * The isFirst sent is the reverse of the field: a first viewing sends 0 and a replay sends 1.
     * The position is read again at send time, so it can differ from the lasttime stored earlier.
     */
    private void saveLearningRecord(String token) {
        if (taskId == null || courseId == null || classId == null || "0".equals(taskId) || "0".equals(courseId) || "0".equals(classId)) {
            Logger.logLong("update-此数据不可上传到服务器");
        } else {
            int isUpdate1 = 1;
            if (!isFirst) {
                isUpdate1 = 1;
            } else {
                isUpdate1 = 0;
            }
            RequestParams params = new RequestParams("https://api.service.example/api/ClassesLearningRecord/SaveLearningRecordByToken");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("operateDevice", "android");
            map.put("Token", token);
            map.put("uid", userId);
            map.put("", taskId);
            map.put("", courseId);
            map.put("classid", classId);
            map.put("lasttime", videoPlayer.getCurrentPosition());
            map.put("isFirst", isUpdate1);
            String json = JsonUtils.toJson(map);
            params.setAsJsonContent(true);
            params.setBodyContent(json);
            // 请求体含令牌，不写入日志
            Logger.logLong("更新学习进度");

            HttpApi httpApi = new HttpApi(PlayVideoActivity.this);
            // The reply is tagged "learn_record", which onSuccess and onFailure use to set
            // isUpdate on mediaRecord.
            httpApi.uploadStudyProgress(PlayVideoActivity.this, "learn_record", params);

        }
    }
}
