/*
 * Shows a paged list of courses fetched with courseType 3 and opens ClassResourceActivity for the
 * tapped row. Each page is requested as a JSON POST, and the reply returns through onSuccess or
 * onFailure under the request code LIST_CIVIL. Successful pages are appended to dataList, which
 * the adapter displays. Pull-to-refresh starts again from page 1, and stopping a scroll on the
 * last row requests the next page. pageIndex, pageCount and isLoading are shared between the
 * scroll callbacks and the reply callbacks, and they decide whether another request may start.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.adapter.CivilFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.CivilClassInfo;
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

@ContentView(R.layout.fragment_civil)
public class CivilFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private View rootView;

    private CivilFragmentAdapter adapter;

    @ViewInject(R.id.class_list)
    private ListView class_list;
    // 更新控件
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sent in the body as a string, while pageindex is sent as an int.
     */
    private final String pageSize = "20";
    /**
     * One-based. It is raised before a next-page request and lowered again in onFailure, so after
     * any reply it names the last page requested.
     */
    private int pageIndex = 1;
    //总页数
    private int pageCount;
    /**
     * Set when a request is sent and cleared in both reply callbacks, so a second scroll to the
     * bottom cannot start an overlapping request.
     */
    private boolean isLoading;
    /**
     * The adapter is built with this same list object, so later clear and add calls reach the
     * screen once notifyDataSetChanged runs.
     */
    private ArrayList<CivilClassInfo.DataBean> dataList;

    @ViewInject(R.id.tsMsg)
    private TextView tsMeg;

    /**
     * Uses the current pageIndex as it stands, so callers must set it first. The reply is matched
     * to this request by the code LIST_CIVIL.
     */
    private void loadCivilCourses() {
        isLoading = true;
        Logger.logLong("课程资源 公务员 getData ");
        //获取公务员课程
        RequestParams httpParams = new RequestParams("https://newapi.example/api/Course/GetListByPage_APP");
        Map mapParameter = new HashMap<>();
        mapParameter.put("pageindex", pageIndex);
        mapParameter.put("pagesize", pageSize);
        mapParameter.put("courseType", 3);
        httpParams.setAsJsonContent(true);
        String strParaJson = JsonUtils.toJsonMap(mapParameter);
        httpParams.setBodyContent(strParaJson);
        Logger.logLong("课程资源 公务员 ： " +strParaJson);
        new HttpApi(getContext()).getCivilClass(this, "LIST_CIVIL", httpParams);
    }

    /**
     * Replaces the list without touching pageIndex, which is still 1 on the first load.
     */
    private void resetAndLoadCivilCourses() {
        dataList = new ArrayList<>();
        loadCivilCourses();
    }

    /**
     * 初始化布局组件
     */
    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        swipeRefreshLayout.setOnRefreshListener(this);
        // One scroll listener drives both behaviours: onScroll gates pull-to-refresh and
        // onScrollStateChanged triggers loading more.
        class_list.setOnScrollListener(this);
    }

    /**
     * position is used directly as an index into dataList, so the list must have no header rows.
     * The numeric id is turned into a string by appending "".
     */
    @Event(value = R.id.class_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), ClassResourceActivity.class);
        intent.putExtra("id", dataList.get(position).getI_id() + "");
        intent.putExtra("clickSoure", "isNewClassAct");
        navigator.startNext(getActivity(), intent, true);
    }

    @Override
    public void onFailure(String requestCode, Object object) {
        super.onFailure(requestCode, object);
        if (requestCode.equals("LIST_CIVIL")) {
            isLoading = false;
            // Rolls back the increment made before a next-page request, so scrolling again retries
            // the same page. For example, a failed page 3 leaves pageIndex at 2, and page 1 never
            // drops below 1.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            swipeRefreshLayout.setRefreshing(false);
            Logger.logLong((String) object);
            // Rows that are already loaded stay visible, and the empty hint appears only when
            // nothing has loaded.
            if (dataList != null && dataList.size() > 0){
                return;
            }
            tsMeg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (requestCode.equals("LIST_CIVIL")) {
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
            // Page 1 replaces the contents rather than adding to them, which covers both the first
            // load and a refresh.
            if (pageIndex == 1) {
                dataList.clear();
            }

            CivilClassInfo civilClassInfo = (CivilClassInfo) object;
            // With no data the hint is shown and pageCount and the adapter are left as they were.
            if (civilClassInfo.getData() == null || "[]".equals(civilClassInfo.getData())) {
                tsMeg.setVisibility(View.VISIBLE);
                Logger.logLong("暂无数据");
                return;
            }

            Logger.logLong(civilClassInfo.getData().toString());
            tsMeg.setVisibility(View.GONE);
            // Stored for onScrollStateChanged, which compares it with pageIndex to decide whether
            // more pages remain.
            pageCount = civilClassInfo.getPagecount();
            for (CivilClassInfo.DataBean dateBean : civilClassInfo.getData()) {
                dataList.add(dateBean);
            }
            // The adapter is created on the first successful reply, and later pages only ask it to
            // redraw.
            if (adapter == null) {
                adapter = new CivilFragmentAdapter(dataList, getContext());
                class_list.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The xUtils injection inflates the layout named in @ContentView and fills the @ViewInject
        // fields, so initView must run after it.
        rootView = x.view().inject(this, inflater, container);
        initView();
        resetAndLoadCivilCourses();
        return rootView;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The list is emptied and redrawn at once so stale rows do not show during the reload.
        // pageIndex goes back to 1 so onSuccess treats the reply as a first page.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadCivilCourses();
    }

    /**
     * 当ListView的标题栏完全移动到屏幕上方后，才能下拉刷新
     *
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = view.getChildAt(firstVisibleItem);
        // Refresh is allowed only when row 0 is first and its top sits at the list padding, or
        // when there is no child yet. getChildAt takes a visible-child index, which equals
        // firstVisibleItem only when that is 0.
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == view.getPaddingTop())) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            // Scrolling away from the top also stops a refresh spinner that is still running.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 当滑到底部上拉加载更多数据
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Before any page has arrived pageCount is 0, so pageIndex 1 is greater and
                // nothing happens. With pageCount 3, pageIndex 3 shows the no-more toast, and
                // pageIndex 2 becomes 3 and loads.
                if (pageIndex > pageCount) {
                    return;
                }
                if ((pageIndex) == pageCount) {
                    ToastUtils.show(getContext(), "没有更多数据");
                    return;
                }
                // Checked after the page limits, so the no-more toast still appears while a
                // request is in flight.
                if (isLoading) {
                    return;
                }
                pageIndex++;
                loadCivilCourses();
            }
        }
    }
}
