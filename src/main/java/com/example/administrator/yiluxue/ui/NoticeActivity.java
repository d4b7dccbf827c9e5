/*
 * Shows a paged list of notice titles for the logged-in customer. Each page of 30 is requested by
 * posting a JSON body, and the result comes back through the onSuccess and onFailure callbacks.
 * The notices and titles lists are kept in step: each success appends the new page to notices and
 * rebuilds titles from it, so a click position indexes both. Pull-to-refresh clears both lists and
 * restarts at page 1, while stopping at the bottom of the list requests the next page. The
 * callbacks use the views set up in initView.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.BaseActivity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NoticeListInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener {

    private ListView listView;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private ArrayAdapter adapter;
    private ArrayList<String> titles;
    private ArrayList<NoticeListInfo.DataBean> notices;
    private int pageIndex = 1;
    private int pageCount=1;
    /**
     * Set when a request starts and cleared by either callback, so no next-page request is sent
     * while one is in flight.
     */
    private boolean isLoading;

    private void loadNotices(int page){
        isLoading = true;
        LoginInfo.DataBean loginInfo =
                JsonUtils.fromJson(helper.getString("loginStr", ""), LoginInfo.DataBean.class);
        RequestParams noticeParams = new RequestParams("https://api.study.example/api/Notice/GetListByPage_APP");
        Map<String,Object> map = new HashMap<>();
        map.put("pageindex",page);
        map.put("pagesize",30);
        map.put("customerno",loginInfo.getS_customerno());
        String json = JsonUtils.toJson(map);

        noticeParams.setAsJsonContent(true);
        noticeParams.setBodyContent(json);
        Logger.logLong("通知公告 params : " + noticeParams+" , json : " + json);
        // The "notice_list" tag is the action string that onSuccess and onFailure receive, and
        // onSuccess acts on it.
        new HttpApi(NoticeActivity.this).getNoticeList(HttpApi.httpPost,NoticeActivity.this,"notice_list",noticeParams);
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action,result);
        if (action.equals("notice_list")){
            isLoading = false;
            refreshLayout.setRefreshing(false);
            NoticeListInfo info = (NoticeListInfo) result;
            notices.addAll(info.getData());
            // Since the new page is appended first, this is true only when nothing has been loaded
            // since the last clear; the early return leaves pageCount and the adapter untouched.
            if (notices.size()==0){
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            emptyView.setVisibility(View.GONE);
            pageCount = info.getPagecount();
            // titles mirror all loaded notices
            titles.clear();
            // titles is rebuilt from every loaded notice rather than appended to, so titles.get(i)
            // always matches notices.get(i), which onItemClick relies on.
            for (int i=0;i<notices.size();i++){
                titles.add(notices.get(i).getS_title());
            }
                Logger.logLong(titles.size()+"mList");
                // The adapter is built once over the titles list itself, so later pages only need
                // a change notification.
                if (adapter == null) {
                    adapter = new ArrayAdapter(this, R.layout.item_list_notice, titles);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void initData() throws DbException {
        super.initData();
        titles = new ArrayList<>();
        notices = new ArrayList<>();
        loadNotices(pageIndex);
    }

    @Override
    public void initView() {
        super.initView();
        emptyView = (TextView)findViewById(R.id.tsMsg);
        listView = (ListView) findViewById(R.id.list_notic);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_Layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitleText("通知公告");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(NoticeActivity.this,NoticesDetailActivity.class);
        Bundle bundle=new Bundle();
        // The clicked row position is used as an index into notices, which holds because titles
        // mirrors notices in order.
        bundle.putSerializable("data",notices.get(position));
        intent.putExtras(bundle);
        dataStore.startNext(this,intent,true);
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared and the adapter notified before reloading, so old rows disappear
        // at once and page 1 is not appended to stale data.
        titles.clear();
        notices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex=1;
        loadNotices(pageIndex);
    }

    @Override
    public void onFailure(String action, Object error) {
        super.onFailure(action, error);
        isLoading = false;
        // This undoes the increment made in onScrollStateChanged, so the same page is requested
        // again on the next scroll to the bottom; page 1 is never decremented.
        if (pageIndex>1){
            pageIndex -= 1;
        }
        Logger.logLong("handleActionError : " + error);
        refreshLayout.setRefreshing(false);
        // Rows already on screen are kept rather than replaced by the empty message.
        if (titles!=null && titles.size()>0){
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = view.getChildAt(firstVisibleItem);
        // Swipe-refresh is enabled only while the list sits at its very top, so pulling down
        // mid-list scrolls instead of refreshing.
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == view.getPaddingTop())) {
            refreshLayout.setEnabled(true);
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            //判断滚动到底部
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // pageCount starts at 1 and is updated from each response. For example, with
                // pageCount 3 and pageIndex 2, reaching the bottom loads page 3; reaching it again
                // shows the no-more-data toast because 3 equals 3.
                if (pageIndex<=pageCount){
                    if (pageIndex==pageCount){
                        ToastUtils.show(NoticeActivity.this,"没有更多数据");
                        return;
                    }
                    if (isLoading){
                        return;
                    }
                    pageIndex++;
                    loadNotices(pageIndex);
                }
            }
        }
    }
}
