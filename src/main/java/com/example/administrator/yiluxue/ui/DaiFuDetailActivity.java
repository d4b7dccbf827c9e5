/*
 * Screen that reads a payment-request record from the launching Intent and shows who asked, the
 * order code and the amount. On confirm it forwards the total and order code to SelectPayActivity
 * with type "6"; the back button simply finishes.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.DaifuListInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 代付详情：谁向我申请代付、订单号、金额，确认后进入选择支付方式页面
 */
@ContentView(R.layout.activity_daifu_detail)
public class DaiFuDetailActivity extends BaseActivity2 {

    @ViewInject(R.id.include_daifu_detail_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_order_code)
    private TextView tv_order_code;
    @ViewInject(R.id.tv_total)
    private TextView tv_total;

    /**
     * Set in initData from the "data" Serializable extra; the pay button reads it.
     */
    private DaifuListInfo.DataBean data;

    @Event({R.id.btn_left, R.id.btn_pay})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_pay:
                //跳转到选择支付方式页面
                Intent intent = new Intent(this, SelectPayActivity.class);
                // Passes the record's total and order code exactly as they are shown on this
                // screen.
                intent.putExtra("type", "6");
                intent.putExtra("total", data.getTotal());
                intent.putExtra("order", data.getOrdercode());
                navigator.startNext(this, intent, true);
                break;
        }
    }

    @Override
    protected void initData() {
        // Requires the launching Intent to carry a "data" extra, and the cast assumes it is a
        // DaifuListInfo.DataBean.
        data = (DaifuListInfo.DataBean) getIntent().getExtras().getSerializable("data");
        tv_info.setText(data.getUsername() + "向你申请代付");
        tv_order_code.setText(data.getOrdercode());
        tv_total.setText(data.getTotal() + "元");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // The xUtils injection must run before the title is set; until then tv_title is null.
        x.view().inject(this);
        tv_title.setText("代付详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daifu_detail;
    }
}
