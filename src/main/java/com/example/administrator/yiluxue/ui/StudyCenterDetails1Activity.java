/*
 * Runs a course-selection screen with three categories: tab 1 holds major courses, tab 2 holds
 * public required courses and tab 3 holds elective courses. readIntentExtras takes the hour
 * limits, prices and makeup mode from the launching intent, and then requestCourseList fetches
 * 20-item pages that onSuccess merges into one list per tab. Row clicks, the select-all row and
 * the selected-major dialog recount the selected hours and then call updateSelectionState, which
 * refreshes the tip, price and submit label. updateSelectionState also saves the tab's list as
 * JSON in prefs, and restoreSavedClassLists reads that JSON back before each merge and before
 * submit. Submitting runs checkSelectedHoursInvalid, buildSelectedCourseJson, pricing, a confirm
 * dialog and requestCreateOrder, and the order result leads either to a balance payment when the
 * amount is zero or to the payment screen.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.DataChangeCallback;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.StudyCenter1DetailAdapter;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.example.administrator.yiluxue.ui.entity.CreateOrderInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.MyListView;
import com.example.administrator.yiluxue.view.MyScrollView;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.ClassListDialog;
import com.example.administrator.yiluxue.view.dialog.ClassListDialogCallback;
import com.example.administrator.yiluxue.view.dialog.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选课：专业课，公需课，选修课
 */
