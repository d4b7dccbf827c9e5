/*
 * Shows the user's training-class learning records in a vertical list, loaded 20 per page and
 * appended to recordList, which the adapter shares. pageIndex, pageCount and isLoading are shared
 * by the request, its callbacks and the scroll listener. Scrolling down to the last row asks for
 * the next page unless the last reported page is reached or a request is still pending.
 * Pull-to-refresh resets to page 1 and clears the list, and a failed page load steps pageIndex
 * back so the same page is asked for next time. The certificate control on a row opens
 * CertificateActivity with that record's id.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.adapter.LearningRecordAdapter;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.ui.entity.LearningRecordInfo;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 学习记录
 * </pre>
 */
public class LearningRecordActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemChildClickListener {


    private TextView emptyView;


    private RecyclerView recyclerView;
    /**
     * pageIndex counts from 1. pageCount stays 0 until a response reports a nonzero page count.
     * With pageCount 3, pages 1 to 3 can be loaded, and a scroll at pageIndex 3 only shows a
     * toast.
     */
    private int pageIndex = 1, pageCount = 0;
    /**
     * True from the moment a request is sent until either callback runs, so the scroll listener
     * cannot start a second request in parallel.
     */
    private boolean isLoading;
    private ArrayList<LearningRecordInfo.DataBean> recordList;
    private LearningRecordAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout titleLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_learning_record;
    }

    @Override
    protected void initData() {
        loadLearningRecords();
    }

    private void loadLearningRecords() {
        // Set before the request is built so that a scroll event arriving meanwhile sees a load in
        // progress.
        isLoading = true;
        //准备访问网络，获取培训班列表
        String stringUrl = "https://newapi.ylxue.net/api/Trainclass/GetUserLearningPage";
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(stringUrl);

        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("uid", prefs.getString("uid", ""));
        map.put("pageSize", 20);

        String json = JsonUtils.toJsonMap(map);
        Logger.logLong("学习记录-培训班列表params : " + params + " , json :" + json);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        HttpApi api = new HttpApi(this);
        // The flag string must match the case labels in onSuccess and onFailure, or the response
        // is ignored.
        api.getLearningRecord(this, "Trainclass/GetUserLearningPage", params);
    }

    @Override
    protected void initView() {
        titleLayout = (LinearLayout) findViewById(R.id.include_title_layout);
        setTitleText("培训班学习记录");
        setupBackButton(this, "");

        initSwipeRefresh();
        initRecyclerView();

        emptyView = (TextView) findViewById(R.id.tv_learn_record_not_msg);

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_learn_record);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recordList = new ArrayList<>();
        adapter = new LearningRecordAdapter(recordList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps the direction of the last scroll delta, because onScrollStateChanged itself
            // does not report which way the list moved.
            boolean isSlidingUpward = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                        if (isSlidingUpward) {
                            //加载更多
                            if (pageIndex >= pageCount) {
                                ToastUtils.show(LearningRecordActivity.this, "没有更多数据");
                                return;
                            }
                            if (isLoading) {
                                return;
                            }
                            // Incremented before loading because loadLearningRecords reads
                            // pageIndex. onFailure undoes the step if the request fails.
                            pageIndex++;
                            loadLearningRecords();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示，正在向下滚动
                isSlidingUpward = dy > 0;
            }
        });
        adapter.setOnItemChildClickListener(this);

    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_learn_record);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onSuccess(String requestFlag, Object jsonResult) {
        switch (requestFlag) {
            case "Trainclass/GetUserLearningPage":
                isLoading = false;
                final LearningRecordInfo info = (LearningRecordInfo) jsonResult;
                // A reported count of 0 does not overwrite the previously known page count.
                if (info.getPagecount() != 0)
                    pageCount = info.getPagecount();

                ArrayList<LearningRecordInfo.DataBean> infoList = (ArrayList<LearningRecordInfo.DataBean>) info.getData();

                // An empty page reveals the empty text but leaves rows already in recordList on
                // screen.
                if (infoList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    Logger.logLong("没有更多数据");
                } else {
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Each page is appended to the shared list, and setNewData hands the adapter
                    // that same instance.
                    recordList.addAll(infoList);
                    Logger.logLong("mAdapter：" + adapter);
                    adapter.setNewData(recordList);
                }
                break;
        }
    }

    @Override
    public void onFailure(String requestFlag, Object jsonResult) {
        switch (requestFlag) {
            case "Trainclass/GetUserLearningPage":
                isLoading = false;
                // Rolls back the increment made by the scroll listener. Example: a failure while
                // loading page 3 sets pageIndex to 2, so the next scroll to the bottom asks for
                // page 3 again. Page 1 is never stepped below 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                // Shown on every failure, even when earlier pages are still listed.
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The base adapter hands back its raw data list, so each item is cast to the record type.
        final LearningRecordInfo.DataBean dataBean = (LearningRecordInfo.DataBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_item_learn_record_cert:
                Logger.logLong("查看证书11111：" + dataBean.getI_id() + "-" + dataBean.getS_name() + "\t position: " + position + "\n dataBean.getS_etime: " + dataBean.getS_etime()
                        + "\n todayNow: " + System.currentTimeMillis() + "\n today: " + Long.parseLong(DateUtils.dateToTimestamp(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd")));

                Intent intent = new Intent();
                intent.setClass(this, CertificateActivity.class);
                // The record id is passed as a string extra named "id".
                intent.putExtra("id", Integer.toString(dataBean.getI_id()));
                ActivityStack.getInstance().startNext(this, intent, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the anonymous scroll listener, which holds a reference to this activity.
        recyclerView.clearOnScrollListeners();
    }

    @Override
    public void onRefresh() {
        // Reset before loading so the request asks for page 1. The stale pageCount stays until the
        // response updates it.
        pageIndex = 1;
        if (recordList != null) {
            recordList.clear();
            adapter.setNewData(recordList);
        }
        loadLearningRecords();
        // The spinner is hidden right away, and progress is tracked by isLoading rather than by
        // the refresh indicator.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleLayout is the header area handed to ImmersionHelper for status-bar handling.
        ImmersionHelper.getInstance().initImmersionBar(this, titleLayout);
    }
}
