/*
 * Lists the courses the user has bought, fetched with a page size of 1000, with pull-to-refresh
 * and tap-to-open. initData posts the page in currentPage with the guid and uid from prefs and a
 * filter built from the uid. The reply reaches onSuccess, which appends to classList and attaches
 * the adapter, or onFailure, which shows the empty image. onRefresh clears classList and reloads
 * page 1, the scroll callback can request the next page, and currentPage is the page state shared
 * between them.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.MyClassAdapter;
import com.example.administrator.yiluxue.ui.entity.MyClassInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_myclass)
public class MyClassActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.img_empty)
    private ImageView img_emnpty;

    @ViewInject(R.id.listview)
    private ListView mListView;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.include_myclass_view)
    private View includeView;

    private int currentPage = 1;
    private int totalPage = 0;
    private MyClassAdapter adapter;
    private ArrayList<MyClassInfo.DataBean> classList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclass;
    }


    @Override
    protected void initView() {
        // This must run before the setup below, which uses the injected views.
        x.view().inject(this);
        tv_title.setText(getString(R.string.myclass_title));
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        // The activity itself is registered as both the refresh listener and the scroll listener,
        // through the interfaces it implements.
        mSwipeLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        classList = new ArrayList<>();

    }

    @Override
    protected void initData() {


        RequestParams entityparmas = new RequestParams("https://newapi.learnsite.example/api/ordersService.aspx");
        entityparmas.addBodyParameter("action", "purchasecourse");
        entityparmas.addBodyParameter("guid", prefs.getString("guid", ""));
        entityparmas.addBodyParameter("uid", prefs.getString("uid", ""));
        entityparmas.addBodyParameter("pagesize", "1000");
        entityparmas.addBodyParameter("currentpage", currentPage + "");
        // The filter is plain text joined with the stored uid.
        entityparmas.addBodyParameter("filter", "where uid =" + prefs.getString("uid", "") + "and status=0");
        entityparmas.addBodyParameter("order", "order by ctime desc");

        HttpApi httpApi = new HttpApi(this);
        // The reply comes back to onSuccess or onFailure with the task id passed here, and both
        // callbacks below handle it without checking that id.
        httpApi.getMyClass(MyClassActivity.this, "delete_colletion", entityparmas);

    }


    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);

    }
    //报错
    @Override
    public void onFailure(String taskId, Object data) {
        super.onFailure(taskId, data);
        // The spinner is stopped on any failure, so a pull-to-refresh does not keep spinning.
        mSwipeLayout.setRefreshing(false);
        img_emnpty.setVisibility(View.VISIBLE);

    }

    //请求成功
    @Override
    public void onSuccess(String taskId, Object data) {
        super.onSuccess(taskId, data);
        mSwipeLayout.setRefreshing(false);

        // The cast assumes that every successful reply reaching this activity is a MyClassInfo.
        MyClassInfo myClassInfo = (MyClassInfo) data;
        if (myClassInfo.getData().size() == 0) {
            img_emnpty.setVisibility(View.VISIBLE);
        } else {
            img_emnpty.setVisibility(View.GONE);

            // New rows are appended to the ones already shown; onRefresh empties the list first,
            // so a refresh does not duplicate rows.
            classList.addAll(myClassInfo.getData());
            // The adapter is built once over classList, while setAdapter runs on every non-empty
            // reply and rebinds that same adapter.
            if (adapter == null) {
                adapter = new MyClassAdapter(classList, this);
            }
            mListView.setAdapter(adapter);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {

            // A next page loads only while currentPage is below totalPage, and an equal value
            // shows the toast. Example: with totalPage 2, page 1 moves to 2 and loads it, and page
            // 2 shows "没有更多数据".
            if (currentPage <= totalPage) {
                if (currentPage == totalPage) {
                    ToastUtils.show(MyClassActivity.this, "没有更多数据");
                    return;
                }
                currentPage += 1;
                initData();
            }
        }

    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }

    }


    //item点击事件
    @Event(value = R.id.listview, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent intent = new Intent(MyClassActivity.this, ClassResourceActivity.class);
        // The course id is passed as a String built by concatenation, under the key "id".
        intent.putExtra("id", classList.get(position).getId()+"");
        navigator.startNext(MyClassActivity.this, intent, true);
    }

    //刷新的 layout
    @Override
    public void onRefresh() {
        //清空集合
        classList.clear();
        // Notifying after the clear removes the rows during the reload; the adapter is null before
        // the first successful load.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        //重置页面
        currentPage = 1;
        initData();



    }
}
