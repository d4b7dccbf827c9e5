/*
 * Collects a bank-card withdrawal request and posts it to the withdrawal service. initData takes
 * the amount and the fee as strings from the launching intent. The commit click checks that all
 * five fields are filled and that the account was typed the same way twice. It then sends the
 * form, together with guid and uid from prefs, through HttpApi under the tag "tixian". A
 * successful reply is shown as a toast, and the screens are closed back to MyAccountActivity.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_tixian_yinlian)
public class TixianBankActivity extends BaseActivity2 {

    @ViewInject(R.id.include_yixian_yinlian_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_bank)
    private EditText et_bank;
    @ViewInject(R.id.et_branch)
    private EditText et_branch;
    @ViewInject(R.id.et_account)
    private EditText et_account;
    @ViewInject(R.id.et_reAccount)
    private EditText et_reAccount;
    /**
     * Both are sent unchanged as the fee and cash parameters, and either stays null if its extra
     * is missing.
     */
    private String total,fee;

    @Event({R.id.btn_left,R.id.btn_commit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_commit:

                String name = et_name.getText().toString();
                String bank = et_bank.getText().toString();
                String branch = et_branch.getText().toString();
                String account = et_account.getText().toString();
                String reAccount =et_reAccount.getText().toString();

                // A field counts as missing only when it is exactly empty, because the text is not
                // trimmed.
                if ("".equals(name) || "".equals(bank) || "".equals(branch) || "".equals(account)|| "".equals(reAccount)){
                    ToastUtils.show(TixianBankActivity.this,"请输入完整信息！");
                    return;
                }

                // The comparison is exact, so "6222 01" and "622201" count as different accounts.
                if (!account.equals(reAccount)){
                    ToastUtils.show(TixianBankActivity.this,"两次输入得账号不同，请重新输入");
                    return;
                }

                RequestParams params = new RequestParams(
                    "https://api.studyportal.example/api/withdrawService.aspx");

                // Fixed values (action, way) are combined with the entered bank details, and empty
                // strings are sent for the wname, waccount and alipay parameters.
                params.addBodyParameter("action", "withdrawadd");
                params.addBodyParameter("guid", prefs.getString("guid", ""));
                params.addBodyParameter("uid", prefs.getString("uid", ""));
                params.addBodyParameter("fee", fee);
                params.addBodyParameter("cash", total);
                params.addBodyParameter("way", "3");
                params.addBodyParameter("wname", "");
                params.addBodyParameter("waccount", "");
                params.addBodyParameter("bank", bank);
                params.addBodyParameter("bname", name);
                params.addBodyParameter("baccount", account);
                params.addBodyParameter("branchname", branch);
                params.addBodyParameter("alipayname", "");
                params.addBodyParameter("alipayaccount", "");

                new HttpApi(this).withdraw(this,"tixian",params);
                break;
        }
    }


    @Override
    public void onSuccess(String action, Object result) {
        // The base handling runs first, and the toast then shows the server reply as text.
        super.onSuccess(action, result);
        ToastUtils.show(TixianBankActivity.this,result.toString());
        // Closes the navigation back to MyAccountActivity, and finish then closes this screen as
        // well.
        navigator.finishUntil(MyAccountActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian_yinlian;
    }

    @Override
    protected void initData() {
        total = getIntent().getStringExtra("total");
        fee = getIntent().getStringExtra("fee");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }
    @Override
    protected void initView() {
        // Injection fills the ViewInject fields and binds the Event handler, so it must run before
        // tv_title is used.
        x.view().inject(this);
        tv_title.setText("银行卡提现");
    }

}
