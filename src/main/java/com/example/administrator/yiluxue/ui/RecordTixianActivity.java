/*
 * Shows a paged list of withdrawal records fetched from a remote service. initData builds the list
 * and adapter and requests page one. loadRecords sends the current page through HttpApi, and the
 * reply returns through onSuccess or onFailure. Each successful page is appended to the shared
 * dataList. Pull-to-refresh empties the list and restarts at page one, while stopping the scroll
 * at the bottom requests the next page; currentPage, totalPage and isLoading carry the paging
 * state between these callbacks.
 */
package com.example.administrator.yiluxue.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.TixianListAdapter;
import com.example.administrator.yiluxue.ui.entity.TiXianListInfo;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_tixian_record)
public class RecordTixianActivity extends BaseActivity2 implements AbsListView.OnScrollListener {
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.my_listview)
    private ListView mListView;

    private int pageSize = 10;// 每页显示的条目
    /**
     * One-based page number. It is raised before a next-page request and lowered again if that
     * request fails.
     */
    private int currentPage = 1;// 当前显示的页面
    private boolean isLoading;
    private ArrayList<TiXianListInfo.DataBean> dataList;
    private TixianListAdapter adapter;

    @ViewInject(R.id.tv_title)
    private TextView mTv_title;

    /**
     * Read from every response, so it stays 0 until the first success; until then, scroll paging
     * does nothing because 1 <= 0 is false.
     */
    private int totalPage;

    @ViewInject(R.id.include_tixianrecord_view)
    private LinearLayout includeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian_record;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Event(type = AdapterView.OnItemClickListener.class,value = {R.id.my_listview})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){

    }

    @Override
    protected void initData() {
        dataList = new ArrayList<TiXianListInfo.DataBean>();
        adapter = new TixianListAdapter(this, dataList);
        mListView.setAdapter(adapter);
        loadRecords();      //请求数据

    }

    public void loadRecords(){
        // Cleared in both onSuccess and onFailure, so the scroll handler sends at most one
        // next-page request at a time.
        isLoading = true;
        RequestParams params = new RequestParams("https://api.learning.example/api/withdrawService.aspx");
        params.addParameter("action","withdrawlist");
        params.addParameter("guid", prefs.getString("guid",""));
        params.addParameter("uid",prefs.getString("uid",""));
        params.addParameter("pagesize",pageSize+"");
        params.addParameter("currentpage",currentPage+"");
        params.addParameter("filter","");
        params.addParameter("order","");
        // The reply comes back later through the onSuccess or onFailure callbacks under the tag
        // "tixian". The page sent is whatever currentPage holds at this moment.
        new HttpApi(this).requestRaw(RecordTixianActivity.this,"tixian",params);
    }

    @Override
    protected void initView() {
        x.view().inject(this);//有注解这一句不能少
        mTv_title.setText("提现记录");
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mListView.setOnScrollListener(this);
    }


    @Event(type = SwipeRefreshLayout.OnRefreshListener.class,value = {R.id.swipe_Layout})
    private void onRefresh(){
        // Emptied before page one is reloaded, so the refreshed rows replace the old ones instead
        // of being appended after them.
        dataList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;

        loadRecords();
    }


    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
        isLoading = false;
        // Undoes the increment made in onScrollStateChanged, so the next scroll to the bottom
        // retries the same page; page one is never decremented.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        isLoading = false;
        mSwipeLayout.setRefreshing(false);

        // Assumes HttpApi has already parsed the reply into a TiXianListInfo for this tag.
        TiXianListInfo tixianListInfo = (TiXianListInfo) result;
        totalPage = tixianListInfo.getTotalPage();

        ArrayList<TiXianListInfo.DataBean> beans = (ArrayList<TiXianListInfo.DataBean>) tixianListInfo.getData();
        // A null data list leaves the existing rows untouched, but the adapter is still notified.
        if(beans != null){
            dataList.addAll(beans);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // For example, with totalPage 3 and currentPage 2, the page becomes 3 and is
                // loaded; a later scroll at page 3 only shows the toast.
                if (currentPage <= totalPage) {
                    if (currentPage == totalPage) {
                        ToastUtils.show(RecordTixianActivity.this,"没有更多数据");
                        return;
                    }
                    // Checked after the last-page test, so the toast can still appear while a
                    // request is in flight.
                    if (isLoading) {
                        return;
                    }
                    currentPage++;
                    loadRecords();
                }

            }
        }
    }

    /**
     * Left empty because paging is decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
