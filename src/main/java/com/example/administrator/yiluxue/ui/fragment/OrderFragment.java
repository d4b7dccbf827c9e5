/*
 * Paged order list for one order type, given through newInstance. onCreateView injects the views,
 * and initViews sets up scroll paging. loadOrderList then makes a fresh list, fills the
 * type-to-state table and requests page 1. getHttpRequest posts the user id, page size 15, page
 * index and mapped state. onSuccess appends the results to orderList, which the adapter shares,
 * and stores the page count. Reaching the bottom while idle asks for the next page,
 * pull-to-refresh starts over at page 1, and onFailure steps pageIndex back.
 */
package com.example.administrator.yiluxue.ui.fragment;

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
import com.example.administrator.yiluxue.ui.adapter.OrderListAdapter;
import com.example.administrator.yiluxue.ui.entity.OrderListNewInfo;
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

@ContentView(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {

    private View rootView;

    @ViewInject(R.id.tv_order_not_msg)
    private TextView mTvNotMsg;

    @ViewInject(R.id.my_listView)
    private ListView my_listView;

    @ViewInject(R.id.my_swipe)
    private SwipeRefreshLayout swipeRefreshLayout;

    private String orderType;

    /**
     * Stays 0 until the first success.
     */
    private int pageCount;//分页总数
    private ArrayList<OrderListNewInfo.DataBean> orderList;

    private OrderListAdapter orderAdapter;

    /**
     * Maps the type argument to the state sent to the server. "1" and "2" are swapped, "3" and "4"
     * pass through, and any other type gives a null state.
     */
    private Map<String, String> stateMap;

    /**
     * Must run before getHttpRequest, which reads stateMap and whose reply appends to orderList.
     */
    private void loadOrderList() {
        orderList = new ArrayList<>();

        stateMap =new HashMap<>();
        stateMap.put("1","2");
        stateMap.put("2","1");
        stateMap.put("3","3");
        stateMap.put("4","4");
        getHttpRequest();
    }

    private boolean isViewCreated = false;

    private int pageIndex = 1;
    /**
     * 初始化*/
    private void initViews(){
        Bundle arguments = getArguments();
        orderType = arguments.getString("type");
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));//swipRefresh
        my_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example with pageCount 2: reaching the bottom at page 1 requests page 2, and at
                // page 2 it shows the no-more-data toast. Nothing here blocks a second request
                // while one is pending.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount()-1){
                    if (pageIndex > pageCount)
                        return;

                    if (pageIndex == pageCount){
                        ToastUtils.show(getContext(),"没有更多数据");
                        return;
                    }
                    pageIndex++;
                    getHttpRequest();
                }
            }

            @Override
            public void onScroll(AbsListView view, int fristitem, int visibleItem, int totalItemCount) {
                View sView = view.getChildAt(fristitem);
                // The refresh gesture is enabled only at the very top; elsewhere it is disabled
                // and any showing spinner is stopped.
                boolean dropDown = fristitem == 0 && (sView == null || sView.getTop() == view.getPaddingTop());
                if (dropDown){
                    swipeRefreshLayout.setEnabled(true);
                }else {
                    if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(false);
                }

            }
        });

    }

    @Event(value = R.id.my_swipe,type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh(){
        if (orderList !=null)
            orderList.clear();
        if (orderAdapter != null)
            orderAdapter.notifyDataSetChanged();
        pageIndex=1;
        getHttpRequest();
    }

    @Event(value = R.id.my_listView,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    protected void onShown() {
        super.onShown();
        if (isViewCreated){
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = x.view().inject(this, inflater, container);
        initViews();
        isViewCreated = true;
        onShown();
        loadOrderList();

        return rootView;
    }



    /**
     * 创建带订单类型参数的实例
     */
    public static OrderFragment newInstance(String s) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("type", s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        if ("order_list".equals(url)){
            swipeRefreshLayout.setRefreshing(false);
            OrderListNewInfo newInfo = (OrderListNewInfo ) result;

            pageCount = newInfo.getPagecount();
            ArrayList<OrderListNewInfo.DataBean> orderLs = (ArrayList<OrderListNewInfo.DataBean>) newInfo.getData();
            if (orderLs != null){
                orderList.addAll(orderLs);
            }
            if (orderList == null || orderList.size() < 1) {
                mTvNotMsg.setVisibility(View.VISIBLE);
                return;
            }
            if (mTvNotMsg.getVisibility() == View.VISIBLE) {
                mTvNotMsg.setVisibility(View.GONE);
            }

            if (orderAdapter == null){
                orderAdapter = new OrderListAdapter(getActivity(),orderList,orderType);
                my_listView.setAdapter(orderAdapter);
            }else{
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 使用 XUtils3 请求网络数据
     */
    public  void getHttpRequest(){
        // Numbers are sent as strings: pagesize "15" and pageindex, for example "2". The state
        // comes from stateMap, so type "1" sends "2".
        String url = "https://api.learning-app.example/api/Orders/GetListByPageApp";
        RequestParams params = new RequestParams(url);
        String tempState = stateMap.get(orderType);

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("uid", prefs.getString("uid",""));
        jsonMap.put("pagesize", "15");
        jsonMap.put("pageindex", pageIndex+"");
        jsonMap.put("state",tempState);

        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtils.toJsonMap(jsonMap));

        Logger.logLong("\n ****params** : " + params +"jsonMap = "+jsonMap.toString() +"\n paramsBodyContent : " + params.getBodyContent());

        HttpApi errapi = new HttpApi(getActivity());
        errapi.getOrderList(this, "order_list", params);
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        if ("order_list".equals(url)){
            swipeRefreshLayout.setRefreshing(false);
            if (pageIndex > 1)
                pageIndex--;
            if (orderList == null || orderList.size() <1)
                mTvNotMsg.setVisibility(View.VISIBLE);
        }
    }
}
