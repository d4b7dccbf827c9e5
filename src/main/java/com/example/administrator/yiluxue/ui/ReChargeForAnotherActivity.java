/*
 * Lets the user top up another person's account. An ID-card number typed into the search box and
 * confirmed with Enter is checked, then looked up on the server; a successful lookup shows that
 * person's masked name, ID and phone and keeps their id. Pressing submit checks the typed amount
 * against the balance passed in by the caller, then requests an order for that person, and the
 * returned order number goes on to the payment-method screen. Both requests report back through
 * onSuccess and onFailure, told apart by their tag.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.DaiFuInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_rechargeforanother)
public class ReChargeForAnotherActivity extends BaseActivity2 implements View.OnKeyListener{


    @ViewInject(R.id.tv_daifuName)
    private TextView tv_daifuName;
    @ViewInject(R.id.layout)
    private LinearLayout layout1;                   //代付人信息的布局
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_card)
    private TextView tv_card;
    @ViewInject(R.id.et_money)
    private EditText et_money;                      //代付金额

    @ViewInject(R.id.img_empty)
    private ImageView img_empty;
    @ViewInject(R.id.search_layout)
    private EditText et_search;                     //输入查找条件（身份证号）

    private String idNumber;                          //代付人的身份证号码
    /**
     * Set in submit and read again when the order reply arrives, so the payment screen gets the
     * same amount that was sent with the order.
     */
    private String amount;                            //充值的总金额
    /**
     * Read once from the "count" extra in initData and turned into a number only when submit runs.
     */
    private String balance;                           // 账户余额判断充值金额是否足够
    private String orderNumber;                       // 直接充值的订单号
    /**
     * Filled only by a successful lookup in onSuccess; createOrder sends whatever value it holds
     * at that moment.
     */
    private String toUserId;                          // 被代充人的id号

    @ViewInject(R.id.lin_rechargefornother_view)
    private LinearLayout includeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rechargeforanother;
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        balance = intent.getStringExtra("count");      // 用来判断充值金额是否足够

    }
    @Event({R.id.btn_left,R.id.btn_select})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_select:
                submit();
                break;   //提交
        }
    }

    @Override
    protected void initView() {
        x.view().inject(this);//有注解这一句不能少
        et_search.setOnKeyListener(this);
    }

    /**
     * 键盘响应事件
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on Enter's key-down, so one press starts one search rather than two (down and
        // up).
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
            //当回车按下 需要获得EditTex中的文字并且处理
            img_empty.setVisibility(View.GONE);
            idNumber = et_search.getText().toString().trim();
            // The box is cleared only after its text has been copied into idNumber, so the lookup
            // still uses what was typed.
            et_search.setText("");
            //关闭键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchUser();
        }
        // Returning false leaves the key event unconsumed, so the EditText still gets its normal
        // handling.
        return false;
    }
    /**
     * 查找
     */
    private void searchUser() {
        // A number that fails the check stops here with a toast, and no request is sent.
        if(!PriceFormatter.isIdCard(idNumber)){
            ToastUtils.show(this,"请输入正确的身份证号！");
        }else{
            RequestParams searchParams = new RequestParams("https://api.learning.example/api/usersService.aspx");
            searchParams.addParameter("action","findallusers");
            searchParams.addParameter("guid",prefs.getString("guid",""));
            searchParams.addParameter("uid",prefs.getString("uid",""));
            searchParams.addParameter("idnumber",idNumber);
            // The tag "people_daifu" is what onSuccess uses to send this reply to the lookup
            // branch.
            new HttpApi(ReChargeForAnotherActivity.this).getDaiFu(ReChargeForAnotherActivity.this,"people_daifu",searchParams);
        }
    }


    /**
     * 请求失败回调
     */
    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
        // Shown for any failed request, order creation included, because the tag is not checked.
        ToastUtils.show(this,"没有此用户，请重新输入");

    }
    /**
     * 请求成功回调
     */
    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        if("people_daifu".equals(tag)){
            DaiFuInfo daiFuInfo = (DaiFuInfo) result;
            // Only the first match in the returned list is used.
            DaiFuInfo.DataBean dataBean = daiFuInfo.getData().get(0);
            toUserId = ""+dataBean.getId();   //保存被代付人的id号
            layout1.setVisibility(View.VISIBLE);

            //处理名字
            String name = dataBean.getName();
            // Masks the middle of the name. AB becomes A*, ABC becomes A*C and ABCD becomes A**D;
            // names of any other length are shown unchanged.
            if(name.length() == 2){
                String Name = name.substring(0,1) +"*";
                name = Name;
            }else if(name.length() == 3){
                String Name = name.substring(0,1) +"*"+name.substring(2,3);
                name = Name;
            }else if(name.length() == 4){
                String Name = name.substring(0,1) +"**"+name.substring(3,4);
                name = Name;
            }
            tv_daifuName.setText("姓    名："+name);

            String userCard = dataBean.getIdnumber();        // 处理一下身份证号码
            // Keeps characters 0-1 and 14-17, so an 18-character number shows its first 2
            // characters, 12 stars and its last 4.
            String userCardNumber = userCard.substring(0,2)+"************" + userCard.substring(14,18);
            tv_card.setText("身份证：" + userCardNumber);

            String mobile = dataBean.getMobile();
            // An 11-digit number shows its first three digits, four stars and its last four
            // digits.
            String mobile1 = mobile.substring(0,3) + "****" + mobile.substring(7,11);
            tv_phone.setText("手机号：" + mobile1);

        }else if(tag.equals("create_orderNumber")){    // 获取orderNumber
            orderNumber = (String) result;
            Logger.logChunks("*************orderNumber**"+orderNumber);

            Intent intent = new Intent(this, SelectPayActivity.class);      // 跳转到选择支付方式的页面
            // Type "3" is the same order type that createOrder sent to the server.
            intent.putExtra("type","3");
            intent.putExtra("total",amount);
            intent.putExtra("order",orderNumber);
            navigator.startNext(this,intent,true);
        }

    }

    /**
     * 点击充值
     */
    private void submit() {
        amount = et_money.getText().toString().trim();

        // Only empty text is rejected here; any other text goes on to be parsed as a number.
        if(amount.equals("")){
            ToastUtils.show(this,"请输入充值金额");
        }else{
            Double amountChongZhi = new Double(amount);
            Double amountBalance = new Double(balance);           // 将字符串转换成Double类型

            // Equal amounts pass. A balance of 50 with an amount of 80 shows the
            // insufficient-balance toast, while 50 against 50 creates the order.
            if(amountBalance < amountChongZhi) {
                ToastUtils.show(this,"您的账户余额不足！");
            }else{

                createOrder(amount);
            }
        }

    }

    /**
     * 直接充值生成orderNumber
     */
    private void createOrder(String amount) {
        String Oder_Add = "https://api.learning.example/api/Orders/AddCourseOrders";
        RequestParams params = new RequestParams(Oder_Add);
        params.addParameter("action","ordersadd");
        params.addParameter("guid", prefs.getString("guid",""));
        params.addParameter("uid",prefs.getString("uid",""));
        params.addParameter("type","3");
        params.addParameter("total",amount);
        params.addParameter("toUserId",toUserId);                               // 被代充人的id号
        // The reply comes back tagged "create_orderNumber", and onSuccess then opens the payment
        // screen.
        new HttpApi(ReChargeForAnotherActivity.this).createOrder(HttpApi.httpPost,ReChargeForAnotherActivity.this,"create_orderNumber",params);
    }


}
