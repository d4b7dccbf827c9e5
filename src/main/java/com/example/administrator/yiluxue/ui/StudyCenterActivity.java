/*
 * Shows the signed-in user's training classes and sends them on to purchase, study, exam or
 * certificate screens. initData restores cached login info, then starts a training-years request
 * and a login refresh. Both answers arrive in onSuccess or onFailure, keyed by a method string,
 * and each can lead to requestStudyList. The "study_list" answer fills allList with every returned
 * class and copies up to ten into displayList, the list the adapter shows. Tabs, major filters,
 * year tags and scroll paging then rebuild displayList from allList without another request. The
 * fields more, leftSelect, mFilter, peixunRW and loadPageIndex carry state between these handlers.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.ApiCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.listener.DebouncedClickListener;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.constant.AppConfig;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.constant.RefreshFlags;
import com.example.administrator.yiluxue.constant.RefreshKeys;
import com.example.administrator.yiluxue.constant.ValueHolder;
import com.example.administrator.yiluxue.ui.adapter.CategoryAdapter;
import com.example.administrator.yiluxue.ui.adapter.StudyCenterAdapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.StudayCenterZyGroupTypeBeanInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterTrainYearsInfo;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.DensityUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.ConfirmDialog;
import com.example.administrator.yiluxue.view.dialog.DialogClickListener;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学习中心：培训班列表
 */
@ContentView(R.layout.activity_studycenter)
public class StudyCenterActivity extends BaseActivity2 implements StudyCenterAdapter.OnItemChildClickListener {


    /**
     * Root layout handed to the immersion helper in initImmersionBar, so the status-bar styling is
     * applied to it.
     */
    @ViewInject(R.id.lin_studycenter)
    private LinearLayout includeView;

    @ViewInject(R.id.my_listview)//组件ID
    private ListView mListView;

    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    /**
     * Created lazily the first time data must be shown and bound to displayList, so changing
     * displayList in place and calling notifyDataSetChanged is how every path refreshes the list.
     */
    private StudyCenterAdapter adapter;
    /**
     * Face attribute id, taken from login info or from the face-capture result; while it is blank,
     * needFaceVerify sends the user to capture a face instead of continuing.
     */
    private String faceId;
    /**
     * The aligned face data is only logged for presence; customerNo comes from login info and is
     * defaulted in loadTrainYears when still null.
     */
    private String mFaceAlignedB64, customerNo;

    @ViewInject(R.id.tv_layout)
    private LinearLayout tv_layout;
    @ViewInject(R.id.tsMsg)
    private TextView txtMsg;
    @ViewInject(R.id.txt_right)
    private TextView txt_right;
    /**
     * Customer numbers for which saveLoginInfo raises mGrade to 1, which requestStudyList sends as
     * "isgrade".
     */
    private ArrayList<String> allowedCustomers;
    private RelativeLayout relative_view;
    /**
     * Last major-group response, replaced each time the filter pop is opened.
     */
    private StudayCenterZyGroupTypeBeanInfo studayCenterZyGroupTypeBeanInfo;
    private TextView text_title2, text_title_left, text_title_right, text_title_year, text_title_zy;
    /**
     * Year filter sent as "trainYears"; "-100" and "" both hide the year and major titles in
     * requestStudyList, and a year tag or the server's show_year value replaces it.
     */
    private String mFilter = "-100";
    /**
     * Sent as "isgrade" with every list request; 0 unless the customer is in allowedCustomers.
     */
    private int mGrade = 0;
    private ImageView image_select;
    private EditText et_select_search;
    private Button btn_select_search;
    // 是否正在搜索
    private Boolean iSearch = false;
    /**
     * Trimmed search text; it is only put into the request while iSearch is true.
     */
    private String searchContent = "";
    private RelativeLayout line_right;
    /**
     * Container that receives one TextView per training year from showYearTags.
     */
    private FlexboxLayout flexbox_gridview;
    /**
     * Shared layout params, rebuilt by initTagLayoutParams before each year tag is created.
     */
    LinearLayout.LayoutParams layoutParams;
    private TextView tv_pop_close;
    private TextView tv_pop_search;
    /**
     * Year tag views kept so resetMajorTextColors can return all of them to the unselected color.
     */
    List<TextView> textViewList = new ArrayList<>();
    /**
     * True while the left (all classes) tab is active; each tab listener acts only when the other
     * tab is active, so tapping the current tab does nothing, and requestStudyList sets it back to
     * true.
     */
    private Boolean leftSelect = true;
    private RecyclerView recyclerView;
    /**
     * Null until major-group data arrives, which is why the year tag handler checks it before
     * clearing the selection.
     */
    CategoryAdapter categoryAdapter;
    private RelativeLayout relative_layout;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * One-based page of the local paging over allList, ten entries per page; every filter change
     * resets it to 1.
     */
    private int loadPageIndex = 1;
    /**
     * When false, pull-to-refresh and scroll-to-bottom paging only log; the bought tab, the major
     * filter and grouped mode clear it because displayList then holds a complete filtered set.
     */
    private boolean more = true;                                        //是否刷新数据
    private int peixunRW = 1;                                          //年份查询模式：0 全部，1 单个年份，-1 多个年份

    /**
     * Major id picked in grouped mode; filterByType compares each entry's major id against it, so
     * it matches nothing while it is still "".
     */
    private String customProId = "";

    @Override
    protected int getLayoutId() {
        // Same layout that the @ContentView annotation names.
        return R.layout.activity_studycenter;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the helper's status-bar handling to includeView after the base class has run its
        // own.
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initData() {
        // Built before saveLoginInfo runs below, because saveLoginInfo calls contains on this list
        // and would fail on a null list.
        allowedCustomers = new ArrayList<>();
        allowedCustomers.add("hmkfdx20230321");

        // Fresh shared cache for this screen; onDestroy sets it back to null.
        AppConfig2.dataCache = new ArrayList<>();

        // Both lists must exist before any request, since every callback clears and refills them
        // instead of replacing them.
        displayList = new ArrayList<>();
        allList = new ArrayList<>();

        // Restores the login JSON saved under "loginStr" by the last successful login, so
        // customerNo and faceId are set before the network answers; saveLoginInfo returns early if
        // nothing could be parsed.
        LoginInfo.DataBean cacheLoginInfo = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        saveLoginInfo(cacheLoginInfo);

        // Uses the cached customerNo, or the default customer number when no login was cached.
        loadTrainYears();

        // Runs alongside the years request; both successes can call requestStudyList, so the list
        // may be requested twice with the current mFilter.
        requestLogin();

    }

    /**
     * Bound to two view ids; only the back button is handled here, and it closes the screen.
     */
    @Event(value = {2131296361, 2131297411})
    private void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            finish();
        }
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields; txt_right, mListView and the other injected views are used
        // right after, so this call must come first.
        x.view().inject(this);  //注解生效
        txt_right.setVisibility(View.GONE);
        txt_right.setText("历史培训");

