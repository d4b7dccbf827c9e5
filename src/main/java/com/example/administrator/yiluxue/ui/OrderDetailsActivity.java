/*
 * Shows one order's details. The header fields come from the order passed in the Intent, and the
 * product list is requested from the order service. initData fills the text views from that order,
 * then posts an ordersdetail request keyed by the order code, along with the stored guid and uid.
 * onSuccess takes the parsed OrderDetailsInfo and either hides the list section or binds an
 * OrderDetailAdapter to the list view.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.OrderDetailAdapter;
import com.example.administrator.yiluxue.ui.entity.OrderDetailsInfo;
import com.example.administrator.yiluxue.ui.entity.OrderListInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.view.MyListView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_oder_detail)
public class OrderDetailsActivity extends BaseActivity2 {

    @ViewInject(R.id.include_order_details_view)
    private LinearLayout includeView;

    @ViewInject(R.id.my_listview)
    private MyListView mListView;
    @ViewInject(R.id.list_layout)
    private LinearLayout list_layout;

    /**
     * Bound when initView injects the activity; the left title button closes the screen.
     */
    @Event(R.id.btn_left)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_pay_way)
    private TextView tv_pay_way;

    @ViewInject(R.id.tv_order_num)
    private TextView tv_order_num;

    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;

    @ViewInject(R.id.tv_order_status)
    private TextView tv_order_status;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_books_status)
    private TextView tv_books_status;

    @ViewInject(R.id.tv_send_money)
    private TextView tv_send_money;

    @ViewInject(R.id.tv_total)
    private TextView tv_total;

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        // Every result is cast to OrderDetailsInfo whatever its action, so each request this
        // activity sends must yield that type.
        OrderDetailsInfo orderDetailsInfo = (OrderDetailsInfo) result;

        // A null or empty product list hides the whole list section rather than showing an empty
        // list. A null data object throws here.
        if (orderDetailsInfo.getData().getProInfo()==null || orderDetailsInfo.getData().getProInfo().size()==0){
            list_layout.setVisibility(View.GONE);
        }else {
            // Products are copied into a new ArrayList before being handed to the adapter.
            ArrayList<OrderDetailsInfo.DataBean.ProInfoBean> productList = new ArrayList<>();
            productList.addAll(orderDetailsInfo.getData().getProInfo());
            OrderDetailAdapter adapter = new OrderDetailAdapter(productList,OrderDetailsActivity.this);
            mListView.setAdapter(adapter);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oder_detail;
    }

    @Override
    protected void initView() {
        // Injection must run before any view field is used, since the fields are null until then.
        x.view().inject(OrderDetailsActivity.this);
        tv_title.setText("订单详情");
    }

    @Override
    protected void initData() {
        // Reads the order from the extra "data". Missing extras cause a NullPointerException
        // before any field is filled.
        OrderListInfo.DataBean orderData = (OrderListInfo.DataBean) getIntent().getExtras().get("data");
        tv_pay_way.setText(orderData.getPaymethod());
        tv_order_num.setText(orderData.getCode());
        tv_order_time.setText(orderData.getCtime());
        tv_order_status.setText(orderData.getStatusname());
        // A null or empty consignee shows "无" (none) instead.
        if (orderData.getConsignee()!=null && !orderData.getConsignee().equals("")){
            tv_name.setText(orderData.getConsignee());
        }else {
            tv_name.setText("无");
        }

        // The shipping fee is a fixed amount: ￥12 when any send status is present, otherwise ￥0
        // with "无" as the status.
        if (orderData.getSendStatus()!=null && !orderData.getSendStatus().equals("")){
            tv_books_status.setText(orderData.getSendStatus());
            tv_send_money.setText("￥12");
        }else {
            tv_books_status.setText("无");
            tv_send_money.setText("￥0");
        }


        RequestParams params = new RequestParams("https://api.study.example/api/ordersService.aspx");
        params.addBodyParameter("action","ordersdetail");
        // guid and uid come from stored preferences and default to empty strings when absent.
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("uid",prefs.getString("uid",""));
        // Concatenation turns a null code into the text "null" rather than failing.
        params.addBodyParameter("code",""+orderData.getCode());
        Logger.logChunks("***params**" + params);
        // The request is tagged "ORDER_DETAIL", and the activity itself is passed in both argument
        // positions.
        new HttpApi(OrderDetailsActivity.this).getOrderDetails(OrderDetailsActivity.this,"ORDER_DETAIL",params);
        // The total comes from the Intent order, not the response, so it is set right after the
        // request is issued without waiting for it.
        tv_total.setText("￥"+orderData.getTotal());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the injected title layout to the shared immersion helper after the base setup.
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }
}
