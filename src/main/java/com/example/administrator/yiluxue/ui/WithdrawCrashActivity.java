/*
 * Withdrawal screen: on start it posts the user's uid as JSON to the balance endpoint through
 * HttpApi. The result comes back to this activity's onSuccess or onFailure under the tag
 * "get_yu_e". Each of the three destination buttons opens its own follow-up screen carrying the
 * typed amount and a formatted zero fee.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.MyBalanceInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现：显示账户余额，输入提现金额，选择提现到支付宝/微信/银行卡
 */
@ContentView(R.layout.activity_withdraw_crash)
public class WithdrawCrashActivity extends BaseActivity2 {

    @ViewInject(R.id.include_withdraw_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    //账户余额
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    //提现金额
    @ViewInject(R.id.et_amount)
    private EditText et_amount;

    @Event({R.id.btn_left, R.id.tv_withdraw_zfb, R.id.tv_withdraw_wechat, R.id.tv_withdraw_bank})
    private void onClick(View view) {
        // Back finishes and returns before an Intent is built, so the switch below only handles
        // the three destination buttons.
        if (view.getId() == R.id.btn_left) {
            finish();
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_withdraw_zfb:
                intent.setClass(this, TixianZFBActivity.class);
                break;
            case R.id.tv_withdraw_wechat:
                intent.setClass(this, TixianWechatActivity.class);
                break;
            case R.id.tv_withdraw_bank:
                intent.setClass(this, TixianBankActivity.class);
                break;
        }
        // The amount is passed as trimmed raw text and is not parsed here; " 50 " arrives as "50",
        // and an empty field arrives as an empty string.
        intent.putExtra("total", et_amount.getText().toString().trim());
        // The fee is always zero, formatted the same way as the balance.
        intent.putExtra("fee", PriceFormatter.format(0.0));
        navigator.startNext(this, intent, true);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        // The tag check limits this handler to the balance request; super is called first in both
        // callbacks.
        if ("get_yu_e".equals(tag)) {
            MyBalanceInfo info = (MyBalanceInfo) data;
            // The balance comes as a string from getData, is parsed to a double, then formatted
            // and shown with the yuan suffix.
            tv_balance.setText(PriceFormatter.format(Double.parseDouble(info.getData())) + "元");
        }
    }

    @Override
    public void onFailure(String tag, Object data) {
        super.onFailure(tag, data);
        if ("get_yu_e".equals(tag)) {
            // Failure data is shown as-is; concatenating with an empty string turns null into
            // "null".
            ToastUtils.show(this, "" + data);
        }
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("https://newapi.learnsite.example/api/Trade/GetBalance_APP");
        // The body is a JSON object holding only the uid; a missing preference sends an empty uid.
        String paramsJson = JsonUtils.wrapJson("uid", prefs.getString("uid", ""));
        // Sends the body as JSON content rather than form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(paramsJson);
        Logger.logLong("提现-账户余额请求：" + params + "\nparamsJson:" + params.getBodyContent());
        new HttpApi(this).getMyBalance(this, "get_yu_e", params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("提现");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_crash;
    }
}
