/*
 * Pays for an exam through one of three channels. Each channel first creates an order on the same
 * orders endpoint, and the order code that comes back in onSuccess feeds a second request chosen
 * by the reply's tag. Tags chain from the apply_*_get_order_num replies to zhifubao_pay,
 * wechart_order or yu_e, each handled by a later branch of onSuccess. Alipay results travel from a
 * background thread to PayResultHandler on the main thread, and WeChat is handed off through
 * sendReq. Selection flags set by onClick decide which channel payWithSelectedMethod starts.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.alipay.AlipayResult;
import com.example.administrator.yiluxue.constant.RefreshKeys;
import com.example.administrator.yiluxue.constant.ValueHolder;
import com.example.administrator.yiluxue.ui.entity.AliPayNewInfo;
import com.example.administrator.yiluxue.ui.entity.PayByBalanceInfo;
import com.example.administrator.yiluxue.ui.entity.WechatNewInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_select_exam_pay)
public class SelectExamPayActivity extends BaseActivity2 {

    @ViewInject(R.id.include_select_exam_pay_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.cb_zhifubao)
    private CheckBox cb_zhifubao;

    @ViewInject(R.id.cb_wechat)
    private CheckBox cb_wechat;

    /**
     * After a tap at most one flag is true, because selectPayWay clears all three before onClick
     * sets the flag for the tapped row; payWithSelectedMethod checks them in Alipay, WeChat,
     * balance order.
     */
    private boolean zhifubaoSelected = false;
    private boolean wechatSelected = false;
    private boolean yueSelected = false;

    /**
     * Read from the launching Intent in initData and null if an extra is missing; price and tId
     * are sent unchanged in every order request.
     */
    private String tcId;
    private String tId;
    private String price;

    @ViewInject(R.id.et_pay_pwd)
    private EditText et_pay_pwd;
    /**
     * Captured by createBalanceOrder and read again when the balance order-code reply arrives,
     * where its MD5 hash is sent, so this field carries the password across the two asynchronous
     * steps.
     */
    private String payPwd;

    /**
     * Each row tap calls selectPayWay first and sets its flag after, because selectPayWay clears
     * every flag; swapping those two lines would leave nothing selected.
     */
    @Event({R.id.zhifubao_layout, R.id.weixin_layout, R.id.btn_sure, R.id.btn_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.weixin_layout:
                selectPayWay(cb_wechat);
                wechatSelected = true;
                break;
            case R.id.zhifubao_layout:
                selectPayWay(cb_zhifubao);
                zhifubaoSelected = true;
                break;

            case R.id.btn_sure:
                payWithSelectedMethod();
                break;

            default: break;
        }
    }

    /**
     * When more than one flag is true, the first match in this order wins; with none set only a
     * toast is shown and no request starts.
     */
    private void payWithSelectedMethod() {
        if (zhifubaoSelected){
            createAlipayOrder();
        }else {
            if (wechatSelected) {
                createWechatOrder();
            } else {
                if (yueSelected) {
                    createBalanceOrder();
                } else {
                    ToastUtils.show(this, "请选择支付方式");
                }
            }

        }

    }

    /**
     * Because of trim, a blank or whitespace-only password stops here and no order is created. The
     * order is sent as form body fields, unlike the Alipay path, which sends JSON.
     */
    private void createBalanceOrder() {
        payPwd = et_pay_pwd.getText().toString().trim();
        if ("".equals(payPwd)) {
            ToastUtils.show(this, "请填写正确的支付密码");
            return;
        }
        // All three channels use this same orders endpoint, so the channel is known only from the
        // tag passed to addTestNum.
        String url = "https://newapi.study-portal.example/api/Orders/ExamOrdersAdd";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("price",price);
        params.addBodyParameter("tid",tId);
        params.addBodyParameter("operateDevice","android");

        // The tag comes back through onSuccess and selects the branch that pays the new order from
        // the balance.
        new HttpApi(this).addTestNum(this,"apply_yue_get_order_num",params);
    }

    /**
     * Sends the same form fields as the balance order; only the tag differs, which routes the
     * reply to the WeChat branch of onSuccess.
     */
    private void createWechatOrder() {
        String url = "https://newapi.study-portal.example/api/Orders/ExamOrdersAdd";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("price",price);
        params.addBodyParameter("tid",tId);
        params.addBodyParameter("operateDevice","android");

        new HttpApi(this).addTestNum(this,"apply_weixin_get_order_num",params);
    }

    /**
     * Builds the same four fields as a JSON body instead of form fields, marking the request as
     * JSON before setting its body.
     */
    private void createAlipayOrder() {
        String url = "https://newapi.study-portal.example/api/Orders/ExamOrdersAdd";
        RequestParams params = new RequestParams(url);
        Map<String, Object> parmsMap = new HashMap<>();
        parmsMap.put("uid", prefs.getString("uid",""));
        parmsMap.put("price",price);
        parmsMap.put("tid",tId);
        parmsMap.put("operateDevice","android");
        String formDataJson = JsonUtils.toJsonMap(parmsMap);
        params.setAsJsonContent(true);
        params.setBodyContent(formDataJson);

        Logger.logLong("考试次数订单：params:" + params + "\n jsonMap:" + formDataJson);
        new HttpApi(this).addTestNum(this,"apply_zhifubao_get_order_num",params);
    }


    /**
     * Reads the three Intent extras into fields that the order requests use later.
     */
    @Override
    protected void initData() {
        tv_title.setText("在线支付");
        tcId = getIntent().getStringExtra("tcid");
        tId = getIntent().getStringExtra("tid");
        price = getIntent().getStringExtra("price");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_exam_pay;
    }

    /**
     * Injection must happen before any view field is used, and the handler must exist before the
     * Alipay thread in onSuccess sends its result to it.
     */
    @Override
    protected void initView() {
        x.view().inject(this);
        handler = new PayResultHandler(this);
    }

    /**
     * Hides any loading dialog shown by the zhifubao_pay or wechart_order branches, since
     * switching to the payment app pauses this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.hideDialog();
    }

    /**
     * Acts as a radio group over the two boxes: both are unchecked and the given one is checked.
     * All three flags are cleared, leaving the caller to set the right one.
     */
    public void selectPayWay(CheckBox checkBox){
        zhifubaoSelected = false;
        wechatSelected = false;
        yueSelected = false;
        cb_zhifubao.setChecked(false);
        cb_wechat.setChecked(false);
        checkBox.setChecked(true);
    }

    @Override
    public void onFailure(String tag, Object json) {
        super.onFailure(tag, json);
        Logger.logLong(json.toString());
        ToastUtils.show(this,json.toString());
    }

    @Override
    public void onSuccess(String tag, Object json) {
        super.onSuccess(tag, json);
        // Here json is the order code. It is wrapped under Data with an Operation name and posted
        // to the payment endpoint, and that reply returns under zhifubao_pay.
        if (tag.equals("apply_zhifubao_get_order_num")) {

            String url = "https://payment.study-portal.example/api/OnlinePay/PayDo";
            RequestParams params = new RequestParams(url);
            JSONObject jsonObject = new JSONObject();
            // On a JSONException the error is only logged, and the partly built object is still
            // sent.
            try {
                JSONObject data = new JSONObject();
                data.put("orderCode", json.toString());
                data.put("product_code","QUICK_MSECURITY_PAY");
                data.put("webSite","www.study-portal.example");
                jsonObject.put("Data",data);
                jsonObject.put("Operation","AliPayAPP");
            } catch (JSONException e) {
                Logger.logLong("e:" + e.getMessage());
            }

            Logger.logLong("formDataJson:" + jsonObject.toString());
            params.setAsJsonContent(true);
            params.setBodyContent(jsonObject.toString());

            Logger.logLong("支付宝支付params:" + params + "\nJson-map::" + params.getBodyContent());
            new HttpApi(this).payAlipay(this,"zhifubao_pay",params);

        }else if (tag.equals("apply_weixin_get_order_num")) {

            // Data receives the string that toJsonMap returns for the inner map, while the Alipay
            // branch nests a JSONObject; the reply returns under wechart_order.
            String orderNum = (String) json;
            String url = "https://payment.study-portal.example/api/OnlinePay/PayDo";
            RequestParams params = new RequestParams(url);
            Map<String, Object> parmsMap = new HashMap<>();
            parmsMap.put("operateDevice","android");
            parmsMap.put("uid",prefs.getString("uid",""));
            parmsMap.put("orderCode",orderNum);
            parmsMap.put("webSite","www.partner-portal.example");
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("Data", JsonUtils.toJsonMap(parmsMap));
            jsonMap.put("Operation","PayOrders_APP");
            String formDataJson = JsonUtils.toJsonMap(jsonMap);
            params.setAsJsonContent(true);
            params.setBodyContent(formDataJson);

            Logger.logLong("微信请求服务器 数据 ：" + params + " , json : " + formDataJson);
            new HttpApi(this).payWechat(this,"wechart_order", params);

        }else if (tag.equals("apply_yue_get_order_num")) {
            // The hash comes from the payPwd field captured before the order request; the reply
            // comes back under yu_e.
            String orderNum = (String) json;
            String url = "https://newapi.study-portal.example/api/Orders/YePayOrders_APP";
            RequestParams params = new RequestParams(url);
            HashMap<String,Object> parmsMap = new HashMap<>();
            parmsMap.put("uid",prefs.getString("uid",""));
            parmsMap.put("orderCode",orderNum);
            parmsMap.put("payPwd", Md5Utils.md5(payPwd));

            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtils.toJsonMap(parmsMap));
            // the request body carries the password hash, so only the url and order code are logged
            Logger.logLong("余额支付 ："+ url + " orderCode = " + orderNum);
            new HttpApi(this).payByBalance(this,"yu_e",params);

        }else if (tag.equals("zhifubao_pay")) {
            // The dialog stays up until onPause hides it.
            ToastUtils.showDialog(this,"加载中...");
            final AliPayNewInfo info = (AliPayNewInfo) json;

            final String orderInfo = info.getData();
            Logger.logLong("aliPayOrderInfo:" + orderInfo);

            // payV2 blocks until the user leaves the payment screen, so it runs on a new thread.
            // Its result map goes to the handler rather than touching views from that thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(SelectExamPayActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = AliPayCode;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }else if (tag.equals("wechart_order")) {
            ToastUtils.showDialog(this,"加载中...");
            WechatNewInfo info = (WechatNewInfo) json;
            WechatNewInfo.WxDataBean wxData = info.getWxData();
            Logger.logLong("微信支付数据 ： " + wxData.toString());

            // The app id and every PayReq field are copied from the server's WxDataBean; the
            // payment outcome does not return to this method.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, wxData.getAppid());
            PayReq request = new PayReq();
            request.appId = wxData.getAppid();
            request.partnerId = wxData.getPartnerid();
            request.prepayId = wxData.getPrepayid();
            request.nonceStr = wxData.getNoncestr();
            request.timeStamp = wxData.getTimestamp();
            request.packageValue = wxData.getPackageX();
            request.sign = wxData.getSign();
            wxapi.sendReq(request);

        }else if (tag.equals("yu_e")) {
            // Ends the balance path: the server's message is shown, the screen closes, and a
            // refresh event with an empty value is posted under RefreshKeys.refreshKey.
            PayByBalanceInfo info = (PayByBalanceInfo) json;

            ToastUtils.show(SelectExamPayActivity.this,info.getData());
            finish();
            EventBus.getDefault().post(new ValueHolder("", RefreshKeys.refreshKey));
        }
    }

    /**
     * Set by the Alipay thread on its message and matched in handleMessage; no other message code
     * is used.
     */
    private static final int AliPayCode = 1;

    private PayResultHandler handler ;

    /**
     * Static with a weak reference, so queued messages do not keep a closed activity alive; if the
     * reference has been cleared, the result is dropped.
     */
    private static class PayResultHandler extends Handler{
        private WeakReference<SelectExamPayActivity> activityRef;

        PayResultHandler(SelectExamPayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectExamPayActivity mActivity = activityRef.get();
            if (mActivity == null) {
                return;
            }
            switch (msg.what){
                case AliPayCode:
                    // msg.obj holds the map returned by payV2 and is cast without a check.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    Logger.logLong("支付宝支付结果信息：" + payResult.toString());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.logLong("支付宝支付结果：" + resultInfo + "\nresultStatus:" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        mActivity.finish();
                        EventBus.getDefault().post(new ValueHolder("", RefreshKeys.refreshKey));
                    } else {
                        // Both of these branches show the same failure toast; only the success
                        // status closes the screen and posts the refresh event.
                        if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
