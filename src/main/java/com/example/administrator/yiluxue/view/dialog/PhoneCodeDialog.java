/*
 * Dialog that verifies an SMS code. The send button requests a code for the stored phone, user id
 * and mode, and a successful send starts a countdown on that button. Confirm submits the typed
 * code for checking; a successful check stops the countdown, dismisses the dialog and reports the
 * phone and code. Both requests use this object as their callback and are told apart by tag, and a
 * failure of either shows the returned data as a toast. Cancel stops the countdown, dismisses the
 * dialog and notifies the listener.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;

import org.xutils.http.RequestParams;

/**
 * 手机验证码校验对话框（AndroidProject SafeDialog）
 * 发送验证码 -> 输入验证码 -> 服务端校验 -> onConfirm
 */
public class PhoneCodeDialog extends BaseDialog.DialogBuilder<PhoneCodeDialog>
        implements View.OnClickListener, HttpResultCallback {

    /** 发送短信验证码 */
    private static final String SEND_CODE_URL = "https://newapi.learnsite.example/api/SendMobile/SendVerifyCode";
    /** 校验短信验证码 */
    private static final String CHECK_CODE_URL = "https://newapi.learnsite.example/api/SendMobile/CheckVerifyCode";

    private final TextView titleView;
    private final TextView phoneView;
    private final EditText codeView;
    private final Button sendButton;
    private CountdownTimerHelper countdownTimer;
    private PhoneCodeListener listener;
    /**
     * Empty rather than null, so the send check and the masking below never see null.
     */
    private String phone = "";
    /**
     * Defaults to 1; sent as the type parameter of the send request only.
     */
    private int mode = 1;
    /**
     * Stays 0 until setUserId is called; sent with both requests.
     */
    private int userId;
    /**
     * Set when confirm is clicked and kept, so the success callback can report the exact code that
     * was checked.
     */
    private String code;

    public PhoneCodeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_phone_code);
        titleView = findViewById(R.id.tv_phone_code_title);
        phoneView = findViewById(R.id.tv_phone_code_phone);
        codeView = findViewById(R.id.et_phone_code_code);
        sendButton = findViewById(R.id.btn_phone_code_send);
        sendButton.setOnClickListener(this);
        findViewById(R.id.tv_phone_code_cancel).setOnClickListener(this);
        findViewById(R.id.tv_phone_code_confirm).setOnClickListener(this);
    }

    public PhoneCodeDialog setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
        String shown = this.phone;
        // Only 11-character numbers are masked: 12345678901 shows as 123****8901. Other lengths
        // are shown in full.
        if (shown.length() == 11) {
            shown = shown.substring(0, 3) + "****" + shown.substring(7);
        }
        phoneView.setText("验证码将发送至：" + shown);
        return this;
    }

    /** 2：登录时的二次验证 */
    public PhoneCodeDialog setMode(int mode) {
        this.mode = mode;
        titleView.setText(mode == 2 ? "登录安全验证" : "身份验证");
        return this;
    }

    public PhoneCodeDialog setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public PhoneCodeDialog setListener(PhoneCodeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_phone_code_send) {
            // setPhone must have been given a non-empty number, or no request is made.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(getContext(), "手机号为空，无法发送验证码");
                return;
            }
            RequestParams params = new RequestParams(SEND_CODE_URL);
            params.addQueryStringParameter("mobile", phone);
            params.addQueryStringParameter("uid", String.valueOf(userId));
            params.addQueryStringParameter("type", String.valueOf(mode));
            Logger.logLong("发送验证码 params:" + params);
            // The tag routes this request's result within onSuccess.
            new HttpApi(getContext()).sendVerifyCode(this, "send_verify_code", params);
        } else if (id == R.id.tv_phone_code_confirm) {
            code = codeView.getText().toString().trim();
            // An empty code stops here without contacting the server.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show(getContext(), "验证码不能为空");
                return;
            }
            RequestParams params = new RequestParams(CHECK_CODE_URL);
            params.addQueryStringParameter("mobile", phone);
            params.addQueryStringParameter("uid", String.valueOf(userId));
            params.addQueryStringParameter("code", code);
            Logger.logLong("校验验证码 params:" + params);
            new HttpApi(getContext()).verifyCode(this, "check_verify_code", params);
        } else if (id == R.id.tv_phone_code_cancel) {
            // The countdown is cancelled before closing, so it stops updating the button.
            stopCountdown();
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if ("send_verify_code".equals(tag)) {
            ToastUtils.show(getContext(), "验证码已发送，请注意查收");
            // The timer is kept in a field so that cancel or a successful check can stop it.
            countdownTimer = new CountdownTimerHelper(sendButton);
            countdownTimer.start();
        } else if ("check_verify_code".equals(tag)) {
            stopCountdown();
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog(), phone, code);
            }
        }
    }

    @Override
    public void onFailure(String tag, Object data) {
        // Used for both requests; the dialog stays open so the user can try again.
        ToastUtils.show(getContext(), String.valueOf(data));
    }

    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
