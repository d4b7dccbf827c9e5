/*
 * Paged news list filtered by the type in the "filter" argument. loadFirstNewsPage runs from
 * onShown once the view exists and userVisible holds; it clears the list and requests page 1.
 * onSuccess appends each page to newsList, which the adapter shares, and records the server's page
 * count. Reaching the last row while idle asks for the next page, and pull-to-refresh reloads page
 * 1. The refresh gesture is enabled only while the list is at its top. isLoading blocks a second
 * page request while one is pending, and onFailure rolls pageIndex back.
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
import com.example.administrator.yiluxue.ui.NewsDetailActivity;
import com.example.administrator.yiluxue.ui.adapter.NewsAdapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.fragment_news)
public class NewFragment extends BaseFragment implements AbsListView.OnScrollListener {

    @ViewInject(R.id.list_news)    private ListView mListView;
    @ViewInject(R.id.swipe_Layout)      private SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.tsMsg)  private TextView tsMeg;

    private NewsAdapter newsAdapter;

    /**
     * 1-based index of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the last non-empty response; it stays 0 until then.
     */
    private int pageCount = 0;
    /**
     * Set in loadNews and cleared in onSuccess or onFailure.
     */
    private boolean isLoading;
    private String filterType = "";//过滤的类型

    /**
     * NewsAdapter holds this same list, so the list view updates by clearing or appending to it
     * and calling notifyDataSetChanged.
     */
    private ArrayList<NewsListInfo.DataBean> newsList;

    private boolean isViewCreated = false;

    /**
     * Every qualifying show drops the loaded items and starts again from page 1, so returning to
     * this fragment reloads it.
     */
    private void loadFirstNewsPage() {
        Bundle arguments = getArguments();
        filterType = arguments.getString("filter");
        Logger.logLong("***getArgument ="+getArguments());
        if (newsList == null) newsList = new ArrayList<>();
        newsList.clear();
        if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadNews(pageIndex);
        mListView.setOnScrollListener(this);
    }

    private void setRefreshColors() {
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
    }

    @Event(value = R.id.list_news, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        NewsListInfo.DataBean dataBean = newsList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",dataBean);
        intent.putExtras(bundle);
        navigator.startNext(getActivity(), intent, true);
    }
    @Event(value = R.id.swipe_Layout, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh(){
        newsList.clear();
        if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadNews(pageIndex);
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (userVisible && isViewCreated)
            loadFirstNewsPage();
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        isLoading = false;
        mSwipeLayout.setRefreshing(false);
        NewsListInfo item = (NewsListInfo) result;
        List<NewsListInfo.DataBean> data = item.getData();
        newsList.addAll(data);

        if (newsList.size() == 0){
            tsMeg.setVisibility(View.VISIBLE);
            return;
        }else{
            tsMeg.setVisibility(View.GONE);
        }


        pageCount = item.getPagecount();

        if (newsAdapter == null){
            newsAdapter = new NewsAdapter(getContext(),newsList);
            mListView.setAdapter(newsAdapter);
        }else
            newsAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        setRefreshColors();
        isViewCreated = true;
        onShown();
        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View mView = view.getChildAt(firstVisibleItem);
        boolean dropDown = firstVisibleItem == 0 &&
                (mView == null || mView.getTop() == view.getPaddingTop());
        if (dropDown){
            mSwipeLayout.setEnabled(true);
        }else{
            if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);
            mSwipeLayout.setEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)){
            if (pageIndex > pageCount) return;
            if (isLoading) return;
            if (pageIndex == pageCount){
                ToastUtils.show(getContext(), "没有更多数据");
                return;
            }
            pageIndex++;
            loadNews(pageIndex);
        }
    }

    private void loadNews(int pageIndex) {
        // The body holds the page index, a fixed page size of 30, the customer number from the
        // stored login and the filter type. This fragment receives the reply.
        isLoading = true;
        final LoginInfo.DataBean dataBean = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        String url = "https://api.learning-app.example/api/News/GetListByPage_APP";
        RequestParams params = new RequestParams(url);
        Map<String, Object> map = new HashMap<>();
        map.put("pageindex", pageIndex);
        map.put("pagesize", 30);
        map.put("customerno", dataBean.getS_customerno());
        map.put("i_type", filterType);
        String json = JsonUtils.toJsonMap(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("新闻中心 params : "+params +" , json : "+ json);
        HttpApi httpApi = new HttpApi(getContext());
        httpApi.getNewsList(HttpApi.httpPost,this,"news_list", params);
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        isLoading = false;
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        mSwipeLayout.setRefreshing(false);
        if(newsList == null || newsList.size() <= 0)
            tsMeg.setVisibility(View.VISIBLE);

    }
}
