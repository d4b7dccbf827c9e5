/*
 * Lists this user's orders from the "paymentlist" action and opens a detail screen for the one
 * tapped. initData creates the empty list and sends one request for page 1 with up to 1000 rows,
 * using guid and uid from prefs. onSuccess appends the returned rows and binds the adapter. The
 * item-click handler then indexes that same list.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.DaifuAdapter;
import com.example.administrator.yiluxue.ui.entity.DaifuListInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_daifu)
public class DaiFuActivity extends BaseActivity2 {

    @ViewInject(R.id.my_listview)
    private ListView mListView;
    private DaifuAdapter adapter;
    private ArrayList<DaifuListInfo.DataBean> orderList;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.include_daiu_view)
    private LinearLayout includeView;

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.my_listview)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DaiFuDetailActivity.class);
        Bundle bunble = new Bundle();
        // The adapter is built on orderList itself, so the clicked position indexes the same row
        // in orderList.
        bunble.putSerializable("data", orderList.get(position));
        intent.putExtras(bunble);
        navigator.startNext(this, intent, true);
    }

    @Event({R.id.btn_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }
    @Override
    public void onSuccess(String method, Object datas) {
        super.onSuccess(method, datas);
        // The method tag is not checked, so every success callback must carry a DaifuListInfo.
        DaifuListInfo info = (DaifuListInfo) datas;
        // Rows are appended rather than replaced, so a second response would show duplicates.
        orderList.addAll(info.getData());
        // The adapter is created once and reused; setAdapter below rebinds it to the grown list
        // each time.
        if(adapter == null){
            adapter = new DaifuAdapter(this, orderList);
        }
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The list has to exist before the response arrives, because onSuccess appends to it.
        orderList = new ArrayList<>();
        RequestParams params = new RequestParams("https://newapi.edu-portal.example/api/ordersService.aspx");
        params.addBodyParameter("action", "paymentlist");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        // One page of up to 1000 rows is fetched, and no later page is requested.
        params.addBodyParameter("pagesize","1000");
        params.addBodyParameter("currentpage", "1");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");
        HttpApi httpApi = new HttpApi(this);
        // "daifu_list" is the method tag passed to HttpApi with this request.
        httpApi.getDaifuList(this, "daifu_list", params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("代付");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daifu;
    }
}
