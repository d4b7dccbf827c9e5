/*
 * Order confirmation screen for books passed in the "data" extra. It lists the books, requests the
 * delivery addresses and preselects the first one, and lets the user pick another through
 * AddressActivity. On commit it builds one JSON line per book, totals the price plus a fixed 12
 * and posts the order. The returned order number opens SelectPayActivity with type "6" and that
 * total. Replies arrive in onSuccess and are told apart by their tag.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.BooksOrderAdapter;
import com.example.administrator.yiluxue.ui.entity.AddressInfo;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.utils.CryptoUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * 确认订单页面
 */
@ContentView(R.layout.activity_bookorder)
public class BookOrderActivity extends BaseActivity2 {

    /**
     * Read from the intent in initData; commitOrder iterates it, so it must be non-null.
     */
    private ArrayList<BooksInfo.DataBean> books;
    private BooksOrderAdapter orderAdapter;
    /**
     * Recomputed on every commit and then passed on to the payment screen.
     */
    private double totalPrice;
    /**
     * Stays null until the address list or an address picked in AddressActivity provides an id.
     */
    private String addressId;
    private String orderNumber;
    /**
     * This and the following view fields are filled by x.view().inject in initView and are null
     * before it.
     */
    @ViewInject(R.id.books_list)
    private ListView mBook_list;
    //用于title显示
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.inlude_boolorde_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;


    @Event(type = View.OnClickListener.class, value = {
            R.id.btn_left, R.id.layout_select, R.id.btn_select, R.id.btn_commit
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.btn_select:
            case R.id.layout_select:
                //地址选择
                startActivityForResult(new Intent(BookOrderActivity.this, AddressActivity.class), 0);
                break;
            case R.id.btn_commit:
                // 提交订单
                commitOrder();
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        if (url.equals("create_orderNumber")) {
            // For this tag the result is the new order number as a String.
            orderNumber = (String) result;
            Intent intent = new Intent(this, SelectPayActivity.class);
            intent.putExtra("type", "6");
            intent.putExtra("total", "" + totalPrice);
            intent.putExtra("order", orderNumber);
            navigator.startNext(this, intent, true);
        } else if (url.equals("list_address")) {
            AddressInfo info = (AddressInfo) result;
            // Only the first address is used; an empty list leaves any previous selection as it
            // is.
            if (!info.getData().isEmpty()) {
                addressId = "" + info.getData().get(0).getId();
                fillAddress(info.getData().get(0));
            }
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Assumes extras exist and "data" holds an ArrayList of BooksInfo.DataBean.
        books = (ArrayList<BooksInfo.DataBean>) bundle.getSerializable("data");
        loadAddressList();
        orderAdapter = new BooksOrderAdapter(books, this);
        mBook_list.setAdapter(orderAdapter);

    }

    private void loadAddressList() {
        String GDI = "https://api.learning.example/api/usersService.aspx";
        RequestParams params = new RequestParams(GDI);
        params.addBodyParameter("action", "getdeliverylist");
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("uid", prefs.getString("uid",""));
        new HttpApi(this).getAddress(this, "list_address", params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // includeView is already injected here because the base onCreate runs initView before
        // initImmersionBar.
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Injection has to come before any use of the annotated views, starting with tv_title
        // below.
        x.view().inject(this);
        tv_title.setText("提交订单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookorder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return that carries a "data" extra updates the address.
        if (resultCode == RESULT_OK) {
            if (data.getExtras().getSerializable("data") != null) {
                AddressInfo.DataBean dataBean = (AddressInfo.DataBean) data.getExtras().getSerializable("data");
                if (dataBean != null) {
                    addressId = "" + dataBean.getId();
                    fillAddress(dataBean);
                }
            }
        }
    }

    private void fillAddress(AddressInfo.DataBean data) {
        try {
            // Address and phone are stored encrypted, and the name in plain text; all three
            // setText calls follow both decrypts, so a failure leaves every field unchanged.
            String address = CryptoUtils.decrypt(data.getAddress(), "YOUR_DES_KEY");
            String phone = CryptoUtils.decrypt(data.getPhoneNum(), "YOUR_DES_KEY");
            tv_address.setText(address);
            tv_phone.setText(phone);
            tv_name.setText(data.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commitOrder() {
        JSONArray bookArray = new JSONArray();
        totalPrice = 0;
        try {
            for (int i = 0; i < books.size(); i++) {
                BooksInfo.DataBean dataBean = books.get(i);
                JSONObject order = new JSONObject();
                // cid and eid are always "0"; subtotal carries the unit price, not price times
                // count.
                order.put("cid", "0");
                order.put("eid", "0");
                order.put("bid", dataBean.getT_id());
                order.put("bcount", dataBean.getShopCount());
                order.put("subtotal", "" + dataBean.getT_price());
                bookArray.put(order);
                // Example: a book at 10 with count 2 and one at 5 with count 1 give 25 here, and
                // 37 after the fixed 12 below.
                totalPrice += dataBean.getT_price() * dataBean.getShopCount();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fixed 12 is added to every order total, whatever the number of books.
        totalPrice += 12;
        String CREATE_ORDERS_URL = "https://api.learning.example/api/Orders/AddCourseOrders";
        RequestParams params = new RequestParams(CREATE_ORDERS_URL);
        params.addBodyParameter("action", "ordersadd");
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("total", "" + totalPrice);
        params.addBodyParameter("type", "6");
        params.addBodyParameter("shipAdress", addressId);
        params.addBodyParameter("strjson", bookArray.toString());
        // The reply comes back to onSuccess under "create_orderNumber", which opens the payment
        // screen.
        new HttpApi(this).createOrder(HttpApi.httpPost, this, "create_orderNumber", params);
    }

}
