/*
 * Shows one training's enrolled courses in three groups by i_ctype (1 professional, 2 required, 3
 * elective), each with learned and total hour counts, and opens a course either directly or after
 * a face check. initData reads the intent extras and section limits, creates the lists and calls
 * loadCourseList. The response reaches onSuccess, which rebuilds or extends the lists and totals
 * and then decides whether the two make-up buttons show. onItemClick stores selectedClassId, which
 * openCourseWatchPage reads later, including after CameraActivity returns with request code 2.
 * Returning from the player with request 110 and result 8 clears the lists and reloads them.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.StudyCenter1Detai2Adapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.MyListView;
import com.example.administrator.yiluxue.view.MyScrollView;
import com.example.administrator.yiluxue.http.HttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * The same layout is also returned by getLayoutId.
 */
@ContentView(R.layout.activity_studydetail1)
public class StudyCenterDetails2Activity extends BaseActivity2 implements MyScrollView.OnScrollToBottomListener{
    // 学习中心详情页 分为 专业课 、公需课、 选修课

    @ViewInject(R.id.include_studydetail1_view) private LinearLayout includeView ;
    @ViewInject(R.id.tv_title)private TextView tv_title;
    /*补课*/
    @ViewInject(R.id.tv_study_detail1_pro_make_up) private TextView mTvMakeUpPro;
    @ViewInject(R.id.tv_study_detail1_public_make_up) private TextView mTvMakeUpPublic;

    /*控制 wellcome layout 部分*/
    @ViewInject(R.id.welcome_layout) private LinearLayout welcome_layout;
    @ViewInject(R.id.txt_right) private TextView tv_makeUp;
    @ViewInject(R.id.tv_welcome) private TextView tv_welcome;


    @ViewInject(R.id.my_scorllView)
    private MyScrollView mScrollView;
    /* 数据内容显示 */
    @ViewInject(R.id.layout_must ) private RelativeLayout mMustLayout;
    @ViewInject(R.id.class_muststudy_list) private MyListView mMustStudyList;
    @ViewInject(R.id.layout_select) private RelativeLayout mSelectLayout;
    @ViewInject(R.id.class_couldstudy_list)
    private MyListView mCouldStudyList;
    @ViewInject(R.id.layout_professional) private RelativeLayout mProfessional;
    @ViewInject(R.id.class_professionalstudy_list)
    private MyListView mProfessinalStudyList; // 专业课
    /*专业课*/
    @ViewInject(R.id.tv_selectZ_learnClassNum_tv)
    private TextView selectZ_learnClassNum_tv;      // 当前课时数
    @ViewInject(R.id.tv_selectZ_totalClassNum_tv)
    private TextView selectZ_totalClassNum_tv;      // 课时总数
    /*公需课*/
    @ViewInject(R.id.tv_require_learnClassNum_tv)
    private TextView require_learnClassNum_tv;      // 当前课时数
    @ViewInject(R.id.tv_require_totalClassNum_tv)
    private TextView require_totalClassNum_tv;      // 课时总数
    /*选修课*/
    @ViewInject(R.id.tv_selective_learnClassNum_tv)
    private TextView selective_learnClassNum_tv;
    @ViewInject(R.id.tv_selective_totalClassNum_tv)
    private TextView selective_totalClassNum_tv;
    /* 已选课程 集合，分为  必修课、选修课、以及专业课*/
    private ArrayList<StudyCenterDetailInfo.DataBean> mustCourseList;

    private ArrayList<StudyCenterDetailInfo.DataBean> selectiveCourseList;
    private ArrayList<StudyCenterDetailInfo.DataBean> professionalCourseList;

    /*分页显示*/
    private int pageIndex = 1;
    /**
     * Taken from each list response and compared with pageIndex to stop paging.
     */
    private int pageCount = 1;

    /**
     * trainingId goes into every list request; this field and the three after it are read from the
     * intent and passed on unchanged to the course player and make-up screens.
     */
    private String trainingId;
    private String hangingFlag;
    private String hangingTime;
    private String cheatFlag;

    /*学前人脸！识别*/
    private int faceVerification = -1;
    /*学习中抓拍*/
    private int learningCapture = -1 ;
    /**
     * Defaults to 0 when the extra is absent and is only forwarded to the course player.
     */
    private int learningCaptureTime = 0 ;


