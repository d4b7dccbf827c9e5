/*
 * Lists the user's past training classes, with pull-to-refresh and a load-more check when the list
 * is scrolled to the bottom. loadHistoryClassList builds a JSON body from the uid in preferences,
 * an empty year filter and a type value of 2. It posts that body through HttpApi under the action
 * "study_list". onSuccess appends the returned classes to dataList, or shows the empty-message
 * view when none came back. onFailure stops the spinner and shows the same view. initData must run
 * before any request, because it creates dataList, which both callbacks and onRefresh use.
 */
package com.example.administrator.yiluxue.ui;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.HistoryAdapter;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_studycenter)
public class HistoryClassActivity extends BaseActivity2 implements AbsListView.OnScrollListener {
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.my_listview)
    private ListView mListView;

    @ViewInject(R.id.tsMsg)
    private TextView txtMsg;

    /**
     * Page counter, reset by onRefresh and advanced by the scroll listener.
     */
    private int currentPage = 1;
    /**
     * Compared with currentPage in the scroll listener to decide whether to load more.
     */
    private int totalPage;
    private ArrayList<StudyCenterInfo.DataBean> dataList;
    private HistoryAdapter adapter;

    @ViewInject(R.id.lin_studycenter)
    private LinearLayout includeView;

    private void loadHistoryClassList() {
        String url = "https://newapi.learning.example/api/Trainclass/GetUsersTrainClassByPage_App";
        RequestParams params = new RequestParams(url);

        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("trainYears", "");// 培训年份(空就是全部)
        mapParams.put("uid", prefs.getString("uid", ""));
        mapParams.put("peixunRW", 2);// 2为历史

        // The map becomes the raw JSON request body instead of form fields.
        String json = JsonUtils.toJsonMap(mapParams);
        Logger.logLong("历史培训班列表params : " + params + " , json :" + json);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        HttpApi httpApi = new HttpApi(this);
        // The result comes back through onSuccess or onFailure, tagged with the action
        // "study_list".
        httpApi.getStudyCenter(HttpApi.httpPost, HistoryClassActivity.this, "study_list", params);

    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String action, Object error) {
        // Both callbacks stop the spinner first, so a refresh gesture does not keep spinning after
        // any result.
        mSwipeRefreshLayout.setRefreshing(false);
        Logger.logLong("handleActionError : " + error);
        // The empty-message view is shown on failure even if earlier rows are still listed.
        txtMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String action, Object response) {
        mSwipeRefreshLayout.setRefreshing(false);

        // Only "study_list" results are handled; any other action just stops the spinner.
        if ("study_list".equals(action)) {
            StudyCenterInfo studyCenterInfo = (StudyCenterInfo) response;
            // An empty result is caught either as null or by its string form "[]", which is how an
            // empty ArrayList prints.
            if (studyCenterInfo.getData() == null || studyCenterInfo.getData().toString().equals("[]")) {
                txtMsg.setVisibility(View.VISIBLE);
                Logger.logLong("暂无数据");
            } else {
                txtMsg.setVisibility(View.GONE);
                ArrayList<StudyCenterInfo.DataBean> studyCenterList = (ArrayList<StudyCenterInfo.DataBean>) studyCenterInfo.getData();
                // Appends to the list, so after a refresh the old rows are gone only because
                // onRefresh cleared dataList first.
                dataList.addAll(studyCenterList);

                // The adapter is built once on dataList itself; later results just notify it.
                if (adapter == null) {
                    adapter = new HistoryAdapter(this, dataList);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Event(type = SwipeRefreshLayout.OnRefreshListener.class, value = R.id.swipe_Layout)
    private void onRefresh() {
        // Clearing and notifying before the request removes the old rows at once, so the new
        // results are not appended after them.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        loadHistoryClassList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studycenter;
    }

    @Override
    protected void initData() {
        // dataList is created before the first request, because onSuccess appends to it.
        dataList = new ArrayList<>();
        loadHistoryClassList();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("历史培训");
        txtMsg.setText("暂无信息");
        txtMsg.setTextColor(Color.GRAY);

        mListView.setOnScrollListener(this);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops with the last row visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {

            // Example: at page 2 of 3, currentPage becomes 3 and another request is sent; at page
            // 3 of 3, a no-more-data toast is shown. No in-flight flag is checked here.
            if (currentPage <= totalPage) {
                if (currentPage == totalPage) {
                    ToastUtils.show(this, "没有更多数据");
                } else {
                    currentPage++;
                    loadHistoryClassList();
                }
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
