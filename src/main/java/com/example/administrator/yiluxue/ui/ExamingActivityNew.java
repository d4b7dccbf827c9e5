/*
 * Runs a timed exam. The exam settings arrive as JSON in the "dateList" extra and set the question
 * counts, the scores and the countdown. They also shape a GetQuestions request, whose reply
 * becomes one TestFragmentNew page per question in the ViewPager, each paired with the answerSheet
 * entry at the same index. Submission starts from the commit button or from the countdown ending:
 * when face verification is on, CameraActivity runs first and onActivityResult carries on; then a
 * Token request returns the request number that submitExam puts into the Save request. All three
 * replies come back through onSuccess and onFailure, told apart by the URL string given to
 * HttpApi, and a successful save leads through a 3-second dialog to TestResultActivity.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.listener.CountdownCallback;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassExamSettingInfo;
import com.example.administrator.yiluxue.ui.entity.LearnTokenInfo;
import com.example.administrator.yiluxue.ui.entity.SubmitExamInfoNew;
import com.example.administrator.yiluxue.ui.entity.TestListInfoNew;
import com.example.administrator.yiluxue.ui.entity.TestPutJsonInfoNew;
import com.example.administrator.yiluxue.ui.fragment.TestFragmentNew;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.ConfirmDialog;
import com.example.administrator.yiluxue.view.dialog.DialogClickListener;
import com.example.administrator.yiluxue.view.dialog.DialogDismissListener;
import com.example.administrator.yiluxue.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试答题
 */

@ContentView(R.layout.activity_examing)
public class ExamingActivityNew extends BaseActivity2 implements CountdownCallback {

    /**
     * 答题列表
     */
    private ArrayList<Fragment> fragments;
    /**
     * Set from the GetQuestions reply in onSuccess; its data list is split by type into questions.
     */
    private TestListInfoNew testList;
    private MyFragmentViewPagerAdapter pagerAdapter;
    /**
     * Exam settings decoded from the "dateList" extra; stays null when that extra is absent.
     */
    private ClassExamSettingInfo.DataBean examSetting;
    /**
     * 专业ID
     */
    private int specialtyId;
    /**
     * 随机抽取单选考试题目数
     */
    private int singleChoiceNum;
    /**
     * 单选题分值
     */
    private int singleChoiceScore;

    /**
     * One answer entry per question, at the same index as questions and fragments; each fragment
     * gets its entry, and submitExam serialises the list in this order and sums the scores of
     * entries marked correct.
     */
    private List<TestPutJsonInfoNew> answerSheet;

    /**
     * 随机抽取多选考试题目数
     */
    private int checkQuestionNum;

    /**
     * Exam id as text; it is sent as-is in GetQuestions and Save, and parsed to int in submitExam
     * for the Sign value, so it must hold a decimal integer by then.
     */
    private String tid;
    /**
     * 多选题分值
     */
    private int checkQuestionScore;
    /**
     * 随机抽取判断考试题目数
     */
    private int judgeQuestionNum;
    /**
     * 判断题分值
     */
    private int judgeQuestionScore;
    /**
     * Questions regrouped by type: all single-choice (type 1), then multi-choice (2), then
     * true/false (3); ViewPager page i shows questions.get(i).
     */
    private List<TestListInfoNew.DataBean> questions;

    /**
     * 考试及格分数
     */
    private int qualifiedScore;
    /**
     * 考试总分值
     */
    private int fullScore;
    /**
     * Root view with id exam_view, found in initView and handed to ImmersionHelper in
     * initImmersionBar.
     */
    private View examView;
    @ViewInject(R.id.tv_className)
    private TextView tv_className;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    /**
     * 是否启用人脸验证
     */
    private int verificationFlag;

    /**
     * Exam length in minutes from the settings, used to size the countdown.
     */
    private int examMinutes;
    /**
     * When 1, CustomerNo is added to the GetQuestions body.
     */
    private int questionBankFlag;
    /**
     * When 1, IsExameCourse is added to the GetQuestions body.
     */
    private int examCourseFlag;
    /**
     * Customer number from the settings, replaced by an empty string when null, so the CustomerNo
     * field is never null.
     */
    private String customerNo6;

    /**
     * True while a face capture launched by verifyAndSubmitExam is pending; it blocks a second
     * launch and is reset in onActivityResult for request code 5.
     */
    private boolean cameraStarted = false;
    /**
     * Set once the countdown ends; after that, a face capture that is abandoned or over its limit
     * closes the activity instead of leaving it open.
     */
    private boolean timerFinished;
    private CountdownTimerHelper countDownTimer;

