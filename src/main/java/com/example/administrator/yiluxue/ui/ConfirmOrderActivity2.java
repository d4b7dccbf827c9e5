/*
 * Shows an order preview for the courses passed in the launching intent, then hands the order off
 * to payment. The course list arrives as the serializable "courseList" extra and is read in both
 * initView and initData. initView adds each course's price onto totalPrice, while initData assigns
 * totalPrice from the "total" extra. The commit button forwards whatever totalPrice holds at click
 * time, along with the order number, to SelectPayActivity.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.ComfirmOrderAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_confirmorder2)
public class ConfirmOrderActivity2 extends BaseActivity2 {

    @ViewInject(R.id.class_gridview)
    private MyListView mGridView;

    @ViewInject(R.id.tv_totalPrice)
    private TextView tv_totalPrice;
    @ViewInject(R.id.tv_invoiceNumber)
    private TextView tv_invoiceNumber;
    @ViewInject(R.id.tv_createTime)
    private TextView tv_createTime;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.txt_right)
    private TextView tv_right;

    @ViewInject(R.id.include_confirmorder2_view)
    private LinearLayout includeView;

    private ArrayList<ClassResourceInfo.DataBean> courseList;

    private double totalPrice;
    private String orderNumber;

    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right://确认支付
                Intent intent = new Intent(this, SelectPayActivity.class);
                intent.putExtra("type", "1");
                // Appending "" turns the double into text, so 120.0 is sent as "120.0".
                intent.putExtra("total", totalPrice + "");
                intent.putExtra("order", orderNumber);
                // The extra "type" is the fixed string "1" for this screen.
                navigator.startNext(this, intent, true);
                break;
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, which makes this line throw;
        // the cast is unchecked.
        courseList = (ArrayList<ClassResourceInfo.DataBean>) bundle.getSerializable("courseList");
        orderNumber = bundle.getString("order");
        // This assigns rather than adds, so any sum already built up in totalPrice is replaced
        // here.
        totalPrice = bundle.getDouble("total");
        tv_totalPrice.setText("合计：" + totalPrice + "元");
        tv_invoiceNumber.setText(orderNumber);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields and @Event handlers; before this call the view fields are
        // null.
        x.view().inject(this);
        tv_title.setText("订单预览");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.commit));

        Bundle bundle = getIntent().getExtras();
        courseList = (ArrayList<ClassResourceInfo.DataBean>) bundle.getSerializable("courseList");

        // Adds each course's d_price onto the current totalPrice, so prices 50.0 and 70.0 add
        // 120.0.
        for(int i=0; i<courseList.size(); i++){
            totalPrice += courseList.get(i).getD_price();
        }
        // The creation time shown is the device's current local time when the view is built.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = sdf.format(new Date());
        tv_createTime.setText(createTime);
        ComfirmOrderAdapter adapter = new ComfirmOrderAdapter(this, courseList);
        mGridView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmorder2;
    }
}
