/*
 * Shows the signed-in user's messages as a paged list of 30 per request, with pull-to-refresh,
 * load-more at the bottom and a button that asks the server to clear all messages. loadMessageList
 * posts the page in currentPage together with the guid and uid kept in prefs. The reply comes back
 * through onSuccess or onFailure under the task id "message_list", and onSuccess appends it to
 * messageList and creates or refreshes the single adapter. currentPage, totalPage and isLoading
 * are shared by the scroll listener, the refresh handler and both callbacks, so the page number
 * moves forward before a request and moves back if that request fails.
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
import com.example.administrator.yiluxue.ui.adapter.MessageAdapter;
import com.example.administrator.yiluxue.ui.entity.MessageInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity2 {


    @ViewInject(R.id.my_listView)
    private ListView mListView;
    @ViewInject(R.id.my_swipe)
    private SwipeRefreshLayout swipeRefreshLayout;
    //总页数
    private int totalPage;
    //当前页
    private int currentPage = 1;
    /**
     * Set true when a page request starts and false when either callback handles "message_list";
     * the scroll listener checks it so a second page is not requested while one is still in
     * flight.
     */
    private boolean isLoading;
    private MessageAdapter adapter;
    private ArrayList<MessageInfo.DataBean> messageList;

    //页面顶部间隔色块
    @ViewInject(R.id.include_message_view)
    private LinearLayout includeView;

    //清空按钮
    @ViewInject(R.id.txt_right)
    private TextView txt_right;
    //顶部抬头
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    //提醒语
    @ViewInject(R.id.tsMsg)
    private TextView tsMeg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {

        // Injection has to run before the title views below are used, because those fields are
        // only filled by it.
        x.view().inject(this);

        //抬头
        tv_title.setText("消息列表");
        //额外控件
        txt_right.setText("清空");
    }

    @Override
    protected void initData() {
        messageList = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.titlebar_color));

        // The first page is requested here, so messageList must already exist: onSuccess appends
        // into it.
        loadMessageList();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when scrolling stops with the last row visible. Example: with
                // totalPage 3, currentPage 2 moves to 3 and loads that page, while currentPage 3
                // shows the no-more-data toast instead.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {

                    if (currentPage <= totalPage) {
                        if (currentPage == totalPage){
                            ToastUtils.show(MessageActivity.this, "没有更多数据");
                            return;
                        }
                        if (isLoading) {
                            return;
                        }
                        // The page is advanced before the call so that loadMessageList sends the
                        // new number; onFailure steps it back.
                        currentPage += 1;
                        loadMessageList();
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }

    //刷新监听事件
    @Event(value = {R.id.my_swipe}, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {


        //清空集合 重置页码
        messageList.clear();
        // Notifying right after the clear empties the visible rows while page 1 reloads; the
        // adapter is still null if no page has loaded yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        loadMessageList();
    }



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }



    //网络请求
    public void loadMessageList() {
        isLoading = true;
        // A fresh request is built on each call, and currentpage carries the field's value at that
        // moment as a decimal string.
        RequestParams entityparmas = new RequestParams("https://newapi.learnsite.example/api/messageService.aspx");
        entityparmas.addBodyParameter("action", "findmessage");
        entityparmas.addBodyParameter("guid", prefs.getString("guid", ""));
        entityparmas.addBodyParameter("uid", prefs.getString("uid", ""));
        entityparmas.addBodyParameter("pagesize", "30");
        entityparmas.addBodyParameter("currentpage", currentPage+"");
        entityparmas.addBodyParameter("filter", "");
        entityparmas.addBodyParameter("order", "");



        Logger.logLong("测试 消息params : " + entityparmas);
        // The result arrives asynchronously under the task id "message_list", which both callbacks
        // match on.
        new HttpApi(this).getMessage(MessageActivity.this, "message_list", entityparmas);
    }

    //报错
    @Override
    public void onFailure(String taskId, Object data) {
        super.onFailure(taskId, data);

        if ("message_list".equals(taskId)) {
            isLoading = false;
            // Undoes the advance made by the scroll listener, so the next scroll to the bottom
            // retries the same page; page 1 is never lowered.
            if (currentPage > 1) {
                currentPage -= 1;
            }
            tsMeg.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //请求成功
    @Override
    public void onSuccess(String taskId, Object data) {
        super.onSuccess(taskId, data);

        if (taskId.equals("message_list")) {

                isLoading = false;
                // The cast assumes the data for this task is a MessageInfo.
                MessageInfo messageInfo = (MessageInfo) data;

                //总页数
                totalPage = messageInfo.getTotalPage();
                //结束刷新
                swipeRefreshLayout.setRefreshing(false);
                // An empty page returns early and leaves messageList and the adapter as they were.
                ArrayList<MessageInfo.DataBean> dataBeanArrayList = (ArrayList<MessageInfo.DataBean>) messageInfo.getData();
                //没有数据时显示提醒语
                if (dataBeanArrayList.size() == 0) {
                    //隐藏清空按钮
                    txt_right.setVisibility(View.GONE);
                    tsMeg.setVisibility(View.VISIBLE);
                    return;
                }
                //显示
                txt_right.setVisibility(View.VISIBLE);
                tsMeg.setVisibility(View.GONE);

                if (dataBeanArrayList.size() != 0) {
                    messageList.addAll(dataBeanArrayList);
                }
                // The adapter is created once over messageList itself, so later appends and clears
                // only need notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new MessageAdapter(messageList, MessageActivity.this);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (taskId.equals("clean_message_list")) {
                // This is the reply to clearMessageList, so the local list is emptied only after
                // the server reports success.
                ToastUtils.show(MessageActivity.this, "清除列表成功");

                messageList.clear();
                adapter.notifyDataSetChanged();
            }

    }

    //返回和清空按钮点击事件
    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                clearMessageList();
                break;
        }
    }

    //网络请求 清空消息列表
    private void clearMessageList() {
        // The same endpoint is used with the action messageclear, and no paging fields are sent.
        RequestParams mRequestParams = new RequestParams("https://newapi.learnsite.example/api/messageService.aspx");
        mRequestParams.addBodyParameter("action", "messageclear");
        mRequestParams.addBodyParameter("guid", prefs.getString("guid", ""));
        mRequestParams.addBodyParameter("uid", prefs.getString("uid", ""));


        Logger.logLong("清空消息 params：" +mRequestParams );
        // The reply comes back to onSuccess under "clean_message_list".
        new HttpApi(MessageActivity.this).addToCart(null, this, "clean_message_list", mRequestParams);
    }



    //消息list点击事件
    @Event(value = R.id.my_listView, type = AdapterView.OnItemClickListener.class)
    private void  OnItemClick(AdapterView<?> parent, View view, int position, long id){
        // position indexes messageList directly, because the adapter is built on that same list.
        ToastUtils.show(MessageActivity.this,messageList.get(position).getDescription());
    }
}