    private int score;//计算用户的考试分数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examing;
    }

    @Override
    protected void initData() {
        // Injects the @ViewInject fields; it has to come before applyExamSetting, which writes
        // tv_className.
        x.view().inject(this);

        fragments = new ArrayList<>();
        questions = new ArrayList<>();
        answerSheet = new ArrayList<>();
        if (getIntent().hasExtra("dateList")) {
            String data = getIntent().getStringExtra("dateList");
            examSetting = JsonUtils.fromJson(data, ClassExamSettingInfo.DataBean.class);
            tid = String.valueOf(examSetting.getI_tid());
            verificationFlag = examSetting.getI_isExamingVerification();
            questionBankFlag = examSetting.getI_isQuestionBank();
            examCourseFlag = examSetting.getI_isExamCourse();
            // The customer number must be stored before applyExamSetting runs, because that method
            // compares it when choosing specialtyId.
            customerNo6 = examSetting.getS_customerNo();
            if (customerNo6 == null) {
                customerNo6 = "";
            }
            applyExamSetting(examSetting);
        }
        RequestParams params = new RequestParams("https://examinationapi.training.example/api/TrainingPlatform/GetQuestions");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", prefs.getString("uid", ""));
        map.put("Tid", tid);
        map.put("SpecialtyId", specialtyId);
        map.put("SingleChoiceQuestionNum", singleChoiceNum);
        map.put("CheckQuestionNum", checkQuestionNum);
        map.put("JudgequestionNum", judgeQuestionNum);
        // CustomerNo goes only into question-bank exams (flag 1) and IsExameCourse only when the
        // course flag is 1; with other values these keys are left out of the body.
        if (questionBankFlag == 1) {
            map.put("CustomerNo", customerNo6);
        }
        if (examCourseFlag == 1) {
            map.put("IsExameCourse", examCourseFlag);
        }
        map.put("IsRandomCode", 1);
        String jsonMap = JsonUtils.toJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonMap);
        Logger.logLong("开始考试 ， 试题：" + params + "\njsonMap：" + jsonMap);
        // The URL is also the tag that onSuccess and onFailure compare to recognise this reply.
        new HttpApi(this).getTestListNew(this, "https://examinationapi.training.example/api/TrainingPlatform/GetQuestions", params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Log.e("jl", "考题 initImmersionBar ： " + examView);
        ImmersionHelper.getInstance().initImmersionBar(this, examView);
    }

    @Override
    protected void initView() {
        examView = findViewById(R.id.exam_view);
    }

    @Event({R.id.btn_commit, R.id.btn_last, R.id.btn_next})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_last:
                if (viewPager.getCurrentItem() == 0) {
                    ToastUtils.show(this, "已经是第一题！");
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.btn_next:
                if (viewPager.getCurrentItem() == fragments.size() - 1) {
                    ToastUtils.show(this, "已经是最后一题！请确认后提交！");
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.btn_commit:
                // A true result from isFastClick drops a quick repeat tap, so a double tap on
                // commit does not start two submissions.
                if (PriceFormatter.isFastClick()) {
                    return;
                }
                verifyAndSubmitExam();
                break;
            default:
                break;
        }
    }

    /**
     * Shared entry point for manual commit and the countdown end. With verificationFlag 1 it
     * launches face capture with request code 5, unless one is pending, and the flow resumes in
     * onActivityResult; any other value goes straight to the token request.
     */
    private void verifyAndSubmitExam() {
        Logger.logLong("hasStartCameraActivity:" + cameraStarted + "\n hasTimerFinish:" + timerFinished);
        if (1 == verificationFlag) {
            if (cameraStarted) return;
            CameraActivity.startWithParams(this, 5, "人脸核验", "非本人考试，本次学习要求本人考试", "face_capture_exam", tid, "0", "0");
            // Set after the launch so that a second commit, or the timer ending while the camera
            // is open, does not start another capture.
            cameraStarted = true;
        } else {
            requestExamToken();
        }
    }

    /**
     * Asks for a request number; the reply reaches onSuccess under the Token URL and is passed to
     * submitExam as RequestNo.
     */
    private void requestExamToken() {
        String url = "https://learn.training.example/api/Examination/Token";
        RequestParams params = new RequestParams(url);
        new HttpApi(this).getLearnToken(this, url, params);
    }


    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        if ("https://examinationapi.training.example/api/TrainingPlatform/GetQuestions".equals(url)) {
            testList = (TestListInfoNew) result;
            Logger.logLong("考试试题 ：" + testList.toString());
            Logger.logLong("考试题数量：" + (testList.getData() == null ? 0 : testList.getData().size()));
            List<TestListInfoNew.DataBean> questionData = testList.getData();
            // A missing or empty list offers only an exit dialog; no pages are built and the
            // countdown is not started.
            if (questionData == null || questionData.size() == 0) {
                showExitDialog("暂无考试题目，请稍后重试！");
                return;
            }
            TestListInfoNew.DataBean bean;
            List<TestListInfoNew.DataBean> questionsDanxuan = new ArrayList<>();//单选
            List<TestListInfoNew.DataBean> questionsDuoxuan = new ArrayList<>();
            List<TestListInfoNew.DataBean> questionsDanduan = new ArrayList<>();
            int type;
            // Each question gets the per-type score from the settings; types other than 1, 2 or 3
            // are only logged and are never shown or submitted. Types [3,1,2,1] end up ordered
            // 1,1,2,3.
            for (int i = 0; i < questionData.size(); i++) {
                bean = questionData.get(i);
                type = bean.getType();
                if (type == 1) {
                    bean.setScore(singleChoiceScore);
                    questionsDanxuan.add(bean);
                } else if (type == 2) {
                    bean.setScore(checkQuestionScore);
                    questionsDuoxuan.add(bean);
                } else if (type == 3) {
                    bean.setScore(judgeQuestionScore);
                    questionsDanduan.add(bean);
                } else {
                    Logger.logLong("type:" + type);
                }
            }
            questions.addAll(questionsDanxuan);    //单选
            questions.addAll(questionsDuoxuan);    //多选
            questions.addAll(questionsDanduan);    //判断
            TestPutJsonInfoNew answerBean;
            TestFragmentNew testFragment;
            // Answer entries start as not answered ("您未选择", IsCorrect 0), and each fragment
            // receives the question, the entry at the same index and its position.
            for (int i = 0; i < questions.size(); i++) {
                answerBean = new TestPutJsonInfoNew();
                answerBean.setCode(String.valueOf(questions.get(i).getCode()));
                answerBean.setAnswers("您未选择");
                answerBean.setIsCorrect(0);//0 默认未作答  1 正确
                answerSheet.add(answerBean);

                testFragment = TestFragmentNew.newInstance(questions.get(i), answerSheet.get(i), i);
                fragments.add(testFragment);
            }

            pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // The timer starts only after the pages exist, so exam time counts from when the
            // questions are shown.
            countDownTimer.start();
        } else if (url.equals("https://learn.training.example/api/Examination/Token")) {
            // The instanceof check guards the cast; any other result type is ignored and nothing
            // is saved.
            if (result instanceof LearnTokenInfo) {
                submitExam(((LearnTokenInfo) result).getData());
            }
        } else if (url.equals("https://learn.training.example/api/Examination/Save")) {
            Logger.logLong(" info.getData():" + ((SubmitExamInfoNew) result).getData());
            // After a successful save, the dialog dismisses itself after 3000 ms and its dismiss
            // listener opens the result screen.
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setMessage("考试完成，将在3秒后跳转！");
            dialog.setDismissDelay(3000L);
            dialog.setOnDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss(BaseDialog baseDialog) {
                    showTestResult();
                }
            });
            dialog.show();

        } else if (url.equals("testnumber_remain")) { //剩余答题次数
        }
    }


    /**
     * Passes the score computed in submitExam, the pass mark and the full marks to
     * TestResultActivity.
     */
    private void showTestResult() {
        Intent intent = new Intent(this, TestResultActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("markScore", qualifiedScore);
        intent.putExtra("sumScore", fullScore);
        navigator.startNext(this, intent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Face-capture result. A null intent only closes the exam if time is up. captureResult
        // true continues to the token request. A false result with code 419 (capture limit
        // reached) closes the exam only after timeout, and any other failure leaves it open so
        // commit can try again.
        if (5 == requestCode) {
            Logger.logLong("hasStartCameraActivity:" + cameraStarted);
            // Cleared first so that a later commit can launch capture again.
            cameraStarted = false;
            if (data == null) {
                if (timerFinished) {
                    finish();
                }
                return;
            }
            boolean examCaptureResult = data.getBooleanExtra("captureResult", false);
            Logger.logLong("examCaptureResult:" + examCaptureResult);
            if (examCaptureResult) {
                requestExamToken();
            } else {
                if (419 == data.getIntExtra("captureResultCode", -1)) {
                    Logger.logLong("抓拍验证时超过最大限定次数");
                    if (timerFinished) {
                        finish();
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where applyExamSetting never created the countdown; the
        // reference is dropped after cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Copies the settings into the fields used by the question request, the scoring and the result
     * screen. It also creates the countdown with 1000 ms ticks written to tv_time, which reports
     * back through onCountdownFinished.
     */
    public void applyExamSetting(ClassExamSettingInfo.DataBean dataBean) {
        examMinutes = dataBean.getI_examMinute();
        tv_className.setText(dataBean.getS_showName());
        qualifiedScore = dataBean.getF_qualifiedScore();
        fullScore = dataBean.getF_examfullmarks();
        countDownTimer = new CountdownTimerHelper(examMinutes * 1000 * 60 + dataBean.getI_examMinute(), 1000L, tv_time, this);
        specialtyId = dataBean.getI_majorTypeId();
        // For these two customer numbers, specialtyId is forced to 1000 instead of the settings'
        // major type.
        if ("wzjx20210303".equals(customerNo6) || "wzjcxh20200507".equals(customerNo6)) {
            specialtyId = 1000;
        }
        singleChoiceNum = dataBean.getI_single_choice_question_num();
        singleChoiceScore = dataBean.getF_single_choice_question_score();
        checkQuestionNum = dataBean.getI_check_question_num();
        checkQuestionScore = dataBean.getF_check_question_score();
        judgeQuestionNum = dataBean.getI_judge_question_num();
        judgeQuestionScore = dataBean.getF_judge_question_score();
    }

    /**
     * Non-cancelable dialog with a single exit button, so the user can only leave the exam.
     */
    private void showExitDialog(String message) {

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setPositiveText("退出");
        dialog.setTitle((CharSequence) null);//设置标题

        dialog.setCancelable(false);//强制用户选择
        dialog.setListener(new DialogClickListener() {

            @Override
            public void onConfirm(BaseDialog dialog) {
                ExamingActivityNew.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        String mes;
        // Null or blank error results are replaced by a generic message.
        if (result == null || result.toString().trim().isEmpty()) {
            mes = "操作失败，请稍后重试！";
        } else {
            mes = result.toString();
        }
        Logger.logLong("onError Mes : " + mes);
        // A failed question load leaves nothing to answer, so it ends in the exit dialog; other
        // failures only show a toast, and the answers stay on screen for another commit.
        if ("https://examinationapi.training.example/api/TrainingPlatform/GetQuestions".equals(url)) {
            showExitDialog(mes);
        } else if ("https://learn.training.example/api/Examination/Token".equals(url)) {
            ToastUtils.show(this, mes);
        } else {
            ToastUtils.show(this, mes);
        }


    }

    /**
     * 提交试卷
     */
    private void submitExam(String dataToken) {
        // Score is reset here, so each submission recomputes it from answerSheet rather than
        // adding to an earlier total.
        score = 0;
        JSONArray answers = new JSONArray();
        try {
            JSONObject object = null;
            for (TestPutJsonInfoNew bean : answerSheet) {
                object = new JSONObject();
                object.put("Code", bean.getCode());
                object.put("Answers", bean.getAnswers());
                object.put("IsCorrect", bean.getIsCorrect());//是否为正确答案   0 默认未作答  1 正确

                // Only entries with IsCorrect 1 add their getScore(); three correct entries worth
                // 2 points each plus one wrong entry give 6.
                if (1 == bean.getIsCorrect()) {
                    score = score + bean.getScore();
                }
                answers.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mIUidStr = prefs.getString("uid", "");
        // The uid from preferences must be a decimal integer, as must tid; otherwise parseInt
        // throws and no Save request is sent.
        int mIUid = Integer.parseInt(mIUidStr);
        int mITid = Integer.parseInt(tid);
        // Sign is the MD5 of the MD5 of uid + tid + score * tid in decimal. With uid 100, tid 5
        // and score 80 the sum is 100 + 5 + 400 = 505, hashed from "505". The arithmetic is plain
        // int and wraps on overflow.
        int token = mIUid + mITid + score * mITid;
        String mToken = Md5Utils.md5(Integer.toString(token));
        mToken = Md5Utils.md5(mToken);
        String uid = mIUidStr;

        Logger.logLong("mIUid:" + mIUid + "\nmITid:" + mITid + "\ntoken:" + token + "\ntokenMd5:" + mToken);

        RequestParams requestParams = new RequestParams("https://learn.training.example/api/Examination/Save");
        JSONObject object = new JSONObject();
        try {
            object.put("RequestNo", dataToken);
            object.put("OperateDevice", "android");
            object.put("Sign", mToken);
            object.put("Uid", uid);
            object.put("Tid", tid);
            object.put("SpecialtyId", specialtyId);
            object.put("IsMockExamination", 0);//是否模拟考试
            object.put("ExamScore", score);//考试分数
            // The pass check is inclusive: with a pass mark of 60, a score of 60 gives 1.
            object.put("IsQualified", score >= qualifiedScore ? 1 : 0);   //是否合格

            object.put("Answers", answers);//考题
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(json);
        Logger.logLong("提交试卷 ： " + requestParams + " , json ; " + json);

        // The Save URL doubles as the tag onSuccess uses to show the completion dialog.
        new HttpApi(this).submitExamNew(this,   "https://learn.training.example/api/Examination/Save", requestParams);
    }

    @Override
    public void onCountdownFinished() {
        // Time-out takes the same path as commit; timerFinished is set first so that the
        // face-capture result handling can close the exam if that path fails.
        timerFinished = true;
        verifyAndSubmitExam();
    }

}