        relative_view = (RelativeLayout) findViewById(R.id.relative_view);
        text_title2 = (TextView) findViewById(R.id.text_title2);
        ImageView img_down = (ImageView) findViewById(R.id.img_down);

        et_select_search = (EditText) findViewById(R.id.et_select_search);
        btn_select_search = (Button) findViewById(R.id.btn_select_search);
        LinearLayout ll_select_pro_search_root = (LinearLayout) findViewById(R.id.ll_select_pro_search_root);
        LinearLayout right_layout = findViewById(R.id.right_layout);
        image_select = (ImageView) findViewById(R.id.image_select);

        line_right = findViewById(R.id.line_right);
        NestedScrollView line_rightpop = findViewById(R.id.line_rightpop);

        flexbox_gridview = findViewById(R.id.flexbox_gridview);

        tv_pop_close = findViewById(R.id.tv_pop_close);
        tv_pop_search = findViewById(R.id.tv_pop_search);

        text_title_left = findViewById(R.id.text_title_left);
        text_title_right = findViewById(R.id.text_title_right);
        // The left tab starts highlighted, matching leftSelect being true.
        text_title_left.setTextColor(getResources().getColor(R.color.btn_blue));

        mSwipeLayout = findViewById(R.id.swipe_Layout);
        relative_layout = findViewById(R.id.relative_layout);
        text_title_year = findViewById(R.id.text_title_year);
        text_title_zy = findViewById(R.id.text_title_zy);


