/*
 * Shows the user's account balance and sends taps on the account actions to other screens.
 * initData posts a JSON body holding the stored uid through HttpApi under the task id "get_yu_e".
 * onSuccess picks up that task, formats the returned balance, shows it and keeps it in balance,
 * which the recharge-for-another tap passes on as the "count" extra. The views are bound by xUtils
 * injection in initView, so they are null until that has run.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_myaccount)
public class MyAccountActivity extends BaseActivity2 {

    @ViewInject(R.id.include_myaccount_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    //账户金额
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    //账户金额
    private String balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaccount;
    }

    /**
     * Every listed view id lands here: the back button closes the screen, and the other ids each
     * fill one Intent that is started at the end.
     */
    @Event({R.id.btn_left, R.id.tv_tixian, R.id.tv_daichong, R.id.tv_tixianjilu, R.id.tv_chongzhi, R.id.tv_fapiaoguanli, R.id.tv_daifu, R.id.tv_xiugaizhifumima})
    private void onClick(View view) {

        if (view.getId() == R.id.btn_left) {
            finish();
        } else {
            Intent intent = new Intent();

            switch (view.getId()) {
                case R.id.tv_tixian:
                    intent.setClass(MyAccountActivity.this, WithdrawCrashActivity.class);



                    break;
                case R.id.tv_tixianjilu:
                    intent.setClass(MyAccountActivity.this, RecordTixianActivity.class);
                    break;
                case R.id.tv_chongzhi:
                    intent.setClass(MyAccountActivity.this, RechargeActivity.class);
                    break;
                // Invoice management only shows a toast and returns early, so no screen is started
                // for it.
                case R.id.tv_fapiaoguanli:
                    ToastUtils.show(MyAccountActivity.this, "敬请期待");
                    return;
                case R.id.tv_daifu:
                    intent.setClass(MyAccountActivity.this, DaiFuActivity.class);
                    break;
                // Changing the payment password likewise only shows a toast and returns before
                // navigation.
                case R.id.tv_xiugaizhifumima:
                    ToastUtils.show(MyAccountActivity.this, "敬请期待!");
                    return;
                case R.id.tv_daichong:
                    intent.setClass(MyAccountActivity.this, ReChargeForAnotherActivity.class);
                    // balance stays null until the balance request has succeeded, so a tap before
                    // then passes a null "count" extra.
                    intent.putExtra("count",balance);
                    break;
            }
            // Reached only by the cases that break out of the switch; back and the two toast cases
            // never get here.
            navigator.startNext(MyAccountActivity.this, intent, true);
        }
    }

    @Override
    public void onSuccess(String taskId, Object data) {
        super.onSuccess(taskId, data);
        // Results for other task ids are handled by the superclass only.
        if (taskId.equals("get_yu_e")) {

            MyBalanceInfo info = (MyBalanceInfo) data;

            // The server sends the balance as a numeric string, such as "12.5", which is parsed to
            // a double and then formatted; a non-numeric value makes parseDouble throw.
            balance = PriceFormatter.format(Double.parseDouble(info.getData()));
            tv_account.setText(balance);
        }
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("https://newapi.learnsite.example/api/Trade/GetBalance_APP");
        // The uid comes from preferences and falls back to an empty string when none is stored.
        String paramsJson = JsonUtils.wrapJson("uid", prefs.getString("uid",""));
        // The body is sent as raw JSON content, not as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(paramsJson);
        Logger.logLong("账户数据请求："+ params + "\nparamsJson:"+params.getBodyContent());
        HttpApi httpApi = new HttpApi(MyAccountActivity.this);
        httpApi.getMyBalance(MyAccountActivity.this, "get_yu_e", params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        // This must run before tv_title is used, because the @ViewInject fields stay null until
        // injection fills them.
        x.view().inject(this);
        tv_title.setText("我的账户");

    }
}
