/*
 * Shows a paged list of help entries from the server, with pull-to-refresh and loading of the next
 * page when the list is scrolled to the bottom. initData creates dataList and asks for page 1.
 * loadHelpList posts the page number and the stored credentials through HttpApi, and the result
 * comes back through onSuccess or onFailure. onSuccess appends entries, takes the paging state
 * from the response and creates the adapter on the first result. currentPage, totalPage and
 * isLoading are shared by the scroll listener and the callbacks, so only one page request runs at
 * a time.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.HelpAdapter;
import com.example.administrator.yiluxue.ui.entity.HelpInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity2 implements AbsListView.OnScrollListener {
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;
    @ViewInject(R.id.include_help_view)
    private LinearLayout includeView;

    /**
     * Entries asked for per request; sent as "pagesize".
     */
    private int pageSize = 10;
    private int currentPage = 1;
    /**
     * Set when a request is sent and cleared by either callback; while it is set, the scroll
     * listener starts no new load.
     */
    private boolean isLoading;
    private HelpAdapter adapter;
    private ArrayList<HelpInfo.DataBean> dataList;
    /**
     * Page count taken from the last successful response; it is 0 until the first response
     * arrives.
     */
    private int totalPage;


    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }

    /**
     * 刷新
     */
    @Event(type = SwipeRefreshLayout.OnRefreshListener.class, value = R.id.swipe_Layout)
    private void onRefresh() {
        // Clearing first makes page 1 replace the old rows, because onSuccess appends rather than
        // replaces.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        loadHelpList();
    }

    @Override
    public void onFailure(String action, Object error) {
        super.onFailure(action, error);
        isLoading = false;
        // Undoes the increment made by the scroll listener, so the same page is asked for again
        // next time; page 1 is never lowered.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        mSwipeLayout.setRefreshing(false);

    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        isLoading = false;
        mSwipeLayout.setRefreshing(false);
        HelpInfo helpInfo = (HelpInfo) response;
        totalPage = helpInfo.getTotalPage();
        // The server's page number replaces the local one, so the next scroll continues from what
        // was actually returned.
        currentPage = helpInfo.getCurrentPage();

        ArrayList<HelpInfo.DataBean> helpDataList = (ArrayList<HelpInfo.DataBean>) helpInfo.getData();
        // With null data nothing is appended, but the paging state and the adapter are still
        // updated.
        if (helpDataList != null) {
            dataList.addAll(helpDataList);
        }

        // The adapter is built on dataList itself, so later appends only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new HelpAdapter(this, dataList);
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击列表跳转帮助详情
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.my_listview)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HelpDetailActivity.class);
        // position is used directly as an index into dataList, the same list the adapter shows.
        intent.putExtra("html", dataList.get(position).getContent());
        navigator.startNext(this, intent, true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        loadHelpList();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }


    public void loadHelpList() {
        isLoading = true;
        String url = "https://newapi.learning.example/api/helpusService.aspx";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("action", "findhelpusall");
        // guid and uid come from shared preferences and default to empty strings.
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("pagesize", pageSize + "");
        // Callers must set currentPage to the wanted page before calling this method.
        params.addBodyParameter("currentpage", currentPage + "");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");


        HttpApi mHttpApi = new HttpApi(this);
        mHttpApi.getHelp(this, "help_us", params);

    }


    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("帮助信息");
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mListView.setOnScrollListener(this);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Acts only when scrolling stops with the last row on screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: at page 2 of 3 with no request running, currentPage becomes 3 and page 3 is
            // loaded; at page 3 of 3, a no-more-data toast is shown instead.
            if (currentPage <= totalPage) {
                if (currentPage == totalPage) {
                    ToastUtils.show(this, "没有更多数据");
                } else if (!isLoading) {
                    currentPage++;
                    loadHelpList();
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
