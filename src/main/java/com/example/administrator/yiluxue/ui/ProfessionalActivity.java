/*
 * Shows a paged expert list in a ListView, with pull-to-refresh and load-more on scroll. initData
 * starts at page 1. loadPage posts a JSON body with the page index and a page size of 30 through
 * HttpApi, and the result comes back to onSuccess or onFailure tagged "PROFESSINAL_LIST". Each
 * non-empty page is flagged item by item and appended to dataList, which the adapter shares, and
 * the response's page count bounds further loads. Reaching the bottom while idle requests the next
 * page, and a refresh empties the list and restarts at page 1.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.yiluxue.BaseActivity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.ProfessionalAdapter;
import com.example.administrator.yiluxue.ui.entity.ProfessionalInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class ProfessionalActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;//下拉刷新布局
    private ListView listView;
    private ProfessionalAdapter adapter;

    /**
     * The adapter is given this same list object, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<ProfessionalInfo.DataBean> dataList;

    /**
     * pageIndex is the last page requested; pageCount starts at 1 and is replaced by the page
     * count in each successful response.
     */
    private int pageIndex = 1;//页码
    private int pageCount = 1;//总页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.activity_professional);
        //设置标题
        setTitleText("专家团队");
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_Layout);
        listView = (ListView) findViewById(R.id.list_professional);
        //设置SwipeRefreshLayout 下拉刷新的进度条颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() throws DbException {
        super.initData();
        dataList = new ArrayList<>();
        //加载分页数据
        loadPage(pageIndex);
    }

    /**
     * 加载分页数据
     *
     * @param index 页码
     */
    private void loadPage(int index) {
        //1.请求地址
        RequestParams params = new RequestParams("https://newapi.learning-site.example/api/Expert/GetListByPage_APP");
        //2.封装参数
        Map<String, Object> paramsMap = new HashMap<>();
        //当前页
        paramsMap.put("pageindex",index);
        //每页数量
        paramsMap.put("pagesize",30);
        //把map 转为json
        String json = JsonUtils.toJsonMap(paramsMap);
        //3.设置 跟请求内容相关的参数
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("获取 专家团队 params :" + params +" , json :" + json);
        // The response arrives tagged "PROFESSINAL_LIST", which onSuccess matches before reading
        // it.
        new HttpApi(this).getProfessional(null,this,"PROFESSINAL_LIST", params);
    }

    @Override
    public void onFailure(String requestTag, Object result) {
        // This only stops the refresh spinner; the list and the page counters are left as they
        // are.
        super.onFailure(requestTag, result);
        //关闭刷新
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(String requestTag, Object data) {
        super.onSuccess(requestTag, data);
        //关闭刷新
        refreshLayout.setRefreshing(false);
        //判断请求
        if ("PROFESSINAL_LIST".equals(requestTag)) {
            //接收数据
            ProfessionalInfo professionalInfo = (ProfessionalInfo) data;
            //获取总页数
            pageCount = professionalInfo.getPagecount();
            //获取数据源
            ArrayList<ProfessionalInfo.DataBean> dada = (ArrayList<ProfessionalInfo.DataBean>) professionalInfo.getData();
            // Items are always appended, never replaced; a refresh depends on onRefresh clearing
            // the list first.
            if (dada != null && dada.size() != 0){
                for (int i = 0; i < dada.size(); i++) {
                    ProfessionalInfo.DataBean dataBean = dada.get(i);
                    dataBean.setFlag(true);
                }
                //添加到集合
                dataList.addAll(dada);
                //判断适配器
                if (adapter == null){
                    // The adapter is created on the first non-empty page, and later pages only
                    // notify it.
                    adapter = new ProfessionalAdapter(this ,dataList);
                    listView.setAdapter(adapter);
                }else {
                    //刷新列表
                    adapter.notifyDataSetChanged();
                }
            }else {
                // An empty or missing data array leaves the list unchanged and shows a no-data
                // toast.
                ToastUtils.show(this,"暂无数据");
            }


        }

    }





    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            //停止滚动状态
            case SCROLL_STATE_IDLE:
                //判断是否到底
                if (view.getLastVisiblePosition() == view.getCount()-1){
                    //未超过总页数
                    if (pageIndex <= pageCount){
                        // Example with pageCount 3: pages 2 and 3 are requested on successive
                        // bottom reaches; after that pageIndex equals pageCount and only the toast
                        // appears.
                        if (pageIndex == pageCount){
                            ToastUtils.show(this,"没有更多数据");
                        }else {
                            Logger.logLong("当前页 ： " + pageIndex + " , 总页数 ：" + pageCount);
                            ++pageIndex;
                            loadPage(pageIndex);

                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Resetting the index and clearing the list before loading makes page 1 the start of a
        // fresh list; the notify stops the adapter from showing removed rows.
        pageIndex = 1;
        //清空数据源
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //加载分页数据
        loadPage(pageIndex);
    }
}
