/*
 * Changes the user's bound mobile number in three round trips. Sending a code first asks the
 * server whether the number is already bound. A success response means it is bound and the flow
 * stops there; the failure callback treats the number as free, remembers it in prefs and requests
 * an SMS code. The returned code is cached in prefs and a countdown starts on the send button.
 * Confirming compares the typed code and number with those cached values, then posts the new
 * number; success rewrites the cached login record and returns the number to the caller.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.CodeEntity;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_edit_phone_actvity)
public class EditPhoneActivity extends BaseActivity2 {

    /**
     * Holds the last number read from the field; it is updated on each button press, and onSuccess
     * uses it to update the cached record.
     */
    private String phoneNumber;

    /**
     * judgePhoneTag must equal the literal tag passed in checkPhoneBound, because both callbacks
     * compare against this field.
     */
    private final String judgePhoneTag = "judge_phone";
    private final String changePhoneTag = "change_phone";

    @ViewInject(R.id.include_edit_phone_activity_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_phoneNumber)
    private EditText mEt_phone;

    @ViewInject(R.id.et_code)
    private EditText mEt_code;


    @ViewInject(R.id.btn_sendCode)
    private Button mBtn_sendCode;



    /**
     * A new helper is created for each successful send and bound to the send button.
     */
    private CountdownTimerHelper countDownTimer;


    @Event({R.id.btn_left,R.id.btn_makesure,R.id.btn_sendCode})
    private void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_sendCode:
                phoneNumber = mEt_phone.getText().toString();
                // An empty field, or a number that isMobile rejects, stops here before any request
                // is made.
                if (TextUtils.isEmpty(phoneNumber) || !PriceFormatter.isMobile(phoneNumber)) {
                    ToastUtils.showLong(this,"请输入正确的手机号");
                    return ;
                }
                // The bound check runs only when isFastClick returns false, so rapid taps do not
                // fire repeated requests.
                if (!PriceFormatter.isFastClick()){
                    checkPhoneBound();
                }
                break;

            case R.id.btn_makesure:
                String code = mEt_code.getText().toString().trim();
                phoneNumber = mEt_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber) || !PriceFormatter.isMobile(phoneNumber)) {
                    ToastUtils.showLong(this,"请输入正确的手机号");
                    return ;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong(this,"验证码不能为空");
                    return ;
                }
                String phoneCode = prefs.getString("phoneCode", "");
                Logger.logLong("获取到的验证码");
                // Both values must match: the code stored when it was sent and the number it was
                // sent to. For example, a correct code typed with a different number is rejected,
                // so a code cannot be used for another number.
                if(phoneCode.equals(code) && phoneNumber.equals(prefs.getString("phone", ""))){
                    submitPhone();
                }else {
                    ToastUtils.showLong(this,"输入的验证码有误！");
                    return;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Posts the field's text as it stands, with the stored user id; the result comes back tagged
     * "CHANGE_USERINFOR".
     */
    private void submitPhone(){
        String phone = mEt_phone.getText().toString();

        RequestParams params = new RequestParams("https://api.study.example/api/UsersInfo/ModificationUser");
        Map<String,Object> map=new HashMap<>();
        map.put("i_id",prefs.getString("uid",""));
        map.put("s_mobile",phone);

        params.setAsJsonContent(true);
        String jsonMap = JsonUtils.toJsonMap(map);
        params.setBodyContent(jsonMap);
        Logger.logLong("****修改手机号 提交信息params ="+params+" , jsonMap : "+jsonMap);
        HttpApi httpApi = new HttpApi(this);
        httpApi.updateInfo(HttpMethod.POST, this,"CHANGE_USERINFOR",params);
    }

    private void checkPhoneBound(){
        phoneNumber = mEt_phone.getText().toString();
        RequestParams params = new RequestParams("https://api.study.example/api/UsersInfo/checkMobile");
        // The body is a single-field JSON object holding the number.
        String s = JsonUtils.wrapJson("s_mobile", "" + phoneNumber);
        params.setAsJsonContent(true);
        params.setBodyContent(s);
        Logger.logLong("修改手机号 判断手机号是否被人绑定 params : "+params+" "+s);
        HttpApi httpApi = new HttpApi(this);
        // The answer is read in reverse: onSuccess under this tag means the number is taken, and
        // onFailure means it is free.
        httpApi.bindPhone(HttpMethod.POST, this, "judge_phone", params);
    }


    private void finishWithPhone() {
        String   mPhoneNumber =  mEt_phone.getText().toString();
        // An empty field puts "" in the extra.
        if(mPhoneNumber == null || "".equals(mPhoneNumber)){
            mPhoneNumber = "";
        }
        Intent intent=new Intent();
        intent.putExtra("phoneNumber", mPhoneNumber);
        // The caller receives result code 0 with the new number under "phoneNumber".
        setResult(0, intent);
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper mHelper = ImmersionHelper.getInstance();
        mHelper.initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {

        x.view().inject(this);
        tv_title.setText("修改手机号");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone_actvity;
    }

    @Override
    public void onFailure(String tag, Object data) {
        super.onFailure(tag, data);
        // A failed bound check is taken to mean the number is not bound, so the code request is
        // sent from here.
        if (tag.equals(judgePhoneTag)) {
            // Re-reads and re-checks the field, because its text may have changed while the check
            // was in flight.
            String phone = mEt_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !PriceFormatter.isMobile(phone)) {
                ToastUtils.showLong(this,"请输入正确的手机号");
                return ;
            }
            // Stored so that confirm can check the code is used with the number it was sent to.
            prefs.putString("phone", phone);
            RequestParams params = new RequestParams("https://api.study.example/api/SendMobile/SendMobileCode");
            Map<String,Object> map=new HashMap<>();
            map.put("mobile",phone);
            map.put("s_type","reg");
            map.put("SignName", "");
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtils.toJsonMap(map));

            Logger.logLong("****发送验证码params = "+params+",json : "+JsonUtils.toJsonMap(map));
            HttpApi httpApi = new HttpApi(this);
            httpApi.sendCode(HttpApi.httpPost, this,"send_code", params);
        } else {
            // Every other failed tag, including the code request and the update, shows the
            // response data as text.
            ToastUtils.showLong(this,data.toString());
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        if(tag.equals(judgePhoneTag)){
            ToastUtils.show(this,"手机号已经被绑定");
        }else if (tag.equals("send_code")) {

            // The countdown starts only after the server reports the code was sent.
            countDownTimer = new CountdownTimerHelper(mBtn_sendCode);
            countDownTimer.start();

            CodeEntity codeEntity= (CodeEntity) data;
            Logger.logLong("验证码返回");
            // Cached as text so the confirm step can compare it with the typed string.
            String code = ""+codeEntity.getData();
            prefs.putString("phoneCode", code);
            ToastUtils.showLong(this,"发送成功");
        }  else if (tag.equals("CHANGE_USERINFOR")) {
            LoginInfo.DataBean user = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            Logger.logLong("修改手机号前 ： "+user.toString());
            // Uses the trimmed number that was checked at confirm.
            user.setS_mobile(phoneNumber);
            Logger.logLong("修改手机号后 ： "+user.toString());
            prefs.putString("loginStr", JsonUtils.toJson(user));

            ToastUtils.show(this, "信息修改成功！");
            finishWithPhone();

        }
    }
}