    /*当前选中课程的id*/
    String selectedClassId = "";

    /**
     * Sums of i_classhournum per group over every page loaded since the last page-1 reset; the
     * make-up checks compare them with the section limits.
     */
    int proTotalHours = 0 , mustTotalHours = 0 , selectiveTotalHours = 0 ;//标准总课时数量
    /**
     * Sums of i_learningClassCount per group, shown beside the totals.
     */
    int proLearnedCount = 0 ,  mustLearnedCount = 0 , selectiveLearnedCount = 0 ;




    /**
     * xUtils binds these four clicks; the two make-up buttons differ only in the flag string
     * handed to the make-up screen.
     */
    @Event({R.id.btn_left , R.id.img_guanbi , R.id.tv_study_detail1_pro_make_up ,
        R.id.tv_study_detail1_public_make_up})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.img_guanbi://关闭提示面板
                welcome_layout.setVisibility(View.GONE);
                break;
            case R.id.tv_study_detail1_pro_make_up://专业课补课
                openMakeUpLesson("makeUpMissedLesson");
                break;
            case R.id.tv_study_detail1_public_make_up://公需课补课
                openMakeUpLesson("makeUpMissedLessonPublic");
                break;
        }

    }
    /**
     * position indexes straight into the matching list because each adapter wraps that same list
     * object.
     */
    @Event(type = AdapterView.OnItemClickListener.class,
        value = {R.id.class_professionalstudy_list , R.id.class_muststudy_list , R.id.class_couldstudy_list})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打开所选课程
        String idStr = "";
        // If the list id matches no case, idStr stays "" and progress stays 0, so a face check
        // could still be requested.
        int i_learningProgress = 0 ;
        switch (parent.getId()) {
            case R.id.class_professionalstudy_list://专业课列表
                idStr = String.valueOf(professionalCourseList.get(position).getI_id());
                i_learningProgress = professionalCourseList.get(position).getI_learningProgress();
                break;

            case R.id.class_muststudy_list://必修课列表
                idStr = String.valueOf(mustCourseList.get(position).getI_id());
                i_learningProgress = mustCourseList.get(position).getI_learningProgress();
                break;

            case R.id.class_couldstudy_list://选修课列表
                idStr = String.valueOf(selectiveCourseList.get(position).getI_id());
                i_learningProgress = selectiveCourseList.get(position).getI_learningProgress();
                break;

            default:
                break;
        }
        selectedClassId = idStr ;
        Logger.logLong("mLearnVerification:" + faceVerification +"\t i_learningProgress:"+ i_learningProgress);
        // Only a value of exactly 1 demands a check, and only for unfinished courses: progress 100
        // opens the player directly, 99 goes to the camera first.
        if (faceVerification == 1  &&  i_learningProgress < 100) {
            // 当前课程需要人脸验证
            Logger.logLong("当前培训班需要人脸识别验证");
            // Request code 2 sends the camera result to onActivityResult, which opens the course
            // stored in selectedClassId if the match passes.
            CameraActivity.start(this, 2, "人脸核验" ,
                "非本人学习，本次学习要求本人学习",
                "face_verification");

        } else {
            openCourseWatchPage();
        }

    }

    @Override
    public void onFailure(String action, Object throwable) {
        super.onFailure(action, throwable);
        Logger.logLong("handleActionError : " + throwable);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        StudyCenterDetailInfo studyCenterDetailInfo = (StudyCenterDetailInfo)result ;
        // A null data list shows a toast and leaves the current lists and counts as they were.
        if (studyCenterDetailInfo.getData() == null || "[]".equals(result)) {
            ToastUtils.show(this, "暂无数据");
            return;
        }

        List<StudyCenterDetailInfo.DataBean> list = studyCenterDetailInfo.getData();
        Logger.logLong("学习中心返回数据 ：" + list.toString());
        // Matches the action tag that loadCourseList passes with its request.
        if (action.equals("list_checkClass2")) {
            pageCount = studyCenterDetailInfo.getPagecount();

            // On later pages nothing is cleared, so items append and totals accumulate; for
            // example professional hours 10 and 20 on page 1 and 15 on page 2 give proTotalHours
            // 45.
            if (pageIndex == 1) {
                mustCourseList.clear();
                selectiveCourseList.clear();
                professionalCourseList.clear();

                proTotalHours = 0 ; mustTotalHours = 0 ; selectiveTotalHours = 0 ;
                proLearnedCount = 0 ; mustLearnedCount = 0 ;selectiveLearnedCount = 0 ;
            }

            // Items whose i_ctype is not 1, 2 or 3 go into no list and add to no total.
            for (StudyCenterDetailInfo.DataBean courseTitleInfo : list) {
                if (courseTitleInfo.getI_ctype() == 1) {//专业课
                    proTotalHours += courseTitleInfo.getI_classhournum();
                    proLearnedCount += courseTitleInfo.getI_learningClassCount();
                    professionalCourseList.add(courseTitleInfo);
                } else if (courseTitleInfo.getI_ctype() == 2) {//必修课
                    mustTotalHours += courseTitleInfo.getI_classhournum();
                    mustLearnedCount += courseTitleInfo.getI_learningClassCount();
                    mustCourseList.add(courseTitleInfo);
                } else if (courseTitleInfo.getI_ctype() == 3) {//可选课
                    selectiveTotalHours += courseTitleInfo.getI_classhournum();
                    selectiveLearnedCount += courseTitleInfo.getI_learningClassCount();
                    selectiveCourseList.add(courseTitleInfo);
                }
            }
            selectZ_learnClassNum_tv.setText(proLearnedCount + "");
            selectZ_totalClassNum_tv.setText(proTotalHours + "");
            require_learnClassNum_tv.setText(mustLearnedCount + "");
            require_totalClassNum_tv.setText(mustTotalHours + "");
            selective_learnClassNum_tv.setText(selectiveLearnedCount+ "");
            selective_totalClassNum_tv.setText(selectiveTotalHours+ "");

            // An empty group hides its whole section; no branch here sets it back to VISIBLE.
            if (mustCourseList.size() == 0) {
                mMustLayout.setVisibility(View.GONE);
            } else {
                // Each adapter is created once over the list field; the list object is never
                // replaced, only cleared and refilled, so setting the same adapter again shows the
                // new rows.
                if (mustAdapter == null) {
                    mustAdapter = new StudyCenter1Detai2Adapter(this, mustCourseList);
                }
                mMustStudyList.setAdapter(mustAdapter);
            }
            Logger.logLong("必修课列表数量 ： "+ mustCourseList.size());

            if (selectiveCourseList.size() == 0) {
                mSelectLayout.setVisibility(View.GONE);
            } else {
                if (selectiveAdapter == null) {
                    selectiveAdapter = new StudyCenter1Detai2Adapter(this, selectiveCourseList);
                }
                mCouldStudyList.setAdapter(selectiveAdapter);
            }
            Logger.logLong("选修课列表数量 ： "+ selectiveCourseList.size());

            if (professionalCourseList.size() == 0) {
                mProfessional.setVisibility(View.GONE);
            } else {
                if (professionalAdapter == null) {
                    professionalAdapter = new StudyCenter1Detai2Adapter(this,
                        professionalCourseList);
                }
                mProfessinalStudyList.setAdapter(professionalAdapter);
            }
            Logger.logLong("专业课列表数量 ： "+ professionalCourseList.size());

            // Uses totals across all loaded pages, so the make-up buttons reflect every page
            // fetched so far.
            showProMakeUp(proTotalHours,selectiveTotalHours);
            showPublicMakeUp(mustTotalHours);
        }
    }



    @Override
    protected void initData() {
        // Parses the stored login JSON for the customer number used by openMakeUpLesson; this
        // needs the stored string to parse into a non-null object.
        customerNo11 = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class)
            .getS_customerno();

        // Registers this activity so reaching the bottom of the scroll view can load the next
        // page.
        mScrollView.setOnScrollToBottomLintener(this);
        tv_title.setText("学习中心");
        Intent intent = getIntent();
        trainingId = intent.getStringExtra("tid");
        hangingFlag = intent.getStringExtra("selIsHanging");
        hangingTime = intent.getStringExtra("setHangningTime");
        cheatFlag = intent.getStringExtra("selIsCheat");
        /*人脸识别*/
        faceVerification = intent.getIntExtra("learnVerification", -1);
        Logger.logLong( "学前人脸核验-mLearnVerification:" + faceVerification);
        learningCapture = intent.getIntExtra("learningCapture", -1);
        Logger.logLong("学习抓拍-mLearnVerification:" + learningCapture);
        learningCaptureTime = intent.getIntExtra("learningCaptureTime", 0);
        Logger.logLong("学习抓拍间隔-mLearnVerification:" + learningCaptureTime);

        // Without this extra the section flags, limits and autoPlay stay 0, so both make-up
        // buttons stay hidden and studyCenterData stays null.
        if (intent.hasExtra("StudyCenterDataBean")) {
            studyCenterData = JsonUtils.fromJson(intent.getStringExtra("StudyCenterDataBean"),
                StudyCenterInfo.DataBean.class);
            proSectionOpen =studyCenterData.getI_isProSection();
            proClassesLimit =studyCenterData.getI_proClassesCountMlimit();
            selectiveSectionOpen =studyCenterData.getI_isSelectiveSection();
            selectiveClassesLimit =studyCenterData.getI_selectiveClassesCountMlimit();
            autoPlay = studyCenterData.getI_isAutoPlay();
            Logger.logLong( "专业课是否开启选课区间：" + proSectionOpen + "\t专业课最大限制课时数:" +
                proClassesLimit +
                "\n选修课是否开启选课区间：" + selectiveSectionOpen +"\t选修课最大限制课时数："+selectiveClassesLimit);

            publicSectionOpen =studyCenterData.getI_isPublicSection();
            publicClassesLimit =studyCenterData.getI_publicClassesCountMlimit();

        }

        //准备数据
        mustCourseList = new ArrayList<>();
        professionalCourseList = new ArrayList<>();
        selectiveCourseList = new ArrayList<>();

        // The lists are created before the request so onSuccess has lists to clear and fill.
        loadCourseList();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersive status bar to the included header view.
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);

    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields and @Event handlers of this activity.
        x.view().inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logLong( "data:" + data);
        /**课程页面返回后重新加载进度*/
        if (8 == resultCode && 110 == requestCode) {
            Logger.logLong( "上一个页面销毁，重新获取数据显示进度");

           // Result code 8 from request 110 means the course player returned, so lists are cleared
           // and refetched to show fresh progress; pageIndex is left unchanged, so the refetch
           // asks for the current page.
           mustCourseList.clear();
            selectiveCourseList.clear();
            professionalCourseList.clear();

            loadCourseList();

        }

        // A null result intent, such as leaving the camera without a result, does nothing.
        if (requestCode == 2) {//人脸核验返回
            if (data == null) {
                return;
            }
            Logger.logLong( "验证通过了是本人需要进入到课程观看页面去了");
            if (data.hasExtra("similarity")) {
                String similarity = data.getStringExtra("similarity");
                Logger.logLong( "similarity:" + similarity);
                // s starts at -2; a null similarity becomes "-1" and an unparsable one keeps -2,
                // so both fall below 85 and are rejected, while "90" opens the course and "84"
                // shows the toast.
                int s = -2;
                try {
                    similarity = similarity == null ? "-1" : similarity;
                    s = Integer.parseInt(similarity);
                } catch (Exception e) {
                    Logger.logLong("人脸验证相似度转换异常：" + e.toString());
                }
                if (s < 85) {
                    ToastUtils.show(StudyCenterDetails2Activity.this, "非本人学习，本次学习要求本人学习");
                    return;
                }
                openCourseWatchPage();
            }
        }

    }

    /*打开课程观看页面 */
    private void openCourseWatchPage() {
        // Uses selectedClassId from the last item click; request code 110 is what lets
        // onActivityResult reload progress when the player finishes with result 8.
        Intent intentWebView = new Intent(StudyCenterDetails2Activity.this,
            ClassResourceActivity.class);
        intentWebView.putExtra("id", selectedClassId);
        intentWebView.putExtra("tid", trainingId);
        intentWebView.putExtra("selIsHanging", hangingFlag);
        intentWebView.putExtra("setHangningTime", hangingTime);
        intentWebView.putExtra("selIsCheat", cheatFlag);
                /*学习中抓拍*/
        intentWebView.putExtra("learningCapture",learningCapture);
        intentWebView.putExtra("learningCaptureTime",learningCaptureTime);
        // autoPlay is 0 when the study center extra was absent.
        intentWebView.putExtra("autoPlay",autoPlay);
        startActivityForResult(intentWebView, 110);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * selectiveTotalHours is only logged; the button shows when the professional section flag is
     * nonzero and bought hours are below the limit, such as 45 hours against a limit of 60.
     */
    private void showProMakeUp(int proTotalHours ,int selectiveTotalHours) {
        Logger.logLong("已购买的专业课课时数："+ proTotalHours+"\t已购买的选修课课时数：" + selectiveTotalHours);
        if ((proSectionOpen != 0 && proTotalHours < proClassesLimit)) {
            mTvMakeUpPro.setText(getString(R.string.common_make_up_lessons));
            mTvMakeUpPro.setVisibility(View.VISIBLE);
        } else {
            mTvMakeUpPro.setVisibility(View.GONE);
        }
    }

    private void showPublicMakeUp(int mustTotalHours) {
        Logger.logLong("已购买的公需课课时数："+ mustTotalHours);
        // Unlike the professional check, the public flag must be exactly 1, not just nonzero.
        if (1 == publicSectionOpen && mustTotalHours < publicClassesLimit) {
            mTvMakeUpPublic.setText(getString(R.string.common_make_up_lessons));
            mTvMakeUpPublic.setVisibility(View.VISIBLE);
        } else {
            mTvMakeUpPublic.setVisibility(View.GONE);
        }
    }

    /**
     * Paging is driven by the professional list alone: its last item must be visible when the
     * scroll view reports the bottom.
     */
    @Override
    public void onScrollToBottom(boolean bottom) {
        if (bottom && mProfessinalStudyList.getLastVisiblePosition() == (mProfessinalStudyList.getCount() -1)) {
            // With pageCount 3, pageIndex goes 1 to 2 to 3; at 3 the toast shows and no request is
            // made.
            if (pageIndex > pageCount) {
                return;
            }
            if (pageIndex == pageCount) {
                ToastUtils.show(this, "没有更多数据");
                return;
            }
            ++pageIndex;
            loadCourseList();
        }
    }


    /*打开补课中心*/
    private void openMakeUpLesson(String flag) {
        // When isRestrictedCustomer returns true for the stored customer number, the make-up
        // screen is not opened.
        if (ToastUtils.isRestrictedCustomer(customerNo11, this, "请前往电脑端进行补课")) return;
        Intent intent = new Intent();
        intent.setClass(StudyCenterDetails2Activity.this, StudyCenterDetails1Activity.class);
        intent.putExtra("title", "补课中心");
        intent.putExtra("flag", flag);
        intent.putExtra("tid", trainingId);
        // Passes the section settings and the current required and professional totals so the
        // make-up screen can work out the remaining hours.
        intent.putExtra("StudyCenterDataBean", JsonUtils.toJson(studyCenterData));
        intent.putExtra("publicSelSum", mustTotalHours);
        intent.putExtra("proSelSum", proTotalHours);
        navigator.startNext(this, intent, false);
    }
    private void loadCourseList() {
        // Posts a JSON body with the training id, stored uid, a page size of 300 and the current
        // pageIndex; the response comes back to onSuccess under the action tag "list_checkClass2".
        RequestParams params = new
            RequestParams("https://api.studyportal.example/api/UserTrainCourse/GetUserLearningCourseList_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("tid", trainingId);
        map.put("uid",prefs.getString("uid",""));
        map.put("pagesize", 300);
        map.put("pageindex", pageIndex);
        String json = JsonUtils.toJsonMap(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("****学习中心 课程列表params**" + params +" , json : "+json);
        new HttpApi(this).getStudyCenterDetail(this, "list_checkClass2", params);
    }

    /**
     * Created lazily in onSuccess the first time their group has items, then reused.
     */
    private StudyCenter1Detai2Adapter mustAdapter;
    private StudyCenter1Detai2Adapter selectiveAdapter;
    private StudyCenter1Detai2Adapter professionalAdapter;


    /*补课信息*/
    private StudyCenterInfo.DataBean  studyCenterData;

    /**
     * Section flags and hour limits copied from the study center extra in initData; all stay 0 if
     * it is absent.
     */
    private int  proSectionOpen ;
    private   int proClassesLimit;
    private int  selectiveSectionOpen ;
    private int selectiveClassesLimit;
    private int  publicSectionOpen ;
    private int publicClassesLimit;
    /**
     * Filled from the stored login in initData and checked before opening the make-up screen.
     */
    private String customerNo11;
    private int autoPlay ;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_studydetail1;
    }
}
