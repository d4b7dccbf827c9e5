/*
 * Collects a real name and a WeChat account typed twice, checks them, and posts a withdrawal
 * request. The amount and service fee arrive as the "total" and "fee" intent extras, which
 * initData reads. The commit handler checks the name first, then both account fields, then that
 * they match, and stops with a toast at the first check that fails. On success the screen shows
 * the server reply, returns the user toward MyAccountActivity through the navigator and closes
 * itself.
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

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 微信提现
 */
@ContentView(R.layout.activity_tixian_wechart)
public class TixianWechatActivity extends BaseActivity2{
    @ViewInject(R.id.include_txwechart_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_wechart)
    private EditText et_wechart;

    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.et_reWechart)
    private EditText et_reWechart;

    //  "total":"总金额",
//          "fee":"服务费"
    private String cashAmount;
    /**
     * Holds the "fee" extra and, with cashAmount above, is sent unchanged as the fee and cash body
     * parameters; neither value is checked on this screen.
     */
    private String serviceFee;

    @Event({R.id.btn_left,R.id.btn_commit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_commit:
                String name =et_name.getText().toString();
                // Only an exactly empty string is rejected; a name made of spaces passes because
                // nothing is trimmed.
                if(name.equals("")){
                    ToastUtils.show(this,"请输入姓名");
                    return;
                }
                String account =et_wechart.getText().toString();
                String reAccount =et_reWechart.getText().toString();
                if(account.equals("") || reAccount.equals("") ){
                    ToastUtils.show(this,"请输入微信号");
                    return;
                }
                // On a mismatch both account fields are cleared so the user types the account
                // again, while the name is kept.
                if(!account.equals(reAccount)){
                    ToastUtils.show(this,"两次账号不同，请重新输入");
                    et_wechart.setText("");
                    et_reWechart.setText("");
                   return;
                }

                RequestParams requestParams = new RequestParams("https://newapi.example/api/withdrawService.aspx");
                requestParams.addBodyParameter("action", "withdrawadd");
                // guid and uid come from the base class's preferences and become empty strings
                // when the keys are absent.
                requestParams.addBodyParameter("guid", prefs.getString("guid", ""));
                requestParams.addBodyParameter("uid", prefs.getString("uid", ""));
                requestParams.addBodyParameter("fee", serviceFee);//服务费
                requestParams.addBodyParameter("cash", cashAmount);//提现金额
                // With way "2" only the WeChat fields carry data, so the bank and Alipay fields
                // are sent as empty strings.
                requestParams.addBodyParameter("way", "2");//1代表支付宝 2代表微信
                requestParams.addBodyParameter("wname", name );//真实名字
                requestParams.addBodyParameter("waccount", account);//微信号
                requestParams.addBodyParameter("bank", "");//银行
                requestParams.addBodyParameter("bname", "");
                requestParams.addBodyParameter("baccount", "");
                requestParams.addBodyParameter("branchname", "");
                requestParams.addBodyParameter("alipayname", "");
                requestParams.addBodyParameter("alipayaccount", "");

                HttpApi httpApi = new HttpApi(this);
                httpApi.withdraw(this,"tixian", requestParams);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object t) {
        super.onSuccess(url, t);
        ToastUtils.show(this,t.toString());
        // The navigator call returns the user toward MyAccountActivity, and finish() then closes
        // this screen as well.
        navigator.finishUntil(MyAccountActivity.class);
        finish();
    }

    @Override
    protected void initData() {
        cashAmount=getIntent().getStringExtra("total");
        serviceFee=getIntent().getStringExtra("fee");
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }
    @Override
    protected void initView()
    {
        // The @ViewInject fields are bound by this call, so tv_title and the inputs can only be
        // used after it.
        x.view().inject(this);
        tv_title.setText("微信提现");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tixian_wechart;
    }
}
