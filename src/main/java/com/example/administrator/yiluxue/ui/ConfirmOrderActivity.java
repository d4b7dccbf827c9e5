/*
 * Confirms a course purchase: initData loads either a cart list or a single course from the
 * intent, sums their prices and shows them with the user's stored name and phone. Checking the
 * invoice box adds 10.0 to the total and reveals the invoice inputs, whose type is chosen from a
 * dimming popup. Submitting validates the invoice fields when that section is visible and posts
 * the order; the "create_orderNumber" response stores the order number and either posts the
 * invoice form first or goes straight to the preview screen. The "invoice_commit" response also
 * leads to the preview, which receives the courses, the order number and the final total.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.ComfirmOrderAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.SearchPopupWindow;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_confirmorder)
public class ConfirmOrderActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_name)
    private TextView mTv_name;
    @ViewInject(R.id.tv_phone)
    private TextView mTv_phone;
    @ViewInject(R.id.class_gridview)
    private MyListView mGridView;

    private ArrayList<ClassResourceInfo.DataBean> courseList;

    @ViewInject(R.id.layout_invoice)
    private LinearLayout mInvoice_layout;
    @ViewInject(R.id.et_invoiceInfo)
    private EditText mEt_invoiceInfo;
    @ViewInject(R.id.et_address)
    private EditText mEt_address;
    @ViewInject(R.id.et_remarks)
    private EditText mEt_remarks;
    @ViewInject(R.id.btn_invoiceType)
    private TextView mBtn_invoiceType;

    @ViewInject(R.id.tv_totalPrice)
    private TextView tv_totalPrice;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.include_confirmorder_view)
    private LinearLayout includeView;

    private View popupContentView;
    private int popupWidth;
    private int popupHeight;
    private ArrayList<String> invoiceTypes;
    private SearchPopupWindow invoicePopup;

    /**
     * Sum of the course prices from initData, plus 10.0 while the invoice checkbox is checked;
     * this value is displayed, sent as the invoice amount and passed to the preview.
     */
    private double totalPrice;
    /**
     * True while the invoice-type popup counts as open; flipped by the type button and reset when
     * an item is picked.
     */
    private boolean invoiceMenuOpen = false;

    /**
     * invoiceTitle, address and remarks are captured in submitOrder and reused in onSuccess, so
     * the invoice request carries the values present when submit was pressed; invoiceType is set
     * by the popup.
     */
    private String invoiceTitle;
    private String invoiceType;
    private String address;
    private String remarks;
    private String orderNumber;
    private void submitOrder() {
        invoiceTitle = mEt_invoiceInfo.getText().toString();
        address = mEt_address.getText().toString();
        remarks = mEt_remarks.getText().toString();

        // Invoice fields are required only while the invoice section is visible, that is while the
        // checkbox is checked.
        if (mInvoice_layout.getVisibility() == View.VISIBLE && invoiceIncomplete()) {
            ToastUtils.show(this, "请完善发票信息后提交");
            return;
        }
       createOrder();
    }

    private boolean invoiceIncomplete() {
        // Remarks are optional; invoiceType stays null until an item is picked in the popup.
        return invoiceTitle.equals("") || address.equals("") || invoiceType == null || invoiceType.equals("");
    }



    /**
     * Hands over the course list, the order number returned for createOrder and the total
     * including any invoice surcharge.
     */
    private void openOrderPreview() {
        Intent intent = new Intent(this, ConfirmOrderActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseList", courseList);
        bundle.putString("order", orderNumber);
        bundle.putDouble("total", totalPrice);
        intent.putExtras(bundle);
        navigator.startNext(this, intent, true);
    }
    @Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.checkbox_invoice)
    private void onCheckedChange(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Example: a single 120.0 course shows 130.0 when checked and 120.0 again when
            // unchecked, as each uncheck follows a check.
            totalPrice = totalPrice + 10.0;
            mInvoice_layout.setVisibility(View.VISIBLE);
            tv_totalPrice.setText("总价：" + totalPrice + "元");
        } else {
            totalPrice = totalPrice - 10.0;
            mInvoice_layout.setVisibility(View.GONE);
            tv_totalPrice.setText("总价：" + totalPrice + "元");
        }
    }
    @Event({R.id.btn_left, R.id.btn_invoiceType, R.id.btn_commit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_commit://提交
                submitOrder();
                break;
            case R.id.btn_invoiceType:

                // The flag flips on every press, but the popup is built and shown only on the
                // press that opens it.
                invoiceMenuOpen = !invoiceMenuOpen;
                mBtn_invoiceType.setSelected(invoiceMenuOpen);

                if (invoiceMenuOpen) {
                    showInvoiceTypePopup();
                }
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    public void createOrder() {
        String httpUrl = "https://newapi.edu-portal.example/api/Orders/AddCourseOrders";
        RequestParams params = new RequestParams(httpUrl);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        // cid and price are sent only for a single course; with several courses from the cart only
        // uid and operateDevice go into the JSON body.
        if (courseList.size() == 1) {
            map.put("cid", courseList.get(0).getI_id() + "");
            map.put("price", courseList.get(0).getD_price() + "");
        }
        map.put("operateDevice", "android");
        params.setAsJsonContent(true);  // 设置为json格式post请求参数
        params.setBodyContent(JsonUtils.toJsonMap(map));
        Logger.logLong("getOrderNumber ： params" + params.toString());
        HttpApi httpApi = new HttpApi(this);
        // The order number comes back through onSuccess under the "create_orderNumber" tag.
        httpApi.createOrder(HttpMethod.POST, this,
                "create_orderNumber", params);
    }

    public void showInvoiceTypePopup() {

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                mBtn_invoiceType.setText(invoiceTypes.get(position));
                invoiceType = invoiceTypes.get(position);

                invoicePopup.dismiss();
                mBtn_invoiceType.setSelected(false);
                invoiceMenuOpen = !invoiceMenuOpen;
            }
        };

        // A new popup is built on every opening, sized by popupWidth and popupHeight from initData
        // and listing invoiceTypes.
        invoicePopup = new SearchPopupWindow(onItemClickListener, popupWidth, popupHeight, popupContentView, Gravity.CENTER, ConfirmOrderActivity.this, invoiceTypes);
        invoicePopup.popupWindow.setTouchable(true);
        invoicePopup.popupWindow.setFocusable(false);
        // The background drawable together with outside-touchable lets a tap outside the popup
        // close it.
        invoicePopup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        invoicePopup.popupWindow.setOutsideTouchable(true);
        invoicePopup.show();

        // The activity window is dimmed while the popup is up; the dismiss listener restores full
        // opacity however the popup closes.
        setWindowAlpha(0.4f);
        invoicePopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("确认订单");
        mGridView.setFocusable(false);
    }

    @Override
    public void onSuccess(String method, Object datas) {
        super.onSuccess(method, datas);
        if (method.equals("create_orderNumber")) {

            // The response for this tag is treated as the order number string and kept for the
            // invoice request and the preview.
            orderNumber = (String) datas;
            if (mInvoice_layout.getVisibility() == View.VISIBLE) {//如果选择发票，请求发票接口
                // Re-checked with the values captured at submit time before the invoice is sent.
                if (invoiceIncomplete()) {
                    ToastUtils.show(this, "请完善发票信息后提交");
                } else {

                    // Unlike the order request, this one sends form body parameters rather than
                    // JSON; its response comes back under "invoice_commit".
                    RequestParams params = new RequestParams("https://newapi.edu-portal.example/api/billService.aspx");
                    params.addBodyParameter("action", "add");
                    params.addBodyParameter("guid", prefs.getString("guid", ""));
                    params.addBodyParameter("uid", prefs.getString("uid", ""));
                    params.addBodyParameter("ordercode", orderNumber); //订单编号
                    params.addBodyParameter("type", invoiceType);
                    params.addBodyParameter("title", invoiceTitle); //发票抬头
                    params.addBodyParameter("details", remarks); //备注
                    params.addBodyParameter("mailmethod", ""); //邮寄方式
                    // amount uses totalPrice, which already includes the 10.0 invoice surcharge.
                    params.addBodyParameter("amount",  totalPrice + ""); //金额
                    params.addBodyParameter("content", ""); //内容
                    // Receiver and contact phone are the same stored values shown at the top of
                    // the screen.
                    params.addBodyParameter("receiver", prefs.getString("userName", "")); //收件人
                    params.addBodyParameter("address", address); //地址
                    params.addBodyParameter("linkphone", prefs.getString("phone", "")); //联系电话
                    HttpApi httpApi = new HttpApi(this);
                    httpApi.addCar(this, "invoice_commit", params);
                }

            } else {//不需要发票，直接跳转订单预览页面
                openOrderPreview();
            }
        } else if (method.equals("invoice_commit")) {  //发票提交返回后跳转订单预览页面
            // The preview opens here only once the invoice response arrives under this tag.
            openOrderPreview();
        }
    }

    @Override
    protected void initData() {
        // The popup's content view is inflated from this screen's own layout and handed to
        // SearchPopupWindow.
        popupContentView = getLayoutInflater().inflate(R.layout.activity_confirmorder, null);

        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Example: on a 1080 by 1920 display the popup is 540 wide and 480 high.
        popupWidth = width / 2;

        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupHeight = height / 4;

        invoiceTypes = new ArrayList<>();
        invoiceTypes.add("电子发票");
        invoiceTypes.add("纸质发票");

        Bundle bundle = getIntent().getExtras();
        // The cart passes an ArrayList of beans under "courseList"; other callers pass a single
        // DataBean under the same key, which is wrapped in a one-element list.
        if (bundle.getSerializable("courseList") instanceof ArrayList) {//购物车结算传入列表
            courseList = (ArrayList<ClassResourceInfo.DataBean>) bundle.getSerializable("courseList");
        } else {
            ClassResourceInfo.DataBean mBean = (ClassResourceInfo.DataBean)bundle.getSerializable("courseList");
            Logger.logLong("确认订单 courseBean ： " + mBean.toString());
            courseList = new ArrayList<>();
            courseList.add(mBean);
        }
        // Example: courses priced 99.0 and 150.0 give 249.0; the invoice checkbox later adds or
        // removes 10.0 on top of this.
        totalPrice = 0;
        for (ClassResourceInfo.DataBean bean : courseList) {
            totalPrice += bean.getD_price();
        }
        tv_totalPrice.setText("总价：" + totalPrice + "元");
        ComfirmOrderAdapter adapter = new ComfirmOrderAdapter(this, courseList);
        mGridView.setAdapter(adapter);

        mTv_name.setText(prefs.getString("userName", ""));
        mTv_phone.setText(prefs.getString("phone", ""));
    }

    /**
     * Sets the alpha of this whole activity window; used to dim the screen behind the invoice
     * popup and to undo it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmorder;
    }
}
