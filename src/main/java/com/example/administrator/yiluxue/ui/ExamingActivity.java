/*
 * Runs a timed exam. On start, initData reads the exam details passed in the "dateList" extra,
 * sets the title and builds a countdown, then requests the question list. onSuccess("test_list")
 * builds one TestFragment and one blank answer record per question, pages them in a ViewPager and
 * starts the timer. When the user commits or the countdown ends, verifyAndSubmitExam either
 * launches face capture (verification mode 1) or calls submitExam directly. After a capture,
 * onActivityResult submits or, if time is up, finishes. submitExam totals the score locally, signs
 * the request with a hashed token and posts the answers; onSuccess("commit_list") then opens the
 * result screen.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.listener.CountdownCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassOfExamInfo;
import com.example.administrator.yiluxue.ui.entity.SubmitExamInfo;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.TestPutJsonInfo;
import com.example.administrator.yiluxue.ui.fragment.TestFragment;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * 类说明：考试页面
 */
@Deprecated
@ContentView(R.layout.activity_examing)
public class ExamingActivity extends BaseActivity2 implements CountdownCallback {

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_className)
    private TextView tv_className;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * 考试视图
     */
    private View examView;
    /**
     * 试卷列表的fragment
     */
    private ArrayList<Fragment> fragments;
    /**
     * 课程详细信息
     */
    private ClassOfExamInfo.DataBean examInfo;
    /**
     * 最终提交的试卷
     */
    private ArrayList<TestPutJsonInfo> answers;
    /**
     * 试题列表
     */
    private ArrayList<TestListInfo.ListBean> testList;
    /**
     * 单选等级别的试题
     */
    private TestListInfo testListInfo;
    /**
     * fragment的适配器
     */
    private MyFragmentViewPagerAdapter pagerAdapter;
    /**
     * 考试id
     */
    private String examTid;
    /**
     * Exam length in minutes, parsed from the exam info in applyExamInfo and used to size the
     * countdown.
     */
    private int examMinutes;
    private CountdownTimerHelper countDownTimer;
    /**
     * Total of the question scores marked correct; recomputed by every submitExam call and passed
     * to the result screen.
     */
    private int score;
    private int fullScore;
    private int qualifiedScore;
    private int verifyMode;
    /**
     * True from launching face capture until onActivityResult returns, so a second commit or the
     * timer's end cannot open another capture screen meanwhile.
     */
    private boolean cameraStarted = false;
    /**
     * Set once the countdown ends; after that, a capture that is cancelled or exceeds its limit
     * closes the activity instead of leaving the exam open.
     */
    private boolean timerFinished;

    @Event(value = {R.id.btn_last, R.id.btn_next, R.id.btn_commit}, type = View.OnClickListener.class)
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_last:
                // Previous and next stop at the first and last page with a toast instead of moving
                // past the ends.
                if (viewPager.getCurrentItem() == 0) {
                    ToastUtils.show(this, "已经是第一题！");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.btn_next:
                if (viewPager.getCurrentItem() == fragments.size() - 1) {
                    ToastUtils.show(this, "已经是最后一题！请确认后提交！");
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;
            case R.id.btn_commit: {
                // Repeated taps in quick succession are dropped so one commit cannot start two
                // submissions or two capture screens.
                if (PriceFormatter.isFastClick()) {
                    return;
                } else {
                    verifyAndSubmitExam();
                    break;
                }
            }
        }
    }

    private void verifyAndSubmitExam() {
        Logger.logLong("hasStartCameraActivity:" + cameraStarted + "\n hasTimerFinish:" + timerFinished);

        // Mode 1 requires face verification first; in that case submission happens later, in
        // onActivityResult, only if the capture succeeds.
        if (1 == verifyMode) {
            if (cameraStarted) {
                return;
            }
            // Request code 5 must match the check in onActivityResult, or the capture result would
            // never lead to submission.
            CameraActivity.startWithParams(ExamingActivity.this, 5, "人脸核验", "非本人考试，本次学习要求本人考试", "face_capture_exam", examTid, "0", "0");
            cameraStarted = true;
        } else {
            submitExam();
        }
    }

    private void submitExam() {
        // Reset before summing so a retried submission does not add the scores a second time.
        score = 0;
        JSONArray jsonArray = new JSONArray();
        try {
            for (TestPutJsonInfo putJsonInfo : answers) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("i_qid", putJsonInfo.getI_qid());
                jsonObject.put("s_answers", putJsonInfo.getS_answers());
                jsonObject.put("i_iscorrect", putJsonInfo.getI_iscorrect());
                // Correctness is kept as the string "1" or "0"; only "1" adds that question's
                // score.
                if (putJsonInfo.getI_iscorrect().equals("1")) {
                    score += putJsonInfo.getScore();
                }
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //uid+tid+score*tid计算token值
        String uid = prefs.getString("uid", "");
        // uid and examTid must be numeric strings, or parseInt throws here. Example: uid 10, tid
        // 3, score 80 gives 10 + 3 + 80 * 3 = 253, and then MD5 is applied twice to "253".
        int mIUid = Integer.parseInt(uid);
        int mITid = Integer.parseInt(examTid);
        int token = mIUid + mITid + score * mITid;
        String tokenMd5 = Md5Utils.md5(Md5Utils.md5(Integer.toString(token)));
        Logger.logLong("mIUid:" + mIUid + "\nmITid:" + mITid + "\ntoken:" + token + "\ntokenMd5:" + tokenMd5);
        RequestParams params = new RequestParams("https://api.study.example/api/ExamSetting/ExamCourseSave_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("operateDevice", "android");
        map.put("token", tokenMd5);
        map.put("uid", uid);
        map.put("tid", examTid);
        map.put("score", score);
        // The answer array goes in as a JSON string nested inside the JSON body, not as a nested
        // array.
        map.put("examJson", jsonArray.toString());
        String json = JsonUtils.toJsonMap(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("提交试卷 ： " + params + " , json ; " + json);
        HttpApi api = new HttpApi(this);
        // The reply comes back through onSuccess or onFailure under the port name "commit_list".
        api.submitExam(this, "commit_list", params);
    }

    public void applyExamInfo(ClassOfExamInfo.DataBean dateList) {
        examMinutes = Integer.parseInt(dateList.getI_examMinute());
        tv_className.setText(dateList.getS_majorName());
        qualifiedScore = dateList.getF_qualifiedScore();// 及格分
        fullScore = dateList.getF_examfullmarks();// 满分
        //设置倒计时
        countDownTimer = new CountdownTimerHelper(examMinutes * 1000 * 60 + Integer.parseInt(dateList.getI_examMinute()), 1000L, tv_time, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the face-capture request started in verifyAndSubmitExam is handled. cameraStarted
        // is cleared first so the user can try again.
        if (5 == requestCode) {
            Logger.logLong("hasStartCameraActivity:" + cameraStarted);
            cameraStarted = false;
            // No data means the capture screen closed without a result. The exam ends without
            // submitting if time is up; otherwise it simply continues.
            if (null == data) {
                if (timerFinished) {
                    finish();
                }
                return;
            }
            boolean examCaptureResult = data.getBooleanExtra("captureResult", false);
            Logger.logLong("examCaptureResult:" + examCaptureResult);
            if (examCaptureResult) {
                submitExam();
            } else if (419 == data.getIntExtra("captureResultCode", -1)) {
                // 抓拍验证时超过最大限定次数
                Logger.logLong("抓拍验证时超过最大限定次数");
                if (timerFinished) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onSuccess(String requestPort, Object o) {
        super.onSuccess(requestPort, o);
        if (requestPort.equals("test_list")) {
            testListInfo = (TestListInfo) o;
            Logger.logLong("考试试题 ：" + testListInfo.toString());
            ArrayList<TestListInfo.ListBean> list = (ArrayList<TestListInfo.ListBean>) testListInfo.getListSingle();
            ArrayList<TestListInfo.ListBean> checkSingle = (ArrayList<TestListInfo.ListBean>) testListInfo.getCheckSingle();
            ArrayList<TestListInfo.ListBean> judgeSingle = (ArrayList<TestListInfo.ListBean>) testListInfo.getJudgeSingle();
            // Questions are ordered as all single-choice, then multiple-choice, then true/false,
            // and page positions follow that order.
            testList.addAll(list);
            testList.addAll(checkSingle);
            testList.addAll(judgeSingle);
            // answers, testList and fragments grow in step, so index i refers to the same question
            // in all three.
            for (int i = 0; i < testList.size(); i++) {
                TestPutJsonInfo putJsonInfo = new TestPutJsonInfo();
                putJsonInfo.setI_qid(String.valueOf(testList.get(i).getI_id()));
                putJsonInfo.setS_answers("");
                putJsonInfo.setI_iscorrect("0");
                answers.add(putJsonInfo);
                TestFragment fragment = new TestFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("listbean", testList.get(i));
                // The fragment receives this question's answer record, and submitExam later reads
                // the answers list, so the answer each fragment records is what gets submitted.
                bundle.putSerializable("jsonList", putJsonInfo);
                bundle.putInt("position", i);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            //启动计时
            countDownTimer.start();
        } else if (requestPort.equals("commit_list")) {
            SubmitExamInfo submitExamInfo = (SubmitExamInfo) o;
            ToastUtils.show(this, submitExamInfo.getData());
            Intent intent = new Intent(this, TestResultActivity.class);
            // The score is the local total from submitExam, not a value read from the server
            // reply.
            intent.putExtra("score", score);
            intent.putExtra("markScore", qualifiedScore);
            intent.putExtra("sumScore", fullScore);
            navigator.startNext(this, intent, false);
        } else {
            String testNumberRemain = "testnumber_remain";
            // The "testnumber_remain" reply is accepted here but nothing is done with it.
            if (requestPort.equals(testNumberRemain)) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examing;
    }

    @Override
    protected void initData() {
        // Annotated views must be injected before applyExamInfo writes to tv_className and the
        // ViewPager receives its adapter.
        x.view().inject(this);
        fragments = new ArrayList<>();
        testList = new ArrayList<>();
        answers = new ArrayList<>();
        Intent intent = getIntent();
        // Without this extra, examTid and verifyMode keep their defaults, and the question request
        // is still sent with that examTid.
        if (intent.hasExtra("dateList")) {
            String dateList = intent.getStringExtra("dateList");
            //获取考试详情
            examInfo = JsonUtils.fromJson(dateList, ClassOfExamInfo.DataBean.class);
            examTid = String.valueOf(examInfo.getI_tid());
            // 人脸验证模式
            verifyMode = examInfo.getI_isExamingVerification();
            applyExamInfo(examInfo);
        }
        RequestParams params = new RequestParams("https://api.study.example/api/ExamSetting/GetTrainExamQuestion_APPNew");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", examTid);
        String params1 = JsonUtils.toJsonMap(map);
        params.setAsJsonContent(true);
        params.setBodyContent(params1);
        Logger.logLong("开始考试 ， 试题：" + params1);
        HttpApi api = new HttpApi(this);
        api.getTestList(this, "test_list", params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Log.e("jl" , "考题 initImmersionBar ： " + examView);
        // Applies the immersive status-bar styling using the exam_view header found in initView.
        ImmersionHelper.getInstance().initImmersionBar(this, examView);
    }


    @Override
    protected void initView() {
        examView = findViewById(R.id.exam_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from calling onCountdownFinished, and so submitting, after
        // the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onFailure(String requestPort, Object o) {
        super.onFailure(requestPort, o);
        // Failures from any request port, whether loading or submitting, are only logged and shown
        // as a toast; nothing is retried.
        Logger.logLong("onError Mes : " + o.toString());
        ToastUtils.show(this, o.toString());
    }

    @Override
    public void onCountdownFinished() {
        // The flag is set before verification so that a failed or cancelled capture started at
        // time-up ends the activity. If a capture is already open, verifyAndSubmitExam returns and
        // its result decides the outcome.
        timerFinished = true;
        verifyAndSubmitExam();
    }
}
