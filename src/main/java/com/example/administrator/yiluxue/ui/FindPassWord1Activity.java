/*
 * First step of password recovery. Send-code checks the phone number and posts SendMobileCode, and
 * the code in the reply is kept in preferences under "phoneCode". Commit compares the typed code
 * with that stored value, checks the ID number, then posts ValidateUser with the phone and ID; a
 * successful reply opens FindPassWord2Activity with the user id, ID number and customer number.
 * The phone field is filled only by send-code, so a code must be sent on this screen before commit
 * has a phone number to send.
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
import com.example.administrator.yiluxue.ui.entity.ForgetPasswordInfo;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class FindPassWord1Activity extends BaseActivity2 implements View.OnClickListener {

    private EditText codeEditText;
    /**
     * Phone number captured when send-code is tapped; validateUser sends this value, not the
     * current text of the field.
     */
    private String phone;
    private EditText phoneEditText;
    private String verifyCode;
    private EditText cardEditText;
    private String idNumber;
    private Button sendCodeButton;
    private Button commitButton;
    private LinearLayout includeView;
    private LinearLayout leftLayout;
    private TextView titleView;
    private TextView forgetTipsView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpassword;
    }

    /**
     * Handles back, commit and send-code taps; each validation failure shows a toast and returns
     * before any request is made.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.left_layout:    // 返回键
                finish();
                break;
            case R.id.btn_commit:    // 确定 校验验证码后提交手机号和身份证号
                verifyCode = codeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(this, "验证码不能为空");
                    return;
                }
                // All spaces are removed before the check, so input typed with spaces can still
                // pass isIdCard.
                idNumber = cardEditText.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(idNumber) || !PriceFormatter.isIdCard(idNumber)) {
                    ToastUtils.show(this, "请输入正确的身份证号");
                    return;
                }
                // The ID is saved under userCard before the code is compared, so it is stored even
                // when the code turns out to be wrong.
                prefs.putString("userCard", idNumber);

                String savePhoneCode = prefs.getString("phoneCode", "");
                // Compares with the code stored by the last successful send; if none was ever
                // sent, the empty default cannot match, because empty input was rejected above.
                if (savePhoneCode.equals(verifyCode)) {
                    validateUser();
                } else {
                    ToastUtils.show(this, "输入的验证码有误！");
                }

                break;
            case R.id.btn_sendCode:    // 发送验证码
                phone = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !PriceFormatter.isMobile(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                prefs.putString("phone", phone);
                RequestParams params = new RequestParams("https://newapi.training.example/api/SendMobile/SendMobileCode");
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", phone);
                map.put("s_type", "validatemobile");
                map.put("SignName", "");
                params.setAsJsonContent(true);
                params.setBodyContent(JsonUtils.toJson(map));
                Logger.logLong("****发送验证码params = " + params + ",json : " + JsonUtils.toJson(map));
                // "send_code" is a tag, not a URL; onSuccess and onFailure use it to pick their
                // branch.
                new HttpApi(this).sendCode(HttpApi.httpPost, this, "send_code", params);
                break;
        }
    }

    /**
     * Posts the phone and ID to ValidateUser under the tag "forget_password".
     */
    private void validateUser() {
        RequestParams params = new RequestParams("https://newapi.training.example/api/UsersInfo/ValidateUser");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("idnumber", idNumber);
        String jsonMap = JsonUtils.toJson(map);
        params.setBodyContent(jsonMap);
        params.setAsJsonContent(true);
        Logger.logLong("找回密码-确认提交：" + params + "\njsonMap:" + jsonMap);
        new HttpApi(this).forgetPassword(HttpMethod.POST, this, "forget_password", params);

    }

    @Override
    public void onFailure(String url, Object result) {

        if (url.equals("send_code")) {
            ToastUtils.show(this, result.toString());
        } else if (url.equals("forget_password")) {
            // A failure under this tag is cast to ForgetPasswordInfo, and its data's error text is
            // shown.
            ForgetPasswordInfo info = (ForgetPasswordInfo) result;
            ToastUtils.show(this, info.getData().getS_errText());
        }
    }

    @Override
    public void onSuccess(String url, Object result) {

        if (url.equals("send_code")) {
            CodeEntity codeInfo = (CodeEntity) result;
            // The code is stored as a string so that commit can compare it with the typed text;
            // each new send overwrites the previous code.
            prefs.putString("phoneCode", "" + codeInfo.getData());
            ToastUtils.show(this, "发送成功");
            // A fresh countdown bound to the send button starts after each successful send.
            CountdownTimerHelper timer = new CountdownTimerHelper(sendCodeButton);
            timer.start();
        } else if (url.equals("forget_password")) {
            ForgetPasswordInfo info = (ForgetPasswordInfo) result;
            ForgetPasswordInfo.DataBean dataBean = info.getData();
            int userId = dataBean.getI_id();
            String customerNo = dataBean.getS_customerno();
            Intent intent = new Intent();
            intent.setClass(FindPassWord1Activity.this, FindPassWord2Activity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("idNumber", idNumber);
            intent.putExtra("customerNo", customerNo);
            navigator.startNext(this, intent, true);
        }
    }

    /**
     * Prefills the ID and phone fields from the extras; a non-blank value also locks its field,
     * while a blank one is written but left editable. Uses the views found in initView.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("idNumber")) {
            String idNumber = intent.getStringExtra("idNumber");
            Logger.logLong("idNumber:" + idNumber);
            if (idNumber != null && idNumber.trim().length() > 0) {
                cardEditText.setEnabled(false);
            }
            cardEditText.setText(idNumber);
        }

        if (intent.hasExtra("mobile")) {
            String mobile = intent.getStringExtra("mobile");
            Logger.logLong("mobile:" + mobile);
            if (mobile != null && mobile.trim().length() > 0) {
                phoneEditText.setEnabled(false);
            }
            phoneEditText.setText(mobile);
        }

        // pageFlag defaults to 1; only 2 shows the tips and the reset title, and any other value
        // shows the forgot-password title.
        int pageFlag = intent.getIntExtra("pageFlag", 1);
        if (pageFlag == 2) {
            forgetTipsView.setVisibility(View.VISIBLE);
            titleView.setText("重置密码");
        } else {
            forgetTipsView.setVisibility(View.GONE);
            titleView.setText("忘记密码");
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Finds the views and routes back, commit and send-code taps to onClick.
        includeView = findViewById(R.id.include_fndpassword_view);
        titleView = findViewById(R.id.tv_title);
        leftLayout = findViewById(R.id.left_layout);
        cardEditText = findViewById(R.id.et_card);
        codeEditText = findViewById(R.id.et_code);
        phoneEditText = findViewById(R.id.et_phone);
        commitButton = findViewById(R.id.btn_commit);
        sendCodeButton = findViewById(R.id.btn_sendCode);
        forgetTipsView = findViewById(R.id.tv_forget_tips);

        leftLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }


}
