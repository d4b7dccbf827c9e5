/*
 * Tops up the user's own balance. Submit reads the typed amount and, if it is not empty, posts a
 * JSON order request with the device name, the stored uid and the amount. When the reply tagged
 * "create_orderNumber_yue" arrives, the returned order number and the same amount go to the
 * payment-method screen with type "4".
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity2 {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_account)
    private EditText et_account;       //充值金额

    @ViewInject(R.id.include_recharge_view)
    private LinearLayout includeView;

    /**
     * Set on submit and read again in onSuccess for the payment screen.
     */
    private String amount;
    private String orderNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initData() {

    }
    @Event({R.id.btn_left,R.id.btn_select})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_select: //提交
                amount = et_account.getText().toString();
                // Only empty text is blocked; the value is not trimmed, so spaces are sent as
                // typed.
                if(TextUtils.isEmpty(amount)){
                    ToastUtils.show(this,"请输入充值金额");
                }else{
                    createOrder(amount + "");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        x.view().inject(this);//有注解这一句不能少

        tv_title.setText("充值");
    }


    // 生成orderNumber
    private void createOrder(String amount) {
        String Oder_Add = "https://api.learning.example/api/Orders/CZOrdersAdd_APP";
        RequestParams params = new RequestParams(Oder_Add);

        // JsonUtils turns these three entries into the request body.
        Map map = new HashMap<>();
        map.put("operateDevice", "android");
        map.put("uid", prefs.getString("uid", ""));
        map.put("totalPrice",amount);
        String json = JsonUtils.toJsonMap(map);
        Logger.logLong("快速充值 params : "+params+" , json :" +json);
        // The data travels as a JSON body rather than as form fields, so the map above is what
        // carries uid and totalPrice.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        new HttpApi(RechargeActivity.this).createOrder(HttpApi.httpPost,RechargeActivity.this,"create_orderNumber_yue",params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        // Replies with any other tag are ignored once super has run.
        if(tag.equals("create_orderNumber_yue")){
                orderNumber = (String) result;
                Intent intent = new Intent(this, SelectPayActivity.class);
                // Type "4" differs from the "3" sent by the screen that recharges for another
                // user.
                intent.putExtra("type","4");
                intent.putExtra("total",amount);
                intent.putExtra("order",orderNumber);
                navigator.startNext(this,intent,true);
        }

    }


}
