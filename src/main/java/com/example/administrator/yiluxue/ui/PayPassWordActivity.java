/*
 * Collects a payment password for the order passed in by intent extras, checks it against the
 * locally stored one, and on a match sends a balance-payment request whose JSON body carries the
 * MD5 digest of the password. The request goes through HttpApi with this activity handed over, and
 * the outcome is handled in the onSuccess and onFailure overrides. The cancel icon closes the
 * screen, and the forget link opens the change-password screen. initData dereferences pwdView, so
 * view injection must happen first.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.d.OnPasswordFinishListener;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.PasswordView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提交订单-输入支付密码
 */
@ContentView(R.layout.demo_activity)
public class PayPassWordActivity extends BaseActivity2 {
    @ViewInject(R.id.demo_view)//输入支付密码
    private View view;
    @ViewInject(R.id.pwd_view)
    private PasswordView pwdView;
    /**
     * Filled from the "code" extra in initData and sent as orderCode in the payment body.
     */
    private String orderCode; // 订单号
    private String payType; // 支付类型

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(PayPassWordActivity.this, view);
    }

    @Override
    protected void initView() {
        // xUtils fills the @ViewInject fields here; without this, pwdView is null when initData
        // attaches its listeners.
        x.view().inject(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("code");
        payType = intent.getStringExtra("type");

        //输入框的响应事件
        pwdView.setOnFinishInput(new OnPasswordFinishListener() {
            @Override
            public void onPasswordFinish() {
                // Read on every finished input, so a password changed on the change-password
                // screen applies on return.
                String payPwd = prefs.getString("paypassword", "");
                String strPassword = pwdView.getStrPassword();
                // Input that fails the formatter's check stops here with no request and no
                // mismatch toast.
                if (!PriceFormatter.isInvalidPassword(PayPassWordActivity.this, strPassword)) {
                    if (payPwd.equals(strPassword)) {
                        // The plain comparison happens first; only the MD5 digest of the typed
                        // password is sent to the server.
                        strPassword = Md5Utils.md5(strPassword);
                        RequestParams params = new RequestParams("https://newapi.example/api/Orders/YePayOrders_APP");
                        Map<String,String> map = new HashMap<>();
                        map.put("operateDevice","android");
                        map.put("uid", prefs.getString("uid", ""));
                        map.put("orderCode", orderCode);
                        map.put("payPwd", strPassword);
                        String json = JsonUtils.toJsonMap(map);
                        // Marks the body as JSON, so the map goes as one JSON string rather than
                        // as form fields.
                        params.setAsJsonContent(true);
                        params.setBodyContent(json);
                        // The activity is passed with the tag "yu_e", so the response can be
                        // routed to its onSuccess or onFailure overrides.
                        new HttpApi(PayPassWordActivity.this).payByBalance(PayPassWordActivity.this, "yu_e", params);
                    } else {
                        ToastUtils.show(PayPassWordActivity.this, "支付密码错误!");
                    }
                }

            }
        });

        // 取消
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without paying and returns to the previous screen.
                finish();
            }
        });

        //修改密码
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayPassWordActivity.this, ChangePayPassWordActivity.class);
                navigator.startNext(PayPassWordActivity.this, intent, false);
            }
        });
    }

    /**
     * 余额支付完成：跳转到订单列表界面
     */
    @Override
    public void onSuccess(String from, Object entity) {
        super.onSuccess(from, entity);

        ToastUtils.show(PayPassWordActivity.this, "支付成功！");
        //跳转到订单列表界面
        Intent intent = new Intent(this, OrderActivity.class);
        // Opens the order list through ActivityStack. This activity does not call finish itself.
        ActivityStack.getInstance().startNext(this, intent, false);
    }

    /**
     * 余额支付失败
     */
    @Override
    public void onFailure(String from, Object entity) {
        super.onFailure(from, entity);
        // Shows the failure entity's text. A null entity would throw here.
        ToastUtils.show(PayPassWordActivity.this, entity.toString());
    }
    @Override
    protected int getLayoutId() {
        // The same layout as the @ContentView annotation.
        return R.layout.demo_activity;
    }
}