@ContentView(R.layout.activity_select_studydetail1)
public class StudyCenterDetails1Activity extends BaseActivity2 implements DataChangeCallback,
        MyScrollView.OnScrollToBottomListener, AdapterView.OnItemClickListener {

    /**
     * The scroll container whose bottom event calls onScrollToBottom, which is the only place that
     * loads pages after the first.
     */
    @ViewInject(R.id.my_scorllView)
    private MyScrollView mScrollView;

    /**
     * The select-all row; initView makes it visible, and clicks on studydetails1_allcheck_lin
     * toggle allChecked.
     */
    @ViewInject(R.id.layout_count)
    RelativeLayout allSelectLin;
    /**
     * Its background is the only sign of allChecked: blue when every row of the current list is
     * checked and gray otherwise.
     */
    @ViewInject(R.id.studydetails1_checkbox)
    ImageView checkBoxBtn;

    //专业课总设置的学时数
    private int proClassesCount = 0;
    //专业课总最低设置的学时数
    private int proClassesMinHours;
    //专业课总最高设置的学时数
    private int proClassesMaxHours;
    //公需课总设置的学时数
    private int publicClassesCount = 0;
    //公需课总最高设置的学时数
    private int publicMaxHours;
    //公需课总最低设置的学时数
    private int publicMinHours;
    //选修课设置的学时数
    private int selectiveClassesCount = 0;
    //选修课最低设置的学时数
    private int selectiveMinHours;
    //选修课最高设置的学时数
    private int selectiveMaxHours;
    //选修课是否必选
    private int mandatory = 0;
    //缴费方式
    private int payMethod;
    /**
     * The training class id from the intent; it is sent with the list request and the order
     * request, and it is handed to the adapter on every setupAdapter call.
     */
    private String tid;
    //是否开启公需课时区间 0-关闭，1-开启
    private int isPublicSection;
    /**课程价格*/
    private float totalPrice;
    /**单价*/
    private float singlePrice;
    //初级价格
    private float juniorPrice;
    //中级价格
    private float midPrice;
    //高级价格
    private float highPrice;

    /**列表总页数*/
    private int pageCount;
    //选修课课时
    private int electiveTotalNum;
    //公需课课时
    private int publicTotalNum;
    //专业课课时
    private int majorTotalNum;
    //选中的专业课程课时数
    private int selectedMajorHours;
    //选中的公需课程课时数
    private int selectedPublicHours;
    //选中的选修课程课时数
    private int selectedSelectiveHours;
    //当前列表选中的课程数
    private int selectedCount;
    /** 需支付的总金额 */
    private float payAmount;
    /** 当前选择的tab标签 */
    private int currentTab = 1;

    /**
     * Public (tab 2) courses gathered across loaded pages; restoreSavedClassLists replaces its
     * contents with the prefs snapshot whenever that snapshot is not the placeholder.
     */
    private ArrayList<CheckClassListInfo.DataBean> requiredClassList;
    /**
     * Major (tab 1) courses from the loaded pages; it is cleared or merged in onSuccess, and its
     * check states are overridden from selectedMajorClasses after each merge.
     */
    private ArrayList<CheckClassListInfo.DataBean> majorClassList;
    /**
     * Elective (tab 3) courses gathered across pages, cleared on page 1 and appended on later
     * pages.
     */
    private ArrayList<CheckClassListInfo.DataBean> electiveClassList;

    //已选中的专业课
    private ArrayList<CheckClassListInfo.DataBean> selectedMajorClasses;

    /**
     * Submit button; its label shows the hour total across all three categories, and clicking it
     * runs validateAndConfirmSubmit.
     */
    @ViewInject(R.id.tv_select_ks_number)
    TextView submitClassNumTv;

    /**
     * A single adapter shared by all tabs; it is created on the first setupAdapter call and later
     * only receives new data.
     */
    private StudyCenter1DetailAdapter adapter = null;
    /**
     * Order code returned by the create-order call; it is used for the zero-amount balance payment
     * or passed to SelectPayActivity.
     */
    private String orderCode;
    /**
     * Select-all state of the list currently shown; tab switches reset it, and so does loading any
     * page after the first.
     */
    private boolean allChecked = false;

    /**
     * Cids already in majorClassList before a new page is merged; onSuccess uses them to skip
     * duplicate rows.
     */
    private List<Integer> selectedCidList;
    /**
     * Starts at 1 and grows with each scroll-triggered page load; onSuccess only checks whether it
     * is still 1 when deciding to clear the major list.
     */
    private int majorLoadCount = 1;
    /**
     * Set back to 1 by each search and increased on each scroll load; while it is 1 and the
     * keyword is empty, onSuccess does not skip duplicate cids.
     */
    private int searchLoadCount = 1;
    /**
     * Public hours the user already chose, taken from the intent; in public makeup mode they are
     * subtracted from publicMaxHours.
     */
    private int publicSelectedSum;
    /**
     * Major hours the user already chose, taken from the intent; in major makeup mode they are
     * subtracted from proClassesMaxHours.
     */
    private int proSelectedSum;
    /**
     * True when flag equals "makeUpMissedLesson"; this mode zeroes the public and elective counts,
     * uses the catch-up endpoint and orders with orderType 7.
     */
    private boolean isMakeUpMissed;//是否是补课
    /**
     * Starts empty, so both makeup comparisons are false when the intent carries no "flag" extra.
     */
    private String flag = "";
    /**
     * Read from the intent extra spelled "marjorId" and sent as "majorId" in both the list request
     * and the order request.
     */
    private String majorId = "";
    /**
     * True when flag equals "makeUpMissedLessonPublic"; this mode zeroes the major and elective
     * counts and reduces publicMaxHours by publicSelectedSum.
     */
    private boolean isMakeUpPublic;

    @Override
    protected int getLayoutId() {
        // The same layout as the @ContentView annotation on the class.
        return R.layout.activity_select_studydetail1;
    }

    @Override
    protected void initView() {
        // Fills the @ViewInject fields; until this runs, allSelectLin and the other injected views
        // are null.
        x.view().inject(this);
        allSelectLin.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Uses the "title" extra when the intent has one, and a fixed default title otherwise.
        if (getIntent().hasExtra("title")) {
            tv_title.setText(getIntent().getStringExtra("title"));
        } else {
            tv_title.setText("选课中心");
        }
        // Must run before requestCourseList, because it sets tid, majorId, the makeup flags and
        // currentTab, which choose the endpoint and the request fields.
        readIntentExtras();
        // The four lists are created before the first request, so onSuccess and
        // restoreSavedClassLists always have lists to clear and fill.
        requiredClassList = new ArrayList<>();
        majorClassList = new ArrayList<>();
        electiveClassList = new ArrayList<>();
        selectedMajorClasses = new ArrayList<>();
        // Requests page 1 of whichever tab readIntentExtras picked; without the
        // "StudyCenterDataBean" extra, currentTab stays 1.
        requestCourseList(pageIndex, currentTab);
        mScrollView.setOnScrollToBottomLintener(this);
        mProfessionalStudyList.setOnItemClickListener(this);
    }

    /**
     * 读取前一个页面传递过来的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("tid")) {
            tid = intent.getStringExtra("tid");
        }
        if (intent.hasExtra("flag")) {
            flag = intent.getStringExtra("flag");
        }
        if (intent.hasExtra("marjorId")) {
            majorId = intent.getStringExtra("marjorId");
        }
        // getIntExtra falls back to 0, so a missing extra leaves publicSelectedSum and
        // proSelectedSum at 0 and the makeup reductions have no effect.
        if (intent.hasExtra("publicSelSum")) {
            publicSelectedSum = intent.getIntExtra("publicSelSum",0);
        }
        Logger.logLong("mPublicSelSum:" + publicSelectedSum);
        if (intent.hasExtra("proSelSum")) {
            proSelectedSum = intent.getIntExtra("proSelSum",0);
        }
        Logger.logLong("mProSelSum:" + proSelectedSum);
        isMakeUpMissed = "makeUpMissedLesson".equals(flag); //是否是补课
        Logger.logLong("是否补课：" + isMakeUpMissed);
        isMakeUpPublic = "makeUpMissedLessonPublic".equals(flag); //是否是补课 - 公需课
        Logger.logLong("是否补课-公需课：" + isMakeUpPublic);
        // Limits, prices, tab visibility and the prefs reset all happen only when this extra is
        // present; without it every limit keeps its field default.
        if (intent.hasExtra("StudyCenterDataBean")) {
            String json = intent.getStringExtra("StudyCenterDataBean");
            // The extra is a JSON string that is parsed into the study-center bean holding all of
            // this screen's settings.
            StudyCenterInfo.DataBean dataBean = JsonUtils.fromJson(json, StudyCenterInfo.DataBean.class);
            // The bean's prices are doubles and are narrowed to float for every price calculation
            // here.
            singlePrice = (float) dataBean.getD_singlePrice();
            totalPrice = (float) dataBean.getD_totalPrice();
            //公需课补课时，专业课总的课时为0
            proClassesCount = dataBean.getI_proClassesCount();
            // In public makeup mode the major requirement becomes 0, which hides the major tab and
            // makes checkSelectedHoursInvalid skip major checks.
            if (isMakeUpPublic && proClassesCount != 0) {
                proClassesCount = 0;
            }
            proClassesMinHours = dataBean.getI_proClassesCountSlimit();
            //专业课补课时，公需课总的课时为0
            publicClassesCount = dataBean.getI_publicClassesCount();
            // In major makeup mode the public requirement becomes 0, so the public tab is hidden
            // and public hours are not validated.
            if (isMakeUpMissed && publicClassesCount != 0) {
                publicClassesCount = 0;
            }
            isPublicSection = dataBean.getI_isPublicSection();
            publicMaxHours = dataBean.getI_publicClassesCountMlimit();
            Logger.logLong("mPublicClassesCountMax-000:" + publicMaxHours);
            if (isMakeUpPublic) {
                publicMaxHours -= publicSelectedSum;
            }
            Logger.logLong("mPublicClassesCountMax-111:" + publicMaxHours);
            publicMinHours = dataBean.getI_publicClassesCountSlimit();
            selectiveClassesCount = dataBean.getI_selectiveClassesCount();
            mandatory = dataBean.getI_isMandatory();
            DebugLog.logError("选修课是否必选字段：" + String.valueOf(mandatory));
            //补课时，选修课总的课时为0
            if ((isMakeUpMissed || isMakeUpPublic) && selectiveClassesCount != 0) {
                selectiveClassesCount = 0;
            }
            selectiveMinHours = dataBean.getI_selectiveClassesCountSlimit();

            payMethod = dataBean.getI_payMethod();

            juniorPrice = (float) dataBean.getD_juniorTotalPrice();
            midPrice = (float) dataBean.getD_midTotalPrice();
            highPrice = (float) dataBean.getD_highTotalPrice();

            // Each tab is hidden when its category count is 0; the search row is shown only when
            // the major tab is.
            if (publicClassesCount == 0) {
                gxClassTabTv.setVisibility(View.GONE);
            } else {
                gxClassTabTv.setVisibility(View.VISIBLE);
            }
            if (selectiveClassesCount == 0) {
                xxClassTabTv.setVisibility(View.GONE);
            } else {
                xxClassTabTv.setVisibility(View.VISIBLE);
            }
            if (proClassesCount == 0) {
                zyClassTabTv.setVisibility(View.GONE);
                mLLProSearchRoot.setVisibility(View.GONE);
            } else {
                zyClassTabTv.setVisibility(View.VISIBLE);
            }
            // Picks the starting tab in this order: major if it has hours, then public, then
            // elective. For example, counts of 0, 6 and 4 select tab 2. When all three are 0,
            // currentTab stays 1 and no tab is marked selected.
            if (proClassesCount != 0) {
                currentTab = 1;
                zyClassTabTv.setSelected(true);
                mLLProSearchRoot.setVisibility(View.VISIBLE);
            }
            if (publicClassesCount != 0 && proClassesCount == 0) {
                currentTab = 2;
                gxClassTabTv.setSelected(true);
            }
            if (selectiveClassesCount != 0 && proClassesCount == 0 && publicClassesCount == 0) {
                currentTab = 3;
                xxClassTabTv.setSelected(true);
            }
            //专业课是否开启课时区间
            isProSection = dataBean.getI_isProSection();
            proClassesMaxHours = dataBean.getI_proClassesCountMlimit();
            if (isMakeUpMissed) {
                proClassesMaxHours -= proSelectedSum;
            }
            isSelectiveSection = dataBean.getI_isSelectiveSection();
            selectiveMaxHours = dataBean.getI_selectiveClassesCountMlimit();

            /** 初始化/清空本地化数据 */
            prefs.putString("SELECR_ZCLASS_DATABEAN", "暂无数据");
            // Together with the line before it, stores the placeholder under all three snapshot
            // keys; restoreSavedClassLists treats the placeholder as "no saved list" and keeps its
            // in-memory lists.
            prefs.putString("SELECR_XCLASS_DATABEAN", "暂无数据");
            prefs.putString("SELECR_PUBLICCLASS_DATABEAN", "暂无数据");
            // When a category's hour interval is off, its minimum and maximum both become the
            // required count. With a count of 20, checkSelectedHoursInvalid then accepts exactly
            // 20 hours. This also overrides the makeup reductions made above.
            if (isProSection == 0) {
                proClassesMinHours = proClassesCount;
                proClassesMaxHours = proClassesCount;
            }
            if (isSelectiveSection == 0) {
                selectiveMinHours = selectiveClassesCount;
                selectiveMaxHours = selectiveClassesCount;
            }
            if (isPublicSection == 0) {
                publicMinHours = publicClassesCount;
                publicMaxHours = publicClassesCount;
            }
            // Runs only after every limit is final, so the first tip already shows the adjusted
            // bounds.
            updateSelectTip(currentTab);
        }

        Logger.logLong("专业课是否开启限制课时区间 : " + isProSection + " , 选修课是否开启限制课时区间 : " + isSelectiveSection);
    }

    /** 请求选课列表 */
    private void requestCourseList(int pageIndex, int ctype) {
        // Set before sending; onScrollToBottom will not request another page until onSuccess or
        // onFailure clears it for the "list_checkClass" tag.
        isLoading = true;
        RequestParams requestParam;
        // Both makeup modes use the catch-up course endpoint; normal selection uses the
        // choose-list endpoint.
        if (isMakeUpMissed || isMakeUpPublic) {
            requestParam = new RequestParams("https://newapi.courses.example/api/Trainclass/GetCatchCoursePage");
        } else {
            requestParam = new RequestParams("https://newapi.courses.example/api/TrainCourse/GetCourseChooseList");
        }

        String param = null;
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("majorId", majorId);
        map.put("uid", prefs.getString("uid", ""));
        // The page is 1-based and 20 rows long; pageCount from the response bounds how far
        // scrolling can go.
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        // The tab number is sent under both "courseType" and "ctype".
        map.put("courseType", ctype);
        map.put("ctype", ctype);
        // Only major (tab 1) requests carry the search keyword.
        if (ctype == 1) {
            map.put("search", searchKeyword);
        }
        // The map is serialized to JSON and sent as the request body.
        param = JsonUtils.toJsonMap(map);
        DebugLog.logError("选课列表params : " + requestParam + " , json :" + param);
        requestParam.setAsJsonContent(true);
        requestParam.setBodyContent(param);
        // The reply arrives in onSuccess or onFailure under the tag "list_checkClass".
        new HttpApi(this).getCheckClassList(this, "list_checkClass", requestParam);
    }

    /** 设置列表数据 */
    private void setupAdapter(ArrayList<CheckClassListInfo.DataBean> mList) {
        // Creates the adapter on the first call and only swaps its data on later calls, so every
        // tab shares one adapter instance.
        if (adapter == null) {
            Logger.logLong("adapter : mAdapter == null ");
            adapter = new StudyCenter1DetailAdapter(this, mList, this);
        } else {
            Logger.logLong("adapter : mAdapter 不为 null ");
            adapter.setNewData(mList);
        }
        adapter.setTid(tid);
        // The adapter is set on the list again on each call, including when only its data was
        // replaced.
        mProfessionalStudyList.setAdapter(adapter);
    }

    /**
     * 按cid用已保存列表中的选中状态更新list
     */
    private ArrayList<CheckClassListInfo.DataBean> restoreCheckStates(ArrayList<CheckClassListInfo.DataBean> list,
                                            ArrayList<CheckClassListInfo.DataBean> saveList) {
        // Copies isCheck from saveList onto list, matching rows by cid; list is changed in place
        // and the same reference is returned. If either list is empty, list is returned unchanged.
        // Rows without a match keep their own state, and when saveList repeats a cid its last
        // entry wins. Example: list cids [5, 7] and saveList [7 checked] leave cid 5 as it was and
        // check cid 7.
        Logger.logLong("saveData："+saveList.toString());
        if (saveList.size() <= 0 || list.size() <= 0) return list;
        //已保存的课程与列表中的数据做匹配
        for (int i = 0; i < list.size(); i ++) {
            for (int j = 0; j < saveList.size(); j ++) {
                if (saveList.get(j).getI_cid() == list.get(i).getI_cid()) {
                    if (saveList.get(j).isCheck()) {
                        list.get(i).setCheck(true);
                    } else {
                        list.get(i).setCheck(false);
                    }
                }
            }
        }
        return list;
    }

    /**
     * The caller must have recounted the matching selected*Hours field first. For each category
     * flag that is true, this method writes that category's tip and saves mList as JSON under that
     * category's prefs key. It then recomputes payAmount, the price text, the submit label,
     * selectedCount and the select-all image from mList.
     */
    private void updateSelectionState(ArrayList<CheckClassListInfo.DataBean> mList,
                                      boolean professionalCourseSelected,
                                      boolean publicClassSelected,
                                      boolean selectiveClassSelected) {
        // Reset so that a payMethod 4 with a grade outside 1–3 leaves the amount at 0.
        payAmount = 0.0f;
        if (professionalCourseSelected) {
            //修改选中的课程数和学时数
            if (isProSection == 0) {
                selectTv.setText("专业课：已选" + selectedMajorHours + "课时 (需选够" + proClassesCount + "个课时)");
            } else {
                //此为补课的情况下 处理
                if (isMakeUpMissed) { // 漏听补课
                    selectTv.setText("专业课：已选" + selectedMajorHours + "课时 (至少" + proClassesMinHours + "个课时 , 最多" + proClassesMaxHours
                            + "个课时)");
                } else {
                    selectTv.setText("专业课：已选" + selectedMajorHours + "课时 (至少" + proClassesMinHours + "个课时 , 最多" + proClassesMaxHours
                            + "个课时)");
                }
            }
            // This JSON snapshot is what restoreSavedClassLists later reads back for the major
            // tab.
            prefs.putString("SELECR_ZCLASS_DATABEAN", JsonUtils.toJson(mList));
        }

        if (publicClassSelected) {
            //修改选中的课程数和学时数
            Logger.logLong("selectConfig ------ 公需课 已选 ： " + selectedPublicHours + " , 一共 ： " + publicTotalNum);

            if (isPublicSection == 1) {
                if (isMakeUpPublic) {
                    selectTv.setText("公需课：已选" + selectedPublicHours + "课时 (至少" + publicMinHours
                            + "个课时 , 最多" + publicMaxHours + "个课时)");
                } else {
                    selectTv.setText("公需课：已选" + selectedPublicHours + "课时 (至少" + publicMinHours
                            + "个课时 , 最多" + publicMaxHours + "个课时)");
                }
            } else {
                selectTv.setText("公需课：已选" + selectedPublicHours + "课时 (需选够" + publicClassesCount + "个课时)");
            }
            prefs.putString("SELECR_PUBLICCLASS_DATABEAN", JsonUtils.toJson(mList));
        }

        if (selectiveClassSelected) {
            if (isSelectiveSection == 0) {
                selectTv.setText("选修课：已选" + selectedSelectiveHours + "课时 (需选够" + selectiveClassesCount + "个课时)");
            } else {
                if (isMakeUpMissed) {
                    selectTv.setText("选修课：已选" + selectedSelectiveHours + "学时");
                } else {
                    selectTv.setText("选修课：已选" + selectedSelectiveHours + "课时 (至少" + selectiveMinHours + "个课时 , 最多"
                            + selectiveMaxHours + "个课时)");
                }
            }
            prefs.putString("SELECR_XCLASS_DATABEAN", JsonUtils.toJson(mList));
        }

        // payMethod 0 charges the fixed totalPrice, or 0 in makeup mode; 1 charges the selected
        // hours times singlePrice; 2 and 3 charge 0; 4 charges by title grade; any other value
        // charges 0. Example for payMethod 1: 20 major, 6 public and 4 elective hours at 2.5 each
        // come to 30 × 2.5 = 75.0.
        if (payMethod == 0) {
            //1.1. 如果是补课，那么支付的总额为0
            if (isMakeUpMissed || isMakeUpPublic) {
                payAmount = 0.0f;
                Logger.logLong("补课时培训班总额：" + payAmount);
            } else {
                payAmount = totalPrice;
            }
        } else if (payMethod == 1) {
            //按所选课时数乘以单价计算
            payAmount = (selectedPublicHours + selectedSelectiveHours + selectedMajorHours) * singlePrice;
        } else if (payMethod == 2 || 3 == payMethod) {
            payAmount = 0.0f;
        } else if (payMethod == 4) {
            // payMethod 4 reads the grade from the login JSON stored under "loginStr"; grades 1, 2
            // and 3 map to the junior, middle and high prices.
            String loginInfoStr = prefs.getString("loginStr", "");
            LoginInfo.DataBean loginInfo = JsonUtils.fromJson(loginInfoStr, LoginInfo.DataBean.class);
            int majorgrade = loginInfo.getI_majorgrade();
            Logger.logLong("支付方式：职称等级:" + majorgrade);

            //4...根据不同的职称等级收费
            //4.1 如果是补课，那么 支付的总额为0
            if (isMakeUpMissed || isMakeUpPublic) {
                payAmount = 0.0f;
                Logger.logLong("补课时职称等级收费：" + payAmount);
            } else {
                if (majorgrade == 1) {
                    payAmount = juniorPrice;
                }if (majorgrade == 2) {
                    payAmount = midPrice;
                }if (majorgrade == 3) {
                    payAmount = highPrice;
                }
            }
        } else {
            payAmount = 0.0f;
        }

        Logger.logLong("selectConfig ------ payMethod : " + payMethod + " , sumPrice ：" + payAmount);
        //未选课程时合计为0
        if (selectedMajorHours + selectedPublicHours + selectedSelectiveHours == 0) {
            payAmount = 0f;
        }
        sumPriceTv.setText("合计：" + PriceFormatter.format(payAmount) + "元");
        // The count covers all three categories, not only the tab on screen.
        submitClassNumTv.setText("提交（" + (selectedMajorHours + selectedPublicHours + selectedSelectiveHours) + "）");

        //判断当前页面列表的课程是否已经全部选中
        selectedCount = 0;
        // Counts checked rows of mList only. The select-all image turns blue only when every row
        // is checked and the list is not empty, so an empty list shows gray.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                selectedCount++;
            }
        }
        Logger.logLong("\n mProfessionalCourseSelectNum == " + selectedCount + "  mList.size() == " + mList.size());
        if (selectedCount == mList.size() && mList.size() != 0) {
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_blue_new);
            allChecked = true;
        } else {
            //当前列表课程非全是选中的情况 - 全选按钮变为灰色
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray_new);
            allChecked = false;
        }
    }

    /** 从本地化数据中恢复各类课程列表，并重新统计已选课时 */
    public void restoreSavedClassLists() {
        // Reloads the three saved snapshots into the in-memory lists and then recounts hours only
        // for currentTab, ending with updateSelectionState for that tab.
        String dataBean = prefs.getString("SELECR_ZCLASS_DATABEAN", "");
        String dataBeanX = prefs.getString("SELECR_XCLASS_DATABEAN", "");
        String dataBeanP = prefs.getString("SELECR_PUBLICCLASS_DATABEAN", "");
        // The placeholder means nothing was saved for that category, so the in-memory list is left
        // as it is.
        if (!"暂无数据".equals(dataBean)) {
            majorClassList.clear();
            ArrayList<CheckClassListInfo.DataBean> list = new Gson().fromJson(dataBean,
                    new TypeToken<ArrayList<CheckClassListInfo.DataBean>>() { }.getType());
            Logger.logLong("本地保存专业课 ： " + list.toString());
            majorClassList.addAll(list);
        }
        if (!"暂无数据".equals(dataBeanP)) {
            requiredClassList.clear();
            ArrayList<CheckClassListInfo.DataBean> list = new Gson().fromJson(dataBeanP,
                    new TypeToken<ArrayList<CheckClassListInfo.DataBean>>() { }.getType());
            requiredClassList.addAll(list);
        }
        // The elective snapshot also needs more than three characters, so a saved empty array "[]"
        // leaves electiveClassList unchanged.
        if (!"暂无数据".equals(dataBeanX) && dataBeanX.length() > 3) {
            electiveClassList.clear();
            ArrayList<CheckClassListInfo.DataBean> list = new Gson().fromJson(dataBeanX,
                    new TypeToken<ArrayList<CheckClassListInfo.DataBean>>() { }.getType());
            electiveClassList.addAll(list);
        }

        Logger.logLong("单击tab类型：" + currentTab);
        //根据当前tab重新统计课时
        if (currentTab == 1) {
            majorTotalNum = 0;
            selectedMajorHours = 0;
            selectedCount = 0;
            for (int i = 0; i < majorClassList.size(); i ++) {
                majorTotalNum += majorClassList.get(i).getI_classesNum();
                if (majorClassList.get(i).isCheck()) {
                    selectedCount++;
                }
            }
            for (int j = 0; j < selectedMajorClasses.size(); j ++) {
                if (selectedMajorClasses.get(j).isCheck()) {
                    selectedMajorHours += selectedMajorClasses.get(j).getI_classesNum();
                }
            }
            Logger.logLong("本地保存专业课 mySelectZ ： " + selectedMajorHours + " , sumZClassNum : " + majorTotalNum);
            updateSelectionState(majorClassList, true, false, false);
        } else if (currentTab == 2) {
            publicTotalNum = 0;
            selectedPublicHours = 0;
            selectedCount = 0;
            for (int i = 0; i < requiredClassList.size(); i++) {
                publicTotalNum += requiredClassList.get(i).getI_classesNum();
                if (requiredClassList.get(i).isCheck()) {
                    // Example: public hours [2, 3, 4] with the first and third rows checked give
                    // selectedPublicHours 6 and selectedCount 2.
                    selectedPublicHours = selectedPublicHours + requiredClassList.get(i).getI_classesNum();
                    selectedCount++;
                }
            }
            updateSelectionState(requiredClassList, false, true, false);
        } else if (currentTab == 3) {
            electiveTotalNum = 0;
            selectedSelectiveHours = 0;
            selectedCount = 0;
            for (int i = 0; i < electiveClassList.size(); i++) {
                electiveTotalNum += electiveClassList.get(i).getI_classesNum();
                if (electiveClassList.get(i).isCheck()) {
                    selectedSelectiveHours = selectedSelectiveHours + electiveClassList.get(i).getI_classesNum();
                    selectedCount++;
                }
            }
            updateSelectionState(electiveClassList, false, false, true);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @ViewInject(R.id.select_tv)
    private TextView selectTv;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.select_zClass_tv)
    private TextView zyClassTabTv;
    @ViewInject(R.id.select_xuanClass_tv)
    private TextView xxClassTabTv;
    @ViewInject(R.id.select_publicClass_tv)
    private TextView gxClassTabTv;
    /**
     * The course list; its item clicks go to onItemClick, and its last visible position decides
     * when scrolling loads the next page.
     */
    @ViewInject(R.id.select_professionalstudy_list)
    private MyListView mProfessionalStudyList;
    @ViewInject(R.id.tv_count_price)
    TextView sumPriceTv;
    @ViewInject(R.id.btn_select_pro_search)
    private Button mBtnProSearch;
    @ViewInject(R.id.et_select_pro_search)
    private EditText mEtProSearchName;
    /**
     * The search row, visible only while the major tab is selected.
     */
    @ViewInject(R.id.ll_select_pro_search_root)
    private LinearLayout mLLProSearchRoot;
    @ViewInject(R.id.include_select_studydetail1_view)
    private LinearLayout includeView;
    //当前页码
    private int pageIndex = 1;
    /**
     * Guards onScrollToBottom against starting a second page request while one is running.
     */
    private boolean isLoading;

    /** 单击按钮事件 */
    @Event({R.id.tv_select_ks_number, R.id.select_zClass_tv, R.id.select_xuanClass_tv, R.id.select_publicClass_tv, R.id.studydetails1_allcheck_lin, R.id.btn_select_pro_search, R.id.btn_left, R.id.btn_select_pro_show})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_ks_number:
                // Repeated taps are dropped when PriceFormatter.isFastClick() returns true, so
                // only one validation and confirm dialog starts.
                if (PriceFormatter.isFastClick()) {
                    return;
                }
                //校验并提交已选择的课程
                validateAndConfirmSubmit();
                break;
            // Switching tabs zeroes that tab's selected hours before the tip update, so the tip
            // reads 0 until the response runs restoreSavedClassLists and recounts. For the major
            // tab that recount comes from selectedMajorClasses.
            case R.id.select_zClass_tv:
                allChecked = false;
                currentTab = 1;
                pageIndex = 1;
                selectedMajorHours = 0;
                updateSelectTip(1);
                switchClassTab(zyClassTabTv);
                requestCourseList(pageIndex, currentTab);
                break;
            // allChecked is cleared before switchClassTab so that switchClassTab paints the
            // select-all image gray.
            case R.id.select_xuanClass_tv:
                currentTab = 3;
                pageIndex = 1;
                allChecked = false;
                selectedSelectiveHours = 0;
                updateSelectTip(3);
                switchClassTab(xxClassTabTv);
                requestCourseList(pageIndex, currentTab);
                break;
            case R.id.select_publicClass_tv:
                currentTab = 2;
                pageIndex = 1;
                allChecked = false;
                selectedPublicHours = 0;
                updateSelectTip(2);
                switchClassTab(gxClassTabTv);
                requestCourseList(pageIndex, currentTab);
                break;
            case R.id.btn_left:
                finish();
                break;
            // pageIndex, searchLoadCount and searchKeyword change before the empty check. An empty
            // entry therefore clears the keyword used by later tab-1 requests but sends no request
            // now.
            case R.id.btn_select_pro_search: {
                searchKeyword = mEtProSearchName.getText().toString().trim();
                pageIndex = 1;
                searchLoadCount = 1;
                if (searchKeyword.length() == 0) {
                    ToastUtils.show(StudyCenterDetails1Activity.this, "请输入关键字");
                    return;
                }
                requestCourseList(pageIndex,currentTab);
                break;
            }
            // The dialog lists only major selections, and only when at least one exists.
            case R.id.btn_select_pro_show:
                Logger.logLong("已选课程");
                if (selectedMajorClasses.size() <= 0) {
                    ToastUtils.show(this, "请先选择专业课程");
                    return;
                }
                ClassListDialog mClassListDialog = new ClassListDialog(this);
                mClassListDialog.setCancelable(true);
                mClassListDialog.setData(selectedMajorClasses);
                mClassListDialog.setShowDelete(true);
                // Deleting an entry removes every selected item with that cid and unchecks the
                // matching row in majorClassList. The handler then recounts selectedMajorHours
                // from what is left and refreshes the list and the totals.
                mClassListDialog.setListener(new ClassListDialogCallback<CheckClassListInfo.DataBean>() {
                    @Override
                    public void onItemDelete(BaseDialog dialog, int position, CheckClassListInfo.DataBean mList) {
                        //移除数组中已经选中的数据
                        Iterator<CheckClassListInfo.DataBean> removeIterator = selectedMajorClasses.iterator();
                        while (removeIterator.hasNext()) {
                            CheckClassListInfo.DataBean tempModel = removeIterator.next();
                            if (tempModel.getI_cid() == mList.getI_cid()) {
                                removeIterator.remove();
                                Logger.logLong("移除选中数组数据：" + true);
                            }
                        }
                        for (CheckClassListInfo.DataBean tempModel : majorClassList) {
                            if (tempModel.getI_cid() == mList.getI_cid()) {
                                tempModel.setCheck(false);
                            }
                        }
                        selectedMajorHours = 0;
                        for (int i = 0; i < selectedMajorClasses.size(); i ++) {
                            if (selectedMajorClasses.get(i).isCheck()){
                                selectedMajorHours = selectedMajorHours + selectedMajorClasses.get(i).getI_classesNum();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateSelectionState(majorClassList, true, false, false);
                    }
                });
                mClassListDialog.show();
                break;
            // On tab 1, select-all merges the visible rows into selectedMajorClasses or removes
            // them from it; on tabs 2 and 3 it only sets every row's check state and sums hours
            // from that list.
            case R.id.studydetails1_allcheck_lin:
                //全选与否
                allChecked = !allChecked;
                if (allChecked) {
                    checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_blue_new);
                } else {
                    checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray_new);
                }
                if (currentTab == 1) {
                    selectedMajorHours = 0;
                    selectedCount = 0;
                    // The cid snapshot is taken before the loop, so rows added during the loop are
                    // not checked against it again.
                    ArrayList<Integer> cidList = new ArrayList<>();
                    for (CheckClassListInfo.DataBean tempModel : selectedMajorClasses) {
                        cidList.add(tempModel.getI_cid());
                    }
                    // Unchecking affects only rows in majorClassList. A selected course that is no
                    // longer in that list stays selected and its hours still count after the
                    // recount below.
                    for (CheckClassListInfo.DataBean tempModel : majorClassList) {
                        if (allChecked) {
                            tempModel.setCheck(true);
                            selectedCount = selectedCount + 1;
                            if (!cidList.contains(tempModel.getI_cid())) {
                                selectedMajorClasses.add(tempModel);
                            }
                        } else {
                            tempModel.setCheck(false);
                            if (cidList.contains(tempModel.getI_cid())) {
                                for (int i = 0; i < selectedMajorClasses.size(); i ++) {
                                    if (tempModel.getI_cid() == selectedMajorClasses.get(i).getI_cid()) {
                                        selectedMajorClasses.get(i).setCheck(false);
                                    }
                                }
                            }
                        }
                    }
                    // Removes every unchecked entry so that selectedMajorClasses holds only
                    // checked courses before hours are summed.
                    Iterator<CheckClassListInfo.DataBean> iterator = selectedMajorClasses.iterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().isCheck()) {
                            iterator.remove();
                        }
                    }
                    for (int i = 0; i < selectedMajorClasses.size(); i ++) {
                        if (selectedMajorClasses.get(i).isCheck()) {
                            selectedMajorHours = selectedMajorHours + selectedMajorClasses.get(i).getI_classesNum();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateSelectionState(majorClassList, true, false, false);
                } else if (currentTab == 2) { //公需课
                    selectedPublicHours = 0;
                    selectedCount = 0;
                    for (CheckClassListInfo.DataBean tempModel : requiredClassList) {
                        if (allChecked) {
                            tempModel.setCheck(true);
                            selectedPublicHours = selectedPublicHours + tempModel.getI_classesNum();
                            selectedCount = selectedCount + 1;
                        } else {
                            tempModel.setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateSelectionState(requiredClassList, false, true, false);
                } else if (currentTab == 3) { //选修课
                    selectedSelectiveHours = 0;
                    selectedCount = 0;
                    for (CheckClassListInfo.DataBean tempModel : electiveClassList) {
                        if (allChecked) {
                            tempModel.setCheck(true);
                            selectedSelectiveHours = selectedSelectiveHours + tempModel.getI_classesNum();
                            selectedCount++;
                        } else {
                            tempModel.setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateSelectionState(electiveClassList, false, false, true);
                }
                break;
        }
    }

    /**
     * 切换tab的时候选中的课程tab
     *
     * @param view view
     */
    public void switchClassTab(TextView view) {
        // Marks only the given tab as selected and repaints the select-all image from allChecked;
        // the search row is shown only when the given view is the major tab.
        zyClassTabTv.setSelected(false);
        xxClassTabTv.setSelected(false);
        gxClassTabTv.setSelected(false);
        view.setSelected(true);

        if (allChecked) {
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_blue_new);
        } else {
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray_new);
        }
        if (zyClassTabTv != null && zyClassTabTv == view) {
            mLLProSearchRoot.setVisibility(View.VISIBLE);
        } else {
            mLLProSearchRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选中的课时提示
     *
     * @param tab 当前tab：1-专业课，2-公需课，3-选修课
     */
    private void updateSelectTip(int tab) {
        // Writes the tip for a tab from the current selected hours and limits without saving or
        // repricing anything, which updateSelectionState does as well. The text shows the exact
        // count when the tab's interval is off and the min/max bounds when it is on; for tab 3 in
        // major makeup mode it shows only the selected count.
        if (tab == 1) {
            if (isProSection == 0) {
                selectTv.setText("专业课：已选" + selectedMajorHours + "课时 (需选够" + proClassesCount + "个课时)");
            } else if (isMakeUpMissed) {
                // 漏听补课
                selectTv.setText("专业课：已选" + selectedMajorHours + "课时 (至少" + proClassesMinHours + "个课时 , 最多" + proClassesMaxHours
                        + "个课时)");
            } else {
                selectTv.setText("专业课：已选" + selectedMajorHours + "课时 (至少" + proClassesMinHours + "个课时 , 最多" + proClassesMaxHours
                        + "个课时)");
            }
        } else if (tab == 2) {
            if (isPublicSection == 1) {
                if (isMakeUpPublic) {
                    selectTv.setText("公需课：已选" + selectedPublicHours + "课时 (至少" + publicMinHours
                            + "个课时 , 最多" + publicMaxHours + "个课时)");
                } else {
                    selectTv.setText("公需课：已选" + selectedPublicHours + "课时 (至少" + publicMinHours
                            + "个课时 , 最多" + publicMaxHours + "个课时)");
                }
            } else {
                selectTv.setText("公需课：已选" + selectedPublicHours + "课时 (需选够" + publicClassesCount + "个课时)");
            }
        } else if (tab == 3) {
            if (isSelectiveSection == 0) {
                selectTv.setText("选修课：已选" + selectedSelectiveHours + "课时 (需选够" + selectiveClassesCount + "个课时)");
            } else {
                if (isMakeUpMissed) {
                    selectTv.setText("选修课：已选" + selectedSelectiveHours  + "学时");
                } else {
                    selectTv.setText("选修课：已选" + selectedSelectiveHours + "课时 (至少" + selectiveMinHours + "个课时 , 最多"
                            + selectiveMaxHours + "个课时)");
                }
            }
        }
    }

    @Override
    public void onElectiveItemChecked(ArrayList<CheckClassListInfo.DataBean> mList) {
        // Recounts elective hours from the whole list passed in, which onItemClick supplies as the
        // adapter's list.
        selectedSelectiveHours = 0;
        selectedCount = 0;
        for (CheckClassListInfo.DataBean tempModel : mList) {
            if (tempModel.isCheck()) {
                selectedSelectiveHours = selectedSelectiveHours + tempModel.getI_classesNum();
                selectedCount++;
            }
        }
        updateSelectionState(mList, false, false, true);
    }

    @Override
    public void onMajorItemChecked(ArrayList<CheckClassListInfo.DataBean> mList) {
        // Syncs selectedMajorClasses with the list: checked rows whose cid is missing are added,
        // and entries for unchecked rows are unchecked and then removed. Hours are summed over
        // selectedMajorClasses, so picks from earlier pages or searches still count. Example: cid
        // 4 (3 hours) already selected from a search, then checking cid 8 (2 hours) gives 5 hours.
        selectedMajorHours = 0;
        selectedCount = 0;
        Logger.logLong("已选课程：size:" + selectedMajorClasses.size() + "\n" + selectedMajorClasses.toString());
        // Snapshot of the selected cids taken before this pass changes the list.
        List<Integer> cidList = new ArrayList<>();
        for (CheckClassListInfo.DataBean tempModel : selectedMajorClasses) {
            cidList.add(tempModel.getI_cid());
        }
        for (int i = 0; i < mList.size(); i ++) {
            if (mList.get(i).isCheck()) {
                selectedCount = selectedCount + 1;
                Logger.logLong("列表被选中的数据：" + mList.get(i).toString()
                        + "\ncid：" + mList.get(i).getI_cid()
                        + "\n是否包含：" + cidList.contains(mList.get(i).getI_cid()));
                if (!cidList.contains(mList.get(i).getI_cid())) {
                    selectedMajorClasses.add(mList.get(i));
                }
            } else {
                Logger.logLong("列表被取消或未选中的数据：" + mList.get(i).toString()
                        + "\ncid：" + mList.get(i).getI_cid()
                        + "\n是否包含：" + cidList.contains(mList.get(i).getI_cid()));
                if (cidList.contains(mList.get(i).getI_cid())) {
                    for (int j = 0; j < selectedMajorClasses.size(); j ++) {
                        if (mList.get(i).getI_cid() == selectedMajorClasses.get(j).getI_cid()) {
                            selectedMajorClasses.get(j).setCheck(false);
                        }
                    }
                }
            }
        }
        // Removing unchecked entries keeps selectedMajorClasses limited to checked courses, which
        // buildSelectedCourseJson relies on for the major part of the order.
        Iterator<CheckClassListInfo.DataBean> iterator = selectedMajorClasses.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isCheck()) {
                iterator.remove();
            }
        }
        for (int i = 0; i < selectedMajorClasses.size(); i ++) {
            if (selectedMajorClasses.get(i).isCheck()) {
                selectedMajorHours = selectedMajorHours + selectedMajorClasses.get(i).getI_classesNum();
            }
        }
        Logger.logLong("已选课程：" + selectedMajorClasses.toString() + "\nsize:" + selectedMajorClasses.size());
        updateSelectionState(mList, true, false, false);
    }

    @Override
    public void onRequiredItemChecked(ArrayList<CheckClassListInfo.DataBean> mList) {
        // Recounts public hours and selectedCount from the whole list passed in.
        selectedPublicHours = 0;
        selectedCount = 0;
        for (int i = 0; i < mList.size(); i ++) {
            if (mList.get(i).isCheck()) {
                selectedPublicHours = selectedPublicHours + mList.get(i).getI_classesNum();
                selectedCount = selectedCount + 1;
            }
        }
        Logger.logLong("选中公需课 ： " + selectedPublicHours);
        updateSelectionState(mList, false, true, false);
    }

    /** 滚动到底部时加载下一页 */
    @Override
    public void onScrollToBottom(boolean bottom) {
        // Acts only when the last list row is visible. Example with pageCount 3: at page 2 this
        // requests page 3, and at page 3 it shows the "no more data" toast. When pageCount is 0,
        // for example before any response, nothing happens.
        if (bottom) {
            if (mProfessionalStudyList.getLastVisiblePosition() == mProfessionalStudyList.getCount() - 1) {
                if (pageIndex <= pageCount) {
                    if (pageIndex == pageCount) {
                        ToastUtils.show(this, "没有更多数据");
                    } else if (!isLoading) {
                        pageIndex++;
                        //控制列表刷新
                        majorLoadCount = majorLoadCount + 1;
                        searchLoadCount = searchLoadCount + 1;
                        requestCourseList(pageIndex,currentTab);
                    }
                }
            }
        }
    }

    /** 专业课课程搜索 */
    private String searchKeyword = ""; //搜索关键字

    //是否开启专业课时区间 0-关闭，1-开启
    private int isProSection = 0;
    //是否开启选修课时区间 0-关闭，1-开启
    private int isSelectiveSection = 0;

    /**
     * Built by buildSelectedCourseJson during validateAndConfirmSubmit and read by
     * requestCreateOrder, so it must be built before the order is placed.
     */
    private JSONArray courseJsonArray = null;

    /**
     * Passed to the confirm dialog in showConfirmDialog as its listener; this is the step that
     * places the order.
     */
    public void onConfirmSubmit(BaseDialog dialog) {
        requestCreateOrder();
    }

    /**
     * 校验所选课程，计算总额后弹出提交确认框
     */
    private void validateAndConfirmSubmit() {
        // Any hour rule failure shows its toast inside the check and stops here, before any JSON
        // or price work.
        if (checkSelectedHoursInvalid()) {
            return;
        }

        //组装选中的课程数据
        buildSelectedCourseJson();

        // Uses the same price mapping as updateSelectionState except for two cases. An unknown
        // payMethod aborts with a toast instead of charging 0, and payMethod 4 validates the grade
        // first.
        if (payMethod == 0) {
            //1.1. 如果是补课，那么支付的总额为0
            if (isMakeUpMissed || isMakeUpPublic) {
                payAmount = 0.0f;
                Logger.logLong("补课时培训班总额：" + payAmount);
            } else {
                payAmount = totalPrice;
            }
        } else if (payMethod == 1) {
            //按所选课时数乘以单价计算
            payAmount = (selectedPublicHours + selectedSelectiveHours + selectedMajorHours) * singlePrice;
        } else if (payMethod == 2 || 3 == payMethod) {
            payAmount = 0.0f;
        } else if (payMethod == 4) {
            String loginInfoStr = prefs.getString("loginStr", "");
            LoginInfo.DataBean loginInfo = JsonUtils.fromJson(loginInfoStr, LoginInfo.DataBean.class);
            int majorgrade = loginInfo.getI_majorgrade();
            Logger.logLong("支付方式：职称等级:" + majorgrade);

            // A grade outside 1–3 opens the re-login dialog and stops the submit.
            if (checkMajorGradeInvalid(majorgrade)) {
                return;
            }

            //4...根据不同的职称等级收费
            //4.1 如果是补课，那么 支付的总额为0
            if (isMakeUpMissed || isMakeUpPublic) {
                payAmount = 0.0f;
                Logger.logLong("补课时职称等级收费：" + payAmount);
            } else {
                if (majorgrade == 1) {
                    payAmount = juniorPrice;
                }if (majorgrade == 2) {
                    payAmount = midPrice;
                }if (majorgrade == 3) {
                    payAmount = highPrice;
                }
            }
        } else {
            ToastUtils.show(this, "缴费方式失败，请稍后重试！");
            return;
        }

        Logger.logLong("提交 公需 ： " + selectedPublicHours + " , 单价 ： " + singlePrice);
        showConfirmDialog();
    }

    /**
     * 弹出提交确认框
     */
    private void showConfirmDialog() {
        // Builds the summary from the non-zero category parts. Example: 20 major hours, 0 public
        // and 4 elective give the major part with a trailing comma plus the elective part, and a
        // total of 24.
        String message = "";
        String major = "";
        String publicX = "";
        String major2 = "";
        int selectAll = selectedMajorHours + selectedPublicHours + selectedSelectiveHours;
        if (selectedMajorHours > 0) {
            major = "专业课：" + selectedMajorHours + "课时";
        } else {
            major = "";
        }

        if (selectedPublicHours > 0) {
            publicX = "公需课：" + selectedPublicHours + "课时";
        } else {
            publicX = "";
        }
        if (selectedSelectiveHours > 0) {
            major2 = "选修课：" + selectedSelectiveHours + "课时";
        } else {
            major2 = "";
        }

        // A comma follows the major part only when some part comes after it; the next check adds
        // one between the public and elective parts.
        if (major.length() > 0 && (publicX.length() > 0 || major2.length() > 0)) {
            major = major + "，";
        }

        if (publicX.length() > 0 && major2.length() > 0) {
            publicX = publicX + "，";
        }

        message = "您当前所选课时数为" + selectAll + "课时(" + major + publicX + major2 + ")，是否进行提交？";
        ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
        mConfirmDialog.setTitle("信息确认");
        mConfirmDialog.setMessage(message);
        mConfirmDialog.setPositiveText("是").setNegativeText("否");
        // Choosing the positive button leads to onConfirmSubmit and then requestCreateOrder.
        mConfirmDialog.setListener(this::onConfirmSubmit);
        mConfirmDialog.show();
    }

    /** 请求创建订单 */
    private void requestCreateOrder() {
        RequestParams requestParam;
        requestParam = new RequestParams("https://newapi.courses.example/api/Orders/AddOrders_APP");
        String param = null;
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("majorId", majorId);
        map.put("uid", prefs.getString("uid", ""));
        // The formatted payAmount from validateAndConfirmSubmit is sent as "total"; onSuccess
        // compares that same field with 0 to choose how to pay.
        map.put("total", PriceFormatter.format(payAmount));
        // Both makeup modes order with type 7; normal selection orders with type 2.
        if (isMakeUpMissed || isMakeUpPublic) { //补课
            map.put("orderType", 7);
        } else {
            map.put("orderType", 2);
        }

        map.put("operateDevice", "android");
        // The course array goes in as a JSON string field inside the JSON body.
        map.put("courseJson", courseJsonArray.toString());
        param = JsonUtils.toJsonMap(map);
        DebugLog.logError("选课列表 提交 params array 数量: " + courseJsonArray.length() + "\t array：" + courseJsonArray);
        DebugLog.logError("选课列表 提交 params : " + requestParam + " , json :" + param);
        DebugLog.logError("单价 ： " + singlePrice);

        requestParam.setAsJsonContent(true);
        requestParam.setBodyContent(param);

        // The reply comes back to onSuccess or onFailure under the tag "jiesuan".
        new HttpApi(this).createOrderNew(this, "jiesuan", requestParam);
    }

    /**
     * 提交前检查所选课时是否符合规则
     * @return 不符合规则时返回 true
     */
    private boolean checkSelectedHoursInvalid() {
        //1...如果存在专业课，那么检测专业课的限制课时数目
        if (proClassesCount != 0) {
            //1.1. 判断专业课是否有限制课时
            if (isProSection == 0) { //不需要按照区间提交课时数据
                // When the interval is off, the minimum equals the required count and the maximum
                // check below equals it too, so only the exact count passes. With a count of 20,
                // 18 fails here, 22 fails the maximum check and 20 passes.
                if (selectedMajorHours < proClassesMinHours || selectedMajorHours == 0) {
                    ToastUtils.show(this, "您的专业课需选够" + proClassesMinHours + "课时!");
                    return true;
                }
            } else {
                // In major makeup mode with the interval on, any non-zero selection meets the
                // minimum; the maximum, already reduced by proSelectedSum, still applies.
                if(isMakeUpMissed) {
                    if (selectedMajorHours == 0) {
                        ToastUtils.show(this, "请选择专业课所需补课课程!");
                        Logger.logLong("专业课补课 - 请选择所需补课课程");
                        return true;
                    }
                } else {
                    //1.2. 按照区间提交
                    if (selectedMajorHours < proClassesMinHours || selectedMajorHours == 0) {
                        ToastUtils.show(this, "您的专业课至少要选择" + proClassesMinHours + "课时!");
                        return true;
                    }
                }
            }
            //2.1. 判断最多选择的课时数
            if (selectedMajorHours > proClassesMaxHours) {
                ToastUtils.show(this, "您的专业课最多只能选择" + proClassesMaxHours + "课时!");
                return true;
            }
        }

        Logger.logLong("获取到的公需课 课时 ：" + publicClassesCount + " , 选择的公需课课时 ： " + selectedPublicHours);
        //3...如果存在公需课，那么检测公需课的限制课时数目
        if (publicClassesCount != 0) {
            //3.1. 判断公需课是否有限制课时
            if (isPublicSection == 1) { //1-开启
                // In public makeup mode with the interval on, any non-zero selection meets the
                // minimum; the reduced publicMaxHours is still enforced below.
                if (isMakeUpPublic) {
                    if (selectedPublicHours == 0) {
                        ToastUtils.show(this, "请选择公需课所需补课课程!");
                        Logger.logLong("公需补课 - 请选择所需补课课程");
                        return true;
                    }
                } else {
                    //3.2. 提交的课时是否在选定的区间内
                    if (selectedPublicHours < publicMinHours || selectedPublicHours == 0) {
                        ToastUtils.show(this, "您的公需课至少要选择" + publicMinHours + "课时!");
                        return true;
                    }
                }
            } else {
                // With the interval off, the public selection must reach publicClassesCount, and
                // the maximum check then caps it at that same value.
                if (selectedPublicHours < publicClassesCount || selectedPublicHours == 0) {
                    ToastUtils.show(this, "您的公需课需选够" + publicClassesCount + "课时!");
                    return true;
                }
            }
            //3.3. 判断最多选择的课时数
            if (selectedPublicHours > publicMaxHours) {
                ToastUtils.show(this, "您的公需课最多只能选择" + publicMaxHours + "课时!");
                return true;
            }
        }

        //4...如果存在选修课，那么检测选修课的限制课时数目
        if (selectiveClassesCount != 0) {
            //4.1. 判断选修课是否有限制课时 & 是否是必选
            if (isSelectiveSection == 0) { //0-关闭
                //4.1.1. 选修课必选
                if (mandatory == 1) { //是否必选字段：0-否，1-是
                    // When electives are mandatory and the interval is off, the selection must be
                    // non-zero and at least the minimum, which equals the count.
                    if(selectedSelectiveHours < selectiveMinHours || selectedSelectiveHours == 0) {
                        ToastUtils.show(this, "您的选修课需选够" + selectiveMinHours + "课时!");
                        return true;
                    }
                } else { //0-否
                    //4.1.2. 选修课可以不选，但是一旦选择要选够课时
                    if(selectedSelectiveHours < selectiveMinHours && selectedSelectiveHours > 0) {
                        ToastUtils.show(this, "您的选修课需选够" + selectiveMinHours + "课时!");
                        return true;
                    }
                }
            } else {
                //4.2. 当选修课是必选的情况下开启
                if (mandatory == 1) { //是否必选字段：0-否，1-是
                    //4.2.1. 补课
                    if (isMakeUpMissed) {
                        // When electives are mandatory with the interval on in major makeup mode,
                        // any non-zero selection passes. Optional electives with the interval on
                        // have no lower bound, only the maximum.
                        if (selectedSelectiveHours == 0) {
                            ToastUtils.show(this, "请选择选修课所需补课课程!");
                            Logger.logLong("公需课补课 - 请选择所需补课课程");
                            return true;
                        }
                    } else {
                        // 选修课按区间进行选择
                        if(selectedSelectiveHours < selectiveMinHours || selectedSelectiveHours == 0) {
                            ToastUtils.show(this, "您的选修课至少要选择" + selectiveMinHours + "课时!");
                            return true;
                        }
                    }
                }
            }
            //判断最多选择的课时数
            if (selectedSelectiveHours > selectiveMaxHours) {
                ToastUtils.show(this, "您的选修课最多只能选择" + selectiveMaxHours + "课时!");
                return true;
            }
        }
        // Reaching here means every category that has a count met its rules.
        return false;
    }

    /**
     * 将选中的课程转化为json
     */
    private void buildSelectedCourseJson() {
        /** 1...数据准备 */
        //1.1. 从本地化中获取数据
        restoreSavedClassLists();

        //1.2. 创建array数组用于保存选中的课程
        courseJsonArray = new JSONArray();

        // restoreSavedClassLists runs first, reloading the saved snapshots and recounting the
        // current tab. The public part then comes from the checked rows of requiredClassList.
        try {
            for (CheckClassListInfo.DataBean mProfessionClaassBean : requiredClassList) {
                if (mProfessionClaassBean.isCheck()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cid", mProfessionClaassBean.getI_cid());
                    jsonObject.put("ctype", mProfessionClaassBean.getI_ctype());
                    jsonObject.put("price", mProfessionClaassBean.getD_price());
                    jsonObject.put("classesNum", mProfessionClaassBean.getI_classesNum());
                    courseJsonArray.put(jsonObject);
                }
            }

            // Elective rows come from electiveClassList, but major rows come from
            // selectedMajorClasses rather than majorClassList, so picks from every page and search
            // are included. Each entry carries cid, ctype, price and classesNum.
            List<CheckClassListInfo.DataBean> mCombineList = new ArrayList<>();
            mCombineList.addAll(electiveClassList);
            mCombineList.addAll(selectedMajorClasses);

            for (CheckClassListInfo.DataBean mProfessionClaassBean : mCombineList) {
                if (mProfessionClaassBean.isCheck()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cid", mProfessionClaassBean.getI_cid());
                    jsonObject.put("ctype", mProfessionClaassBean.getI_ctype());
                    jsonObject.put("price", mProfessionClaassBean.getD_price());
                    jsonObject.put("classesNum", mProfessionClaassBean.getI_classesNum());
                    courseJsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            // If a JSONException is thrown, the array keeps whatever entries were added before it.
            e.printStackTrace();
        }

        Logger.logLong("courseJson 选中的课程列表  JSON 串 :" + courseJsonArray);
    }

    /**
     * 请求成功
     * @param mTag 标签
     * @param object 返回结果
     */
    @Override
    public void onSuccess(String mTag, Object object) {
        super.onSuccess(mTag, object);
        switch (mTag) {
            case "list_checkClass": {
                // Cleared first so scrolling can request the next page even if this response
                // returns early.
                isLoading = false;
                // Reloads the saved check states into the in-memory lists before the new page is
                // merged.
                restoreSavedClassLists();
                CheckClassListInfo resultInfo = (CheckClassListInfo) object;
                // A response without data shows a toast and leaves pageCount and the lists
                // unchanged.
                if (resultInfo.getData() == null) {
                    ToastUtils.show(this, "暂无数据");
                    return;
                }
                pageCount = resultInfo.getPagecount();
                ArrayList<CheckClassListInfo.DataBean> list = (ArrayList<CheckClassListInfo.DataBean>) resultInfo.getData();
                Logger.logLong("返回数据 ： " + list.toString());
                //第一页时重新统计课时
                if (pageIndex == 1) {
                    majorTotalNum = 0;
                    publicTotalNum = 0;
                    electiveTotalNum = 0;
                } else if (pageIndex > 1) {
                    //清空全选状态
                    checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray_new);
                    allChecked = false;
                }

                // Check states of rows already loaded are first copied onto the new page's rows by
                // cid.
                if (currentTab == 1) {
                    Logger.logLong("已选课程：" + selectedMajorClasses.toString() + "\nsize:" + selectedMajorClasses.size());
                    //加载本地数据到list的数组中
                    restoreCheckStates(list, majorClassList);

                    //判断如果pageIndex == 1，那么进行数据源的清除;
                    if (pageIndex == 1 && (majorLoadCount == 1 || searchLoadCount == 1)) {
                        //数据源的清除
                        Logger.logLong("清空专业课列表集合-1111：" + majorClassList.size());
                        majorClassList.clear();
                        Logger.logLong("清空专业课列表集合-2222：" + majorClassList.size());
                    }

                    Logger.logLong("专业课是否选中数据更新 list == " + list.toString());
                    //判断是否已经存在了，如果不存在，那么将新加载到的数据添加到数据源
                    selectedCidList = new ArrayList<>(majorClassList.size());
                    for (CheckClassListInfo.DataBean tempModel : majorClassList) {
                        selectedCidList.add(tempModel.getI_cid());
                    }
                    Logger.logLong("cidList:" +selectedCidList);

                    // A row is skipped only when its cid is already in the list and either a
                    // scroll load has happened since the last search or a keyword is set; only
                    // rows that are added count toward majorTotalNum.
                    for (CheckClassListInfo.DataBean tempModel : list) {
                        //判断本列表是否包含了之前数据
                        if (selectedCidList.contains(tempModel.getI_cid())
                                && (searchLoadCount != 1 || !TextUtils.isEmpty(searchKeyword))) {
                            Logger.logLong("已经存在了：" + tempModel.toString());
                        } else {
                            majorTotalNum += tempModel.getI_classesNum();
                            majorClassList.add(tempModel);
                        }
                    }

                    //恢复已选专业课的选中状态
                    majorClassList = restoreCheckStates(majorClassList, selectedMajorClasses);

                    Logger.logLong("专业课返回列表 size：" + majorClassList.size() + " , 所有课时 ： " + majorTotalNum);
                    //更新选中状态
                    updateSelectionState(majorClassList, true, false, false);

                    //设置数据源，以及加载
                    setupAdapter(majorClassList);
                } else if (currentTab == 2) {
                    // Check states are copied from the current list before it is cleared, so
                    // re-requesting page 1 keeps earlier ticks. Pages are then appended without a
                    // duplicate check.
                    restoreCheckStates(list, requiredClassList);
                    //判断如果pageIndex == 1，那么进行数据源的清除
                    if (pageIndex == 1) {
                        requiredClassList.clear();
                    }

                    for (CheckClassListInfo.DataBean tempModel : list) {
                        publicTotalNum += tempModel.getI_classesNum();
                        requiredClassList.add(tempModel);
                    }
                    Logger.logLong("公需课返回列表 size：" + requiredClassList.size() + " , 所有课时 ： " + publicTotalNum);
                    Logger.logLong("requiredLists：" + requiredClassList.toString());

                    setupAdapter(requiredClassList);
                } else if (currentTab == 3) {
                    restoreCheckStates(list, electiveClassList);
                    //判断如果pageIndex == 1，那么进行数据源的清除
                    if (pageIndex == 1) {
                        electiveClassList.clear();
                    }

                    for (CheckClassListInfo.DataBean tempModel : list) {
                        electiveTotalNum += tempModel.getI_classesNum();
                        electiveClassList.add(tempModel);
                    }

                    Logger.logLong("选修课返回列表 size：" + electiveClassList.size() + " , 所有课时 ： " + electiveTotalNum);

                    setupAdapter(electiveClassList);
                }
                break;
            }
            case "jiesuan": {
                // The order code from the reply drives the payment step.
                orderCode = ((CreateOrderInfo) object).getData();
                Logger.logLong("提交 ： " + orderCode);
                // An amount of exactly 0 is paid from the balance in a second request with the tag
                // "yu_e"; any other amount opens SelectPayActivity with type "2", the formatted
                // total and the order code.
                if (payAmount == 0.0f) {
                    //总额为0，直接余额支付
                    RequestParams requestParam;
                    requestParam = new RequestParams("https://newapi.courses.example/api/Orders/YePayOrders_APP");
                    String param = null;
                    Map<String, Object> map = new HashMap<>();
                    map.put("operateDevice", "android");
                    map.put("uid", prefs.getString("uid", ""));
                    map.put("orderCode", orderCode);

                    param = JsonUtils.toJsonMap(map);
                    requestParam.setAsJsonContent(true);
                    requestParam.setBodyContent(param);
                    Logger.logLong("价格0 余额支付params ： " + requestParam + " , json : " + param);
                    HttpApi api = new HttpApi(this);
                    api.payByBalance(this, "yu_e", requestParam);
                } else {
                    Intent intent = new Intent(this, SelectPayActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("total", "" + PriceFormatter.format(payAmount));
                    intent.putExtra("order", orderCode);

                    //传递给需支付页面
                    navigator.startNext(this, intent, false);
                }
                break;
            }
            case "yu_e":
                // After the balance payment the toast depends on makeup mode, and then the screen
                // closes.
                if (!isMakeUpMissed && !isMakeUpPublic) {
                    ToastUtils.show(this, "选课成功！");
                } else {
                    ToastUtils.show(this, "补课成功！");
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求失败
     * @param mTag 标签
     * @param object 返回结果
     */
    @Override
    public void onFailure(String mTag, Object object) {
        super.onFailure(mTag, object);
        switch (mTag) {
            case "list_checkClass":
                // A failed page request steps pageIndex back, so the next scroll asks for the same
                // page again. For example, a failed page 3 leaves pageIndex at 2.
                isLoading = false;
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                // The selection tip is hidden after a failed list request.
                selectTv.setVisibility(View.GONE);
                Logger.logLong(object.toString());
                ToastUtils.show(this, "数据获取有误");
                break;
            // After the log, execution continues into default and also shows the error object's
            // text as a toast.
            case "jiesuan":
                Logger.logLong("培训班订单生成失败：" + object);
            default:
                ToastUtils.show(this, object.toString());
                break;
        }
    }

    /** 清除本地化的选课数据 */
    @Override
    protected void onDestroy() {
        // Removes the three snapshot keys so saved selections do not outlive this screen.
        super.onDestroy();
        prefs.remove("SELECR_ZCLASS_DATABEAN");
        prefs.remove("SELECR_XCLASS_DATABEAN");
        prefs.remove("SELECR_PUBLICCLASS_DATABEAN");
    }

    /** 列表item点击，切换选中状态 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles only clicks on lists that use this activity's adapter. It flips the row's check
        // state, refreshes the list and passes the adapter's whole list to the recount handler
        // chosen by the row's ctype: 1 for major, 2 for public, 3 for elective.
        Logger.logLong("转换程-(mAdapter == parent.getAdapter()):" + (adapter== parent.getAdapter()));
        if (adapter != null && parent.getAdapter() == adapter) {
            ArrayList<CheckClassListInfo.DataBean> mAdapte = adapter.getmList();
            CheckClassListInfo.DataBean classBean = mAdapte.get(position);
            Logger.logLong("点击item信息：" + classBean.toString());
            classBean.setCheck(!classBean.isCheck());
            adapter.notifyDataSetChanged();

            int ctype = classBean.getI_ctype();
            // A ctype outside 1–3 still flips the row but recounts nothing.
            if (ctype == 1) {
                onMajorItemChecked(mAdapte);
            } else if (ctype == 2) {
                onRequiredItemChecked(mAdapte);
            } else if (ctype == 3) {
                onElectiveItemChecked(mAdapte);
            }
        }
    }

    //判断职称等级是否超出预期范围
    private boolean checkMajorGradeInvalid(int majorgrade) {
        // Grades 1, 2 and 3 are valid; any other grade shows a re-login dialog and returns true at
        // once, before the user responds.
        boolean flag = false;
        if (majorgrade == 1 || majorgrade == 2 || majorgrade == 3) {
            flag = false;
        } else {
            //跳转到登录页面
            final MessageDialog messageDialog = new MessageDialog(StudyCenterDetails1Activity.this);
            messageDialog.setTitle("温馨提示");
            messageDialog.setMessage("职称信息校验失败,需重新登录！");

            messageDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Confirming clears the saved card number and password, calls prefs.clear2(), finishes
            // the activities through navigator and AppManager, and opens the login screen.
            messageDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.putString("userCard", "");
                    prefs.putString("passWord", "");
                    prefs.clear2();
                    navigator.finishAll();

                    AppManager.getInstance().finishAll();

                    Intent intent = new Intent(StudyCenterDetails1Activity.this, LogInActivity.class);
                    navigator.startNext(StudyCenterDetails1Activity.this, intent, false);
                    messageDialog.dismiss();
                }
            });
            messageDialog.build().show();
            flag = true;
        }

        return flag;
    }
}
