/*
 * Second step of password recovery: the launching Intent supplies a user id, an ID number and a
 * customer number, the user types a new password twice, and its hash is sent to the reset
 * endpoint. initData reads the extras before any click, so the fields are ready when onClick runs.
 * onClick checks the password in a fixed order (non-empty, matching, not the ID's last six
 * characters, then strength with a minimum length) and only then calls resetPassword, which builds
 * a JSON request. The reply comes back through onSuccess or onFailure under the tag
 * "reset_password", and on success every open screen is closed and login is started.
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
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class FindPassWord2Activity extends BaseActivity2 implements View.OnClickListener {
    private LinearLayout includeView;
    private LinearLayout backLayout;
    private TextView titleText;
    private EditText passwordInput, confirmPasswordInput;
    private Button commitButton;

    /**
     * Stays 0 when the Intent carries no "userId" extra, and that value is what gets sent as i_id.
     */
    private int userId;
    /**
     * Empty default so toUpperCase, length and equals calls in onClick still work when the extra
     * is absent.
     */
    private String idNumber = "";
    private String customerNo7 = "";
    /**
     * Set once in readIntentExtras and read in two places: onClick uses it to raise the minimum
     * length from 6 to 8, and resetPassword uses it to choose which hash is sent.
     */
    private boolean isSpecialCustomer;
    /**
     * Filled on each commit click with spaces removed; resetPassword hashes this field, so it must
     * only run after onClick has set it.
     */
    private String password;
    private String confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpassword2;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(FindPassWord2Activity.this, includeView);
    }

    @Override
    protected void initView() {
        includeView = (LinearLayout) findViewById(R.id.include_findpassword2_view);
        backLayout = (LinearLayout) findViewById(R.id.left_layout);
        titleText = (TextView) findViewById(R.id.tv_title);
        passwordInput = (EditText) findViewById(R.id.et_password1);
        confirmPasswordInput = (EditText) findViewById(R.id.et_password2);
        commitButton = (Button) findViewById(R.id.btn_commit);
        backLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        titleText.setText("重置密码");
    }

    @Override
    protected void initData() {
        this.readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Each hasExtra guard keeps the field's default when the key is missing rather than
        // overwriting it.
        if (intent.hasExtra("userId")) {
            userId = intent.getIntExtra("userId", -1);
        }
        if (intent.hasExtra("idNumber")) {
            idNumber = intent.getStringExtra("idNumber");
        }
        if (intent.hasExtra("customerNo")) {
            customerNo7 = intent.getStringExtra("customerNo");
        }

        // this customer uses a longer minimum password and a different hash
        if ("cust0000001".equals(customerNo7)) {
            isSpecialCustomer = true;
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        // Only the reset tag is acted on; replies under any other tag are ignored here.
        if ("reset_password".equals(url)) {
            ToastUtils.show(this, result.toString());
            // Screens tracked by navigator and by AppManager are both finished before login is
            // started, so the recovery screens are not left behind it.
            navigator.finishAll();
            AppManager.getInstance().finishAll();
            Intent two = new Intent(FindPassWord2Activity.this, LogInActivity.class);
            navigator.startNext(FindPassWord2Activity.this, two, false);
        }
    }

    @Override
    public void onFailure(String url, Object result) {
        if ("reset_password".equals(url)) {
            ToastUtils.show(this, result.toString());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // replace removes every space, not just leading and trailing ones: "ab c d"
                // becomes "abcd". Other whitespace such as tabs is kept.
                password = passwordInput.getText().toString().replace(" ", "");
                confirmPassword = confirmPasswordInput.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.show(this, "密码不能为空");
                    return;
                }

                // On a mismatch both fields are cleared, so the user must type both again rather
                // than fix one.
                if (!confirmPassword.equals(password)) {
                    ToastUtils.show(this, "两次密码不同，请重新输入");
                    passwordInput.setText("");
                    confirmPasswordInput.setText("");
                    return;
                }
                // the last six characters of the ID card number are rejected as a password
                boolean isIdCardValid = PriceFormatter.isIdCard(idNumber.toUpperCase());
                // The last-six check runs only when PriceFormatter.isIdCard accepts the
                // upper-cased ID number; otherwise it is skipped.
                if (isIdCardValid) {
                    // Example: an ID ending in "12345X" gives password6 "12345X". Typing "12345x"
                    // fails the first equals but matches after toUpperCase, so both spellings are
                    // rejected.
                    String password6 = idNumber.substring(idNumber.length() - 6);
                    Logger.logLong("身份证后了六位:" + password6);
                    if (password.equals(password6) || password.toUpperCase().equals(password6)) {
                        Logger.logLong("不可使用身份证号后六位作为密码 : 密码强度较低，请使用其他密码");
                        ToastUtils.show(this, "不可使用身份证号后六位作为密码");
                        return;
                    }
                }
                // Minimum length handed to isPasswordInvalid, 6 normally and 8 for the special
                // customer; a true result stops the submission before any request is made.
                int requires = 6;
                if (isSpecialCustomer) {
                    requires = 8;
                }
                if (PriceFormatter.isPasswordInvalid(this, password, requires, true)) {
                    return;
                }
                resetPassword();
                break;
            case R.id.left_layout:
                this.finish();
                break;
        }
    }

    private void resetPassword() {
        // The md5 hash is always computed, but it is sent only for ordinary customers; the special
        // customer's request carries the md5Default hash chosen just below.
        String pwdEncrypted1 = Md5Utils.md5(password);
        String pwdEncrypted2 = null;
        if (isSpecialCustomer) {
            pwdEncrypted2 = Md5Utils.md5Default(password);
        }

        RequestParams params = new RequestParams("https://api.edu-app.example/api/UsersInfo/ResetPassWord_APP");
        String pwdInputFinally = pwdEncrypted1;
        if (isSpecialCustomer) {
            pwdInputFinally = pwdEncrypted2;
        }
        // The body is JSON with exactly two keys, i_id and s_loginpwd, and it carries only the
        // hash, never the typed password.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("i_id", userId);
        jsonMap.put("s_loginpwd", pwdInputFinally);
        String jsonParams = JsonUtils.toJsonMap(jsonMap);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonParams);
        // The log line holds only the user id, not the password or its hash.
        Logger.logLong("找回密码-新密码输入：userId=" + userId);
        HttpApi httpApi = new HttpApi(this);
        // The tag "reset_password" is the string onSuccess and onFailure compare against to
        // recognise this reply.
        httpApi.changePassword(null,this, "reset_password", params);
    }

}