        // 设置进度圆环的颜色
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        // Places the spinner 10 to 100 px from the top, and a pull of 100 px triggers the refresh.
        mSwipeLayout.setProgressViewOffset(true, 10, 100);
        mSwipeLayout.setDistanceToTriggerSync(100);//下拉距离
        mSwipeLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, hides the spinner and, only when paging is allowed, reloads
                // page 1 from the server with the current year filter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeLayout.setRefreshing(false);
                        if (more) {
                            loadPageIndex = 1;
                            requestStudyList(mFilter);
                        } else {
                            DebugLog.logError("该类型不支持刷新");
                        }
                    }
                }, 1000);
            }
        });

        text_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back from the bought tab restores the default view of all classes.
                if (!leftSelect) {
                    //回到列表顶部
                    scrollListToTop();
                    resetTitleColors();
                    text_title_left.setTextColor(getResources().getColor(R.color.btn_blue));
                    // "nbuy" shows the first ten entries of allList, or in grouped mode the
                    // entries matching customProId.
                    filterByType("nbuy");
                    // In grouped mode the list holds only one major's classes, so paging and
                    // refresh stay off.
                    if (AppConfig2.trainGroup == 1) {
                        more = false;
                        DebugLog.logError("分组建班数据不支持刷新");
                    } else {
                        more = true;
                        DebugLog.logError("非分组建班数据支持刷新");
                    }
                    //设置专业标题
                    text_title_zy.setText("全部");
                    relative_layout.setVisibility(View.VISIBLE);
                    //重置年份标签颜色
                    resetMajorTextColors();
                    line_right.setVisibility(View.GONE);
                    leftSelect = true;
                }
            }
        });

        text_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the bought tab filters allList down to purchased classes and hides
                // the year/major title bar.
                if (leftSelect) {
                    //回到列表顶部
                    scrollListToTop();
                    resetTitleColors();
                    text_title_right.setTextColor(getResources().getColor(R.color.btn_blue));
                    filterByType("buy");
                    // displayList now holds every purchased class, so paging stays off for this
                    // tab.
                    more = false;
                    relative_layout.setVisibility(View.GONE);
                    //重置年份标签颜色
                    resetMajorTextColors();
                    line_right.setVisibility(View.GONE);
                    leftSelect = false;
                }
            }
        });

        // Closing the pop only hides it and keeps the current filter.
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_right.setVisibility(View.GONE);
            }
        });


        // This button only hides the pop; the list is filtered when a category is tapped.
        tv_pop_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line_right.setVisibility(View.GONE);

            }
        });

        // Tapping the dimmed background outside the pop also hides it.
        line_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                line_right.setVisibility(View.GONE);
            }
        });


        // Runs the same search as the keyboard action below.
        btn_select_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStudyList();
            }
        });

        // Consumes taps on this overlay with an empty handler so they do not reach the views under
        // it.
        relative_view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // 拦截点击，不做处理
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                DebugLog.logError("加载更多1");
                // Checks for the end only when scrolling stops, so each fling triggers at most one
                // page load.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (more) {
                        DebugLog.logError("加载更多2");
                        int lastItemPosition = view.getLastVisiblePosition();
                        // When the last row is on screen, the next ten entries of allList are
                        // appended. With 25 loaded classes and 10 shown, reaching row 9 loads page
                        // 2, which adds entries 10 to 19.
                        if (lastItemPosition == (view.getCount() - 1)) {
                            DebugLog.logError("到达底部");
                            loadPageIndex++;
                            loadPage(loadPageIndex);
                        }
                    } else {
                        DebugLog.logError("该类型不支持刷新");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        et_select_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to editor action id 4 or an Enter key; anything else returns false
                // so the default handling runs.
                if (actionId != 4 && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // 输入法动作没有按键事件，直接搜索；回车键只在抬起时搜索
                if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                    // Consumes the Enter key-down so the search runs once, on key-up.
                    return true;
                }
                searchStudyList();
                return true;
            }
        });

        image_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the pop; each opening requests the major groups again before showing it.
                if (line_right.getVisibility() == View.VISIBLE) {
                    line_right.setVisibility(View.GONE);
                } else {
                    loadMajorGroupList();
                    line_right.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * 接收人脸采集返回的 faceId
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent activityResultData) {
        // Logs every result before checking for data, so cancelled results are still recorded.
        super.onActivityResult(requestCode, resultCode, activityResultData);
        Logger.logLong("requestCode:" + requestCode + "\t resultCode:" + resultCode);
        Logger.logLong("activityResultData:" + activityResultData);
        // A result with no data, for example when capture is cancelled, leaves faceId unchanged.
        if (activityResultData == null) {
            return;
        }

        // Request code 1 is the one needFaceVerify passes to CameraActivity; storing the id lets
        // the user's next tap pass the face check, as the blocked click is not repeated.
        if (requestCode == 1 && activityResultData.hasExtra("faceId")) {
            this.faceId = activityResultData.getStringExtra("faceId");
            Logger.logLong("faceId:" + this.faceId);
        }
    }

    /**
     * Posts a JSON body with the stored ID number, the default customer number and the device
     * type; the answer arrives in onSuccess or onFailure with method "login".
     */
    private void requestLogin() {
        DebugLog.logError("获取网络数据");
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        String cacheUserCard = preferenceHelper.getString("userCard", "");
        RequestParams params = new RequestParams("https://newapi.studyhub.example/api/UsersInfo/GetLoginAPP");

        Map<String, String> jsonMap = new HashMap<>();
        // Empty when no ID number has been stored.
        jsonMap.put("s_idnumber", cacheUserCard);
        jsonMap.put("s_customerno", "ylxue0000001");
        jsonMap.put("operateDevice", "android");
        String jsonStr = JsonUtils.toJson(jsonMap);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonStr);
        Logger.logLong("登录 ： " + params + "\n jsonMap:" + jsonStr);
        HttpApi httpApi = new HttpApi(this);
        httpApi.login(HttpApi.httpPost, this, "login", params);

    }

    /*** 初始化专业POP列表 ***/
    private void loadMajorGroupList() {
        RequestParams params = new RequestParams("https://newapi.studyhub.example/api/CustomerMajor/GetGroupMajorList");
        // customerNo comes from the login info or the default set in loadTrainYears.
        params.addBodyParameter("customerNo", customerNo);
        x.http().post(params, new ApiCallback<StudayCenterZyGroupTypeBeanInfo>() {
            @Override
            public void onSuccess(StudayCenterZyGroupTypeBeanInfo studayCenterZyGroupTypeBeanInfo1) {
                super.onSuccess(studayCenterZyGroupTypeBeanInfo1);

                studayCenterZyGroupTypeBeanInfo = studayCenterZyGroupTypeBeanInfo1;

                DebugLog.logError(JSON.toJSONString(studayCenterZyGroupTypeBeanInfo));

                // Builds the category list only when groups exist; each opening creates a new
                // CategoryAdapter, so an earlier highlighted category is not kept.
                if (studayCenterZyGroupTypeBeanInfo.getData().size() > 0) {

                    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                    categoryAdapter = new CategoryAdapter(getApplicationContext());
                    recyclerView.setAdapter(categoryAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    categoryAdapter.setData(studayCenterZyGroupTypeBeanInfo.getData());
                    categoryAdapter.setCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
                        @Override
                        public void onCategoryClick(String majorName, String groupName, String id) {
                            DebugLog.logError("专业名：" + majorName + "    组名：" + groupName + "   ID:  " + id);

                            // A category tap filters the loaded allList locally without a new
                            // request, and turns paging off because the result is complete.
                            loadPageIndex = 1;
                            text_title_zy.setText(majorName);
                            scrollListToTop();
                            more = false;
                            resetTitleColors();
                            text_title_left.setTextColor(getResources().getColor(R.color.btn_blue));

                            relative_layout.setVisibility(View.VISIBLE);
                            // 查询匹配数据
                            List<StudyCenterInfo.DataBean> lists = new ArrayList<>();

                            // Non-grouped mode keeps entries whose major id equals the tapped id
                            // and whose name contains the group name. With id "12", only entries
                            // with major id 12 and a matching name stay.
                            if (AppConfig2.trainGroup == 0) {
                                DebugLog.logError("非分组建班的检索");
                                for (int i = 0; i < allList.size(); i++) {
                                    if (id.equals("" + allList.get(i).getI_marjorId()) && allList.get(i).getS_name().contains(groupName)) {
                                        lists.add(allList.get(i));
                                    }
                                }
                            } else {
                                DebugLog.logError("分组建班的检索");
                                // Grouped mode matches by name alone, then stamps each match with
                                // the tapped major id and records it in customProId, so
                                // filterByType can later find the same entries by id.
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getS_name().contains(groupName)) {
                                        // The category id must be numeric, or parseInt throws
                                        // here.
                                        allList.get(i).setI_marjorId(Integer.parseInt(id));
                                        customProId = id;
                                        lists.add(allList.get(i));
                                    }
                                }
                            }


                            // Refilled in place because the adapter holds this exact list
                            // instance.
                            displayList.clear();
                            displayList.addAll(lists);

                            DebugLog.logError("根据专业筛选后的数组：" + displayList);
                            // An empty result swaps the list for the message view instead of
                            // showing an empty list.
                            if (displayList.size() == 0) {
                                txtMsg.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                Logger.logLong("暂无数据");
                            } else {
                                txtMsg.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);

                                if (adapter == null) {
                                    adapter = new StudyCenterAdapter(getApplicationContext(), displayList);
                                    mListView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                } else {
                    DebugLog.logError("专业pop数据为空");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });
    }


    private void searchStudyList() {
        // A search always starts again from page 1.
        loadPageIndex = 1;
        searchContent = et_select_search.getText().toString().trim();
        // Only non-empty text turns on the search name; an empty box reloads the unfiltered list,
        // which clears an earlier search.
        if (searchContent.length() > 0) {
            iSearch = true;
            requestStudyList(mFilter);
        } else {
            iSearch = false;
            requestStudyList(mFilter);
        }

    }

    private void loadTrainYears() {
        // The same URL string is the method key that onSuccess and onFailure use to recognise this
        // answer.
        String url = "https://newapi.studyhub.example/api/CustomerManage/GetTrainYearsByNo";
        RequestParams params = new RequestParams(url);
        // No cached login leaves customerNo null, so the default customer number is used here and
        // stays set for the major request.
        if (customerNo == null) {
            customerNo = "ylxue0000001";
        }
        params.addQueryStringParameter("customerNo", customerNo);
        Logger.logLong("学习中心培训年份params : " + params);
        HttpApi httpApi = new HttpApi(this);
        httpApi.getStudyCenterTrainYears(this, url, params);
    }

    //退出登陆
    private void logout() {
        // Deletes the saved text file of each downloaded task and then both task tables; database
        // errors are printed and logout still continues.
        DbManager.DaoConfig config = ((MyApplication) getApplication()).getDbConfig();

        try {
            DbManager db2 = x.getDb(config);
            List<TaskList> listTask = db2.findAll(TaskList.class);
            if (listTask != null) {
                for (int i = 0; i < listTask.size(); i++) {
                    StorageUtils.deleteTxtFile(StudyCenterActivity.this, listTask.get(i).videoId);
                }
            }
            db2.delete(TaskList.class);
            db2.delete(MediarList.class);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears the stored credentials before clear2 so the login screen cannot sign in again
        // with them.
        prefs.putString("userCard", "");
        prefs.putString("passWord", "");
        prefs.clear2();
        //关闭当前所有的Activity,回到登录界面
        navigator.finishAll(); //根据栈来销毁所有的Activity
        AppManager.getInstance().finishAll();//根据AppManager来销毁所有的Activity
        Intent intent = new Intent(StudyCenterActivity.this, LogInActivity.class);
        navigator.startNext(StudyCenterActivity.this,
                intent, false);
    }

    /**
     * Returns every year tag in textViewList to the unselected color; callers highlight one
     * afterwards if needed.
     */
    private void resetMajorTextColors() {
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(getApplicationContext().getColor(R.color.black_33));
        }

    }


    /**
     * Makes both tabs black; each caller then turns the active one blue.
     */
    private void resetTitleColors() {
        text_title_left.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
        text_title_right.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
    }


    /**
     * New params per call with 4 dp side margins and 10 dp top and bottom margins, so each tag
     * gets its own object.
     */
    private void initTagLayoutParams() {
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dp2px(getApplicationContext(), 4f);
        layoutParams.leftMargin = DensityUtils.dp2px(getApplicationContext(), 4f);
        layoutParams.topMargin = DensityUtils.dp2px(getApplicationContext(), 10f);
        layoutParams.bottomMargin = DensityUtils.dp2px(getApplicationContext(), 10f);
    }


    @Override
    protected void onDestroy() {
        // Clears the shared cache that initData created for this screen.
        super.onDestroy();
        AppConfig2.dataCache = null;
    }

    @Override
    public void onEvent(ValueHolder holder) {
        super.onEvent(holder);
        if (holder.label.equals(RefreshKeys.refreshKey)) {
            // 刷新首页
            DebugLog.logError("刷新首页");
            requestLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * For three listed customer numbers, shows a dialog that cannot be dismissed by cancelling and
     * returns true, so both click handlers stop there.
     */
    private boolean checkPcOnlyCustomer() {
        if ("yc20201021".equals(customerNo) || "kzzy20210527".equals(customerNo) || "HSZY20180605".equals(customerNo)) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCancelable(false);
            dialog.setMessage("请前往电脑端选课学习");
            dialog.setTitle("");
            dialog.setPositiveText("好的");
            dialog.show();
            return true;
        }
        return false;
    }


    /**
     * Entries currently shown; list positions from both click handlers index into it, so it must
     * match what the adapter displays.
     */
    ArrayList<StudyCenterInfo.DataBean> displayList;
    /**
     * Every entry of the last list response; tabs, major filters and paging all draw from it.
     */
    ArrayList<StudyCenterInfo.DataBean> allList;

    @Event(
            type = AdapterView.OnItemClickListener.class
            , value = R.id.my_listview
    )
    private void OnItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        StudyCenterInfo.DataBean dataBean = displayList.get(position);

        /**
         * 根据开始时间初次筛选可不可以进行课程点击
         */
        long timestamp_start = Long.parseLong(dataBean.getS_stime());
        String currentDate = DateUtils.formatNow("yyyy-MM-dd");
        String todayTimestamp_ = DateUtils.dateToTimestamp(currentDate, "yyyy-MM-dd");
        long todayTimestamp = Long.parseLong(todayTimestamp_);
        Logger.logLong(" 今天时间戳 ： " + todayTimestamp + " , 开始时间（时间戳） ：" + timestamp_start);
        if (todayTimestamp < timestamp_start) {
            ToastUtils.show(StudyCenterActivity.this, "培训还未开始 !");
            return;
        }

        // s_etime must be numeric; zero or below means the class has ended.
        int etime = Integer.parseInt(dataBean.getS_etime());
        if (etime <= 0) {
            ToastUtils.show(this, "培训已结束！");
            return;
        }
        if (checkPcOnlyCustomer()) {
            return;
        }
        DebugLog.logError("click Item Values:" + JSON.toJSONString(dataBean));
        int examSetting = dataBean.getI_examSettings();
        int selClassNum = dataBean.getI_selClassNum();
        // An exam-only class that is already selected needs no study, so the study screen is not
        // opened.
        if (examSetting == 2 && selClassNum > 0) {
            ToastUtils.show(this, "您不需要学习，可直接考试");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("tid", "" + dataBean.getI_id());

        Logger.logLong("培训班点击 info ： " + dataBean.toString());
        // No selected class means not bought yet, so purchase rules apply; otherwise the user goes
        // to study.
        if (dataBean.getI_selClassNum() == 0) {
            //加课
            String signupETime = dataBean.getS_signupETime();
            int etime_ = 0;
            // Without a signup end value, no signup deadline is checked.
            if (!TextUtils.isEmpty(signupETime)) {

                etime_ = Integer.parseInt(signupETime);
                if (etime_ <= 0) {
                    ToastUtils.show(this, "报名已结束");
                    return;
                }
            }
            // Restricted customers get the message shown by the helper and stop here.
            if (ToastUtils.isRestrictedCustomer(customerNo, this, "请前往电脑端选课缴费后即可通过APP端学习")) {
                return;
            }
            // For receipt type 3 purchase is only possible on a computer; the message names exam
            // or study according to the exam setting.
            if (AppConfig2.receiptType == 3) {

                if (dataBean.getI_examSettings() == 2) {
                    ToastUtils.show(this, "请前往电脑端选课缴费后即可通过APP端考试");
                } else {
                    ToastUtils.show(this, "请前往电脑端选课缴费后即可通过APP端学习");
                }
                return;
            }
            //购买课程
            intent.putExtra("StudyCenterDataBean", JsonUtils.toJson(dataBean));
            intent.putExtra("marjorId", "" + dataBean.getI_marjorId());
            Logger.logLong("StudyCenterDataBean json : " + JsonUtils.toJson(dataBean));
            // A package class opens the package purchase screen, any other value the single-class
            // purchase screen.
            if (dataBean.getI_isPackage() == 1) {
                //购买套包
                intent.setClass(this, StudyCenterBuyCoursePackageActivity.class);
            } else {
                //购买单课
                intent.setClass(this, StudyCenterDetails1Activity.class);
            }

        } else {
            //进入课程列表
            int i_state = dataBean.getI_state();
            if (i_state == 5) {
                //退款申请中
                Logger.logLong("退款申请中，不可进行学习");
                return;
            }

            // When a face is required but none is bound, the camera opens and this click ends; the
            // user taps again after capture.
            if (needFaceVerify(dataBean, 1)) {
                return;
            }

            // The details screen needs the hanging, anti-cheat and verification settings along
            // with the class JSON.
            intent.putExtra("selIsHanging", "" + dataBean.getI_selIsHanging());
            intent.putExtra("setHangningTime", "" + dataBean.getI_setHangningTime());
            intent.putExtra("selIsCheat", "" + dataBean.getI_selIsCheat());
            intent.putExtra("learnVerification", dataBean.getI_isLearnVerification());
            intent.putExtra("learningCapture", dataBean.getI_isLearningVerification());
            intent.putExtra("learningCaptureTime", dataBean.getI_verificationTime());
            intent.putExtra("StudyCenterDataBean", JsonUtils.toJson(dataBean));
            Logger.logLong("StudyCenterDataBean json : " + JsonUtils.toJson(dataBean));
            intent.setClass(this, StudyCenterDetails2Activity.class);
        }


        navigator.startNext(this, intent, true);


    }

    private void saveLoginInfo(LoginInfo.DataBean dataBean) {
        // A missing cached login leaves every field unchanged.
        if (dataBean == null) {
            return;
        }

        this.mFaceAlignedB64 = dataBean.getS_face_aligned_b64();
        this.faceId = dataBean.getS_face_attribute_id();
        Logger.logLong("mFaceAlignedB64 present:" + !TextUtils.isEmpty(this.mFaceAlignedB64));
        Logger.logLong("mFaceAttributeId present:" + !TextUtils.isEmpty(this.faceId));
        this.customerNo = dataBean.getS_customerno();
        // Only raises mGrade; it is not lowered here.
        if (allowedCustomers.contains(customerNo)) {
            this.mGrade = 1;
        }

    }


    /**
     * Years from the server in reverse order, used to build the year tags.
     */
    List<String> yearList = new ArrayList<>();

    /**
     * Posts the list query with year filter, optional name, uid, year mode and grade; the answer
     * returns as "study_list".
     */
    private void requestStudyList(String filter) {

        DebugLog.logError("请求的年份：" + filter);

        text_title2.setText("");
        // Titles appear only for a real year. Example: show_year "0" makes mFilter "", which hides
        // them, as does "-100".
        if (filter.length() > 0 && !filter.equals("-100")) {
            text_title_year.setVisibility(View.VISIBLE);
            text_title_zy.setVisibility(View.VISIBLE);
        } else {
            text_title_year.setVisibility(View.GONE);
            text_title_zy.setVisibility(View.GONE);
        }


        //回到列表顶部
        scrollListToTop();

        RequestParams params = new RequestParams("https://newapi.studyhub.example/api/Trainclass/GetUsersTrainClassByPage_App");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("trainYears", filter);
        if (iSearch) {
            jsonMap.put("trainName", searchContent);
            DebugLog.logError("搜索接口");
        } else {
            DebugLog.logError("非搜索接口");
        }
        jsonMap.put("uid", prefs.getString("uid", ""));
        jsonMap.put("peixunRW", peixunRW);
        jsonMap.put("isgrade", mGrade);
        String jsonStr = JsonUtils.toJson(jsonMap);
        Logger.logLong("学习中心培训班列表params : " + params + " , json :" + jsonStr);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonStr);
        HttpApi httpApi = new HttpApi(this);
        httpApi.getStudyCenter(HttpApi.httpPost, this, "study_list", params);
        // The search name applies to this single request; later requests go out without it until
        // the user searches again.
        iSearch = false;
        // Set because the success handler highlights the left tab again.
        leftSelect = true;
    }


    private void filterByType(String filter) {
        DebugLog.logError("类型：" + filter);
        // Any type switch restarts paging from page 1.
        loadPageIndex = 1;
        if (filter.equals("buy")) {
            //重新清空可展示数组数据
            if (allList.size() > 0) {
                List<StudyCenterInfo.DataBean> lists = new ArrayList<>();
                // Grouped mode also needs the major chosen in the pop. Before one is chosen
                // customProId is "", which no number string equals, so the message view shows.
                if (AppConfig2.trainGroup == 1) {
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).getI_selClassNum() > 0 && String.valueOf(allList.get(i).getI_marjorId()).equals(customProId)) {
                            lists.add(allList.get(i));
                        }
                    }
                } else {

                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).getI_selClassNum() > 0) {
                            lists.add(allList.get(i));
                        }
                    }
                }

                displayList.clear();
                displayList.addAll(lists);

                if (displayList.size() == 0) {
                    txtMsg.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    Logger.logLong("暂无数据");
                } else {
                    txtMsg.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (adapter == null) {
                        adapter = new StudyCenterAdapter(getApplicationContext(), displayList);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        } else if (filter.equals("nbuy")) {
            if (allList.size() > 0) {
                List<StudyCenterInfo.DataBean> lists = new ArrayList<>();
                // Non-grouped mode shows the first ten entries, matching the first screen of
                // onSuccess so paging can continue at page 2.
                if (AppConfig2.trainGroup == 0) {
                    //超过10条时只取前10条
                    if (allList.size() > 10) {
                        lists.addAll(allList.subList(0, 10));
                    } else {
                        lists.addAll(allList);
                    }
                } else {
                    for (int i = 0; i < allList.size(); i++) {
                        if (String.valueOf(allList.get(i).getI_marjorId()).equals(customProId)) {
                            lists.add(allList.get(i));
                        }
                    }
                }

                displayList.clear();
                displayList.addAll(lists);

                if (displayList.size() == 0) {
                    txtMsg.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    Logger.logLong("暂无数据");
                } else {
                    txtMsg.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    if (adapter == null) {
                        adapter = new StudyCenterAdapter(getApplicationContext(), displayList);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }

    //展示年份筛选标签
    private void showYearTags(List<String> yearList) {

        // Starts a new list, so colour resets reach only the tags built by this call.
        textViewList = new ArrayList<>();
        if (textViewList == null) {
            textViewList = new ArrayList<>();
        } else {
            textViewList.clear();
        }

        for (int i = 0; i < yearList.size(); i++) {
            TextView textView = new TextView(getApplicationContext());
            // Called per tag so each tag gets its own params object with margins converted for
            // this screen's density.
            initTagLayoutParams();
            textView.setText(yearList.get(i).toString());
            textView.setTextColor(getApplicationContext().getColor(R.color.black_33));
            textView.setBackgroundColor(getApplicationContext().getColor(R.color.white_press));
            textView.setTextSize(12);
            // The drawable replaces the background color set just above.
            textView.setBackground(getApplicationContext().getDrawable(R.drawable.search_textview_backgroud));
            textView.setLayoutParams(layoutParams);
            textView.setPadding(
                    DensityUtils.dp2px(getApplicationContext(), 15f),
                    DensityUtils.dp2px(getApplicationContext(), 8f),
                    DensityUtils.dp2px(getApplicationContext(), 15f),
                    DensityUtils.dp2px(getApplicationContext(), 8f));
            flexbox_gridview.addView(textView);
            textViewList.add(textView);
            //点击事件
            textView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    // A year tag switches to single-year mode, turns paging back on and requests
                    // that year from the server.
                    DebugLog.logError("当前选择的年份：" + textView.getText().toString());
                    loadPageIndex = 1;
                    peixunRW = 1;
                    scrollListToTop();
                    more = true;

                    mFilter = textView.getText().toString();
                    requestStudyList(mFilter);

                    text_title_year.setText(mFilter);
                    text_title_zy.setText("全部");
                    //重置年份标签颜色
                    resetMajorTextColors();
                    //重置本地选中状态
                    if (categoryAdapter != null) {
                        // Clears the highlighted major, since the major choice does not apply to a
                        // new year.
                        categoryAdapter.resetSelection();
                    }
                    textView.setTextColor(getApplicationContext().getColor(R.color.btn_blue));
                }
            });
        }
    }


    /***** 加载更多数据 *****/
    private void loadPage(int page) {

        // Appends one page of ten from allList. With 25 entries: page 2 adds 10 to 19; page 3 adds
        // 20 to 24 because 30 is past the end; page 4 adds nothing because displayList already
        // holds all 25.
        if (page * 10 <= allList.size()) {
            displayList.addAll(allList.subList((page - 1) * 10, page * 10));
        } else {
            if (displayList.size() < allList.size()) {
                displayList.addAll(allList.subList((page - 1) * 10, allList.size()));
            }
        }

        DebugLog.logError("此时列表中的数据总量:" + displayList.size());
        if (adapter == null) {
            adapter = new StudyCenterAdapter(getApplicationContext(), displayList);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * setSelection(0) scrolls the list back to its first row.
     */
    private void scrollListToTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    @Override
    public void onSuccess(String method, Object o) {
        if (method.equals("study_list")) {

            // A fresh list is the unfiltered set, so the left tab is highlighted again.
            resetTitleColors();
            text_title_left.setTextColor(getResources().getColor(R.color.btn_blue));

            relative_layout.setVisibility(View.VISIBLE);
            StudyCenterInfo studyCenterInfo = (StudyCenterInfo) o;

            DebugLog.logError("培训班列表数据：" + JSON.toJSONString(studyCenterInfo));

            // A null list or one whose text is "[]" counts as empty; both lists are cleared so
            // later filters and paging find nothing old.
            if (studyCenterInfo.getData() == null || studyCenterInfo.getData().toString().equals("[]")) {
                displayList.clear();
                allList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                txtMsg.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                Logger.logLong("暂无数据");
                return;
            } else {
                txtMsg.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }

            // In grouped mode the data is still loaded into allList but stays hidden until a major
            // is chosen in the pop.
            if (AppConfig2.trainGroup == 1) {
                //分组建班不展示数据
                mListView.setVisibility(View.GONE);
                txtMsg.setVisibility(View.VISIBLE);
                DebugLog.logError("分组模式下  禁止展示数据");
            }
            //取数据
            ArrayList<StudyCenterInfo.DataBean> lists = (ArrayList<StudyCenterInfo.DataBean>) studyCenterInfo.getData();
            Logger.logLong("返回数据 ： " + lists.toString());
            //首屏最多展示10条
            displayList.clear();
            // The first screen shows at most ten classes; the rest appear through paging.
            if (lists.size() <= 10) {
                displayList.addAll(lists);
            } else {
                displayList.addAll(lists.subList(0, 10));
            }

            allList.clear();
            allList.addAll(lists);

            DebugLog.logError("本地数据长度：" + allList.size());

            // 通知页面绘制View
            if (adapter == null) {
                adapter = new StudyCenterAdapter(this, displayList);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Re-registered after each load so the certificate and exam buttons report to
            // onItemChildClick.
            adapter.setOnItemChildClickListener(this);
        } else if (method.equals("add_class")) {
            //重新加载课程列表
            displayList.clear();
            // After a class is added the list is requested again with the same year filter.
            requestStudyList(mFilter);

        } else if ("login".equals(method)) {
            LoginInfo.DataBean result = (LoginInfo.DataBean) o;
            // Without login data the list is requested for all years ("-100").
            if (result == null) {
                requestStudyList("-100");
                return;
            }
            String customerNo = result.getS_customerno();
            // Logs out unless both the app package and customer number match the expected
            // defaults, and also for listed customer numbers or when the configured key matches
            // while the refresh flag is set.
            if (!"com.example.administrator.yiluxue".equals(getPackageName()) && !"ylxue0000001".equals(customerNo)) {
                logout();
                return;
            }
            if ("jlrs-2022".equals(customerNo)) {
                logout();
                return;
            }

            if ("HSZY20180605".equals(customerNo)) {
                logout();
                return;
            }

            if (AppConfig.key.equals(customerNo) && RefreshFlags.refreshFlag) {
                logout();
                return;
            }

            int userStatus = result.getI_state();
            // A non-zero state keeps the session: saves uid, name and the login JSON that initData
            // reads next time, updates the fields, and requests the list; state 0 clears
            // credentials and logs out.
            if (userStatus != 0) {
                prefs.putString("uid", "" + result.getI_id());
                prefs.putString("userName", result.getS_realname());
                prefs.putString("loginStr", JsonUtils.toJson(result));
                saveLoginInfo(result);
                requestStudyList(mFilter);
            } else {
                prefs.putString("userCard", "");
                prefs.putString("passWord", "");
                logout();
            }
        } else if ("https://newapi.studyhub.example/api/CustomerManage/GetTrainYearsByNo".equals(method)) {
            StudyCenterTrainYearsInfo studyCenterTrainYearsInfo = (StudyCenterTrainYearsInfo) o;
            // Only the first entry of the years response is used.
            List<StudyCenterTrainYearsInfo.DataBean> trainYearsDataList = studyCenterTrainYearsInfo.getData();

            DebugLog.logError("mFilter:" + mFilter);

            // With no year data, every class is requested with "-100".
            if (trainYearsDataList == null || trainYearsDataList.size() < 1) {
                //直接获取所有数据
                requestStudyList("-100");
                return;
            }

            StudyCenterTrainYearsInfo.DataBean c = trainYearsDataList.get(0);

            //获取后台返回的训练年份数据
            String train_years = c.getTrain_years();
            if (train_years == null || train_years.trim().isEmpty()) {
                requestStudyList("-100");
                return;
            }
            // Years are comma-separated and reversed, so "2021,2022,2023" becomes tags 2023, 2022,
            // 2021.
            String[] strings = train_years.split(",");

            yearList.clear();


            for (int i = strings.length - 1; i >= 0; i--) {
                yearList.add(strings[i]);
            }
            //处理数据----展示年份标签
            showYearTags(yearList);

            //处理默认显示的年份
            String show_year = c.getShow_year();
            if (show_year == null) {
                show_year = "";
            }
            DebugLog.logError("默认展示的年份：" + show_year);
            /* show_year 配置
             * 0：获取全部数据
             * "2021"：单个年份
             * "2020,2021,2022"：多个年份
             * 为空：不请求数据 */
            if ("0".equals(show_year)) {
                DebugLog.logError("获取全部年份");
                // "0" selects all years: mode 0 with an empty filter, which also hides the year
                // titles.
                peixunRW = 0;
                mFilter = "";
            } else if (show_year.length() > 0 && !show_year.contains(",")) {
                DebugLog.logError("单个默认年份");
                peixunRW = 1;
                mFilter = show_year;
            } else if (show_year.length() > 0 && show_year.contains(",")) {
                DebugLog.logError("有多个默认年份");
                // Several years are sent as one comma-separated string with mode -1.
                peixunRW = -1;
                mFilter = show_year;
            } else if (show_year.length() == 0) {
                // With no default year nothing is requested, and the list stays empty until the
                // user taps a year tag.
                DebugLog.logError("未配置默认年份  不需要请求数据");
                text_title_year.setVisibility(View.GONE);
                text_title_zy.setVisibility(View.GONE);
                return;
            }
            DebugLog.logError("最终使用的年份：" + mFilter);
            text_title_year.setText(mFilter);
            requestStudyList(mFilter);
        }
    }

    @Override
    public void onFailure(String method, Object o) {
        if (o.toString().equals("study_list")) {

            // When the failure object's text is "study_list", an adapter is still attached so
            // later data and button clicks work, and the message view is shown.
            if (adapter == null) {
                adapter = new StudyCenterAdapter(this, displayList);
                mListView.setAdapter(adapter);
            }
            adapter.setOnItemChildClickListener(this);
            txtMsg.setVisibility(View.VISIBLE);

        } else if ("login".equals(method)) {
            LogUtil.e("登录-更新-数据获取异常");
            if (o instanceof LoginInfo) {
                LoginInfo loginInfo = (LoginInfo) o;
                Logger.logLong("获取失败返回数据:" + loginInfo.toString());
                if (101 == loginInfo.getStatusCode()) {
                    logout();
                }
            }
        } else if ("https://newapi.studyhub.example/api/CustomerManage/GetTrainYearsByNo".equals(method)) {
            LogUtil.e("登录-更新-数据获取异常");
            // 获取失败

            if (o.toString().trim().isEmpty()) {
                o = "加载年份失败，请稍后重试！";
            }
            ConfirmDialog dialog = new ConfirmDialog(StudyCenterActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(o.toString());
            dialog.setPositiveText("退出页面");
            dialog.setTitle(null);
            dialog.setListener(new DialogClickListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {

                    // Confirming closes the screen, since it cannot work without the year data.
                    finish();
                }
            });
            dialog.show();

        } else {

            ToastUtils.show(this, o.toString());
        }
    }

    @Override
    public void onItemChildClick(BaseAdapter adapter, View childView, int position) {

        Intent intent = new Intent();


        StudyCenterInfo.DataBean dataBean = displayList.get(position);


        // Logs whether the button's tag is the same entry as the one at this position.
        Logger.logLong("dataBean == mLists.get(position):" + (childView.getTag() == displayList.get(position)));

        /**
         * 根据开始时间初次筛选可不可以进行课程点击
         */
        long timestamp_start = Long.parseLong(dataBean.getS_stime());
        String currentDate = DateUtils.formatNow("yyyy-MM-dd");
        String todayTimestamp_ = DateUtils.dateToTimestamp(currentDate, "yyyy-MM-dd");
        long todayTimestamp = Long.parseLong(todayTimestamp_);
        Logger.logLong(" 今天时间戳 ： " + todayTimestamp + " , 开始时间（时间戳） ：" + timestamp_start);
        if (todayTimestamp < timestamp_start) {
            ToastUtils.show(StudyCenterActivity.this, "培训还未开始 !");
            return;
        }

        if (checkPcOnlyCustomer()) {
            return;
        }


        switch (childView.getId()) {
            // Certificate rules depend on the exam setting: 1 needs full progress and a pass, 2
            // needs a pass, 3 needs full progress, and any other value opens the certificate
            // directly. Example: setting 1, etime 5, progress 80 shows "请先学习完全部课程".
            case R.id.btn_watchCertificate:
                //查看证书 ， 考试设置 = 1-考试+理论  ， 2 =考试（仅考试）
                if (dataBean.getI_selClassNum() == 0) {
                    ToastUtils.show(this, "你未购买此课程");
                } else {
                    Logger.logLong(dataBean.getS_name() + " , 考试设置 ： " +
                            dataBean.getI_examSettings() + " , 是否打印证书 ： " + dataBean.getI_isPrintCert() + " , 学习进度 ：" + dataBean.getF_Learning_Progress() + "是否通过 ： " + dataBean.getI_isqualified());
                    if (dataBean.getI_isPrintCert() != 1) {
                        ToastUtils.show(this, "不需要打印证书");
                    } else {

                        //考试+理论
                        if (dataBean.getI_examSettings() == 1) {
                            int etime = Integer.parseInt(dataBean.getS_etime());
                            // 培训班课程结束，并且课程没有通过考试
                            if (etime <= 0 && dataBean.getI_isqualified() == 0) {
                                ToastUtils.show(this, "培训已结束，您未通过此课程");
                                return;
                            } else if (dataBean.getF_Learning_Progress() < 100) {
                                ToastUtils.show(this, "请先学习完全部课程");
                                return;
                            } else if (dataBean.getI_isqualified() == 0) {
                                ToastUtils.show(this, "请先通过考试");
                                return;
                            }
                        } else if (dataBean.getI_examSettings() == 2) {
                            int etime = Integer.parseInt(dataBean.getS_etime());
                            //仅考试
                            //培训班课程结束，并且课程没有通过考试
                            if (etime <= 0 && dataBean.getI_isqualified() == 0) {
                                ToastUtils.show(this, "培训已结束，您未通过此课程");
                                return;
                            } else if (dataBean.getI_isqualified() == 0) {
                                ToastUtils.show(this, "请先通过考试");
                                return;
                            }
                        } else if (dataBean.getI_examSettings() == 3) {
                            if (dataBean.getF_Learning_Progress() < 100) {
                                ToastUtils.show(this, "请先学习完全部课程");
                                return;
                            }
                        }
                        intent.setClass(this, CertificateActivity.class);
                        intent.putExtra("id", "" + dataBean.getI_id());
                        ActivityStack.getInstance().startNext(this,
                                intent, true);
                    }

                }
                break;
            case R.id.btn_testCenter:
                //进入考试中心

                Logger.logLong("考试结束时间 ： " + dataBean.getS_etime());

                // The end check runs before the purchase check, so an ended class shows "考试已结束!"
                // even if it was not bought.
                int fEnd = Integer.parseInt(dataBean.getS_etime());

                if (fEnd <= 0) {
                    ToastUtils.show(this, "考试已结束!");
                    return;
                }
                // 选课数量
                int selClassNum = dataBean.getI_selClassNum();
                int examSettings = dataBean.getI_examSettings();
                if (selClassNum == 0) {
                    ToastUtils.show(this, "你未购买此课程");
                } else {
                    // Only exam-plus-theory classes (setting 1) require 100 percent progress
                    // before the exam.
                    if (examSettings == 1) {
                        float progress = dataBean.getF_Learning_Progress();
                        if (progress < 100) {
                            ToastUtils.show(this, "未学完课程不允许考试哦");
                            return;
                        }
                    }
                    //处理人脸信息
                    if (needFaceVerify(dataBean, 2)) {
                        return;
                    }

                    intent.setClass(this, ClassOfExamActivityNew.class);
                    intent.putExtra("id", "" + dataBean.getI_id());
                    intent.putExtra("mExamVerification", dataBean.getI_isExamVerification());
                    intent.putExtra("mExamCapture", dataBean.getI_isExamingVerification());
                    ActivityStack.getInstance().startNext(this, intent, true);
                }
                break;
            default:
                break;
        }
    }

    /***
     * 判断是否需要先采集人脸
     * @param dataBean
     * @param type 1-学习，2-考试
     * @return true 表示已跳转到人脸采集
     */
    private boolean needFaceVerify(StudyCenterInfo.DataBean dataBean, int type) {
        boolean needFaceVerify = false;
        if (1 == type) {
            if (1 == dataBean.getI_isLearnVerification() || 1 == dataBean.getI_isLearningVerification()) {
                needFaceVerify = true;
            }
        } else if (2 == type) {
            if (1 == dataBean.getI_isExamVerification() || 1 == dataBean.getI_isExamingVerification()) {
                needFaceVerify = true;
            }
        }
        if (!needFaceVerify) {
            return false;
        }
        Logger.logLong("当前培训班需要人脸识别验证");
        // Only a blank face id launches capture with request code 1, which onActivityResult uses
        // to store the new id; with an id present the caller goes on.
        if (TextUtils.isEmpty(this.faceId) || this.faceId.trim().length() == 0) {
            Logger.logLong("没有绑定人脸无法，需要先进行绑定");
            CameraActivity.start(this, 1, "人脸采集",
                    "人脸采集失败，请重试", "face_collection");
            return true;
        }
        return false;
    }


}
