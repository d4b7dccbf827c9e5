/*
 * Changes the pay password after two checks: the login password and an SMS code. Tapping send code
 * checks the typed phone against the stored "phone" preference, then asks the server whether the
 * number is bound. onSuccess for that tag reports the number as already bound, while onFailure
 * takes the failure to mean it is free and requests an SMS code, whose value onSuccess stores as
 * "phoneCode". Confirming compares the login password, the repeated pay password and the typed
 * code with the stored values, then submitPayPassword encrypts both passwords and posts them under
 * the tag "get_yu_e".
 */
package com.example.administrator.yiluxue.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.CodeEntity;
import com.example.administrator.yiluxue.utils.CryptoUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.changepaypass)
public class ChangePayPassWordActivity extends BaseActivity2 {


    @ViewInject(R.id.include_changepaypass_view)
    private LinearLayout includeView;


    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.changepaypass_phone) // 手机号
    private EditText et_phone;
    @ViewInject(R.id.et_password)
    private EditText et_password;  //登录密码
    @ViewInject(R.id.changepaypass_etCode) //验证码
    private EditText et_code;
    @ViewInject(R.id.et_paypassword)  // 支付密码
    private EditText et_paypassword;
    @ViewInject(R.id.et_rePaypassword)
    private EditText et_rePaypassword;//重复支付密码


    @ViewInject(R.id.changepaypass_btn_sendCode)
    private Button sendCodeBtn;

    /**
     * Hold the raw entries until submitPayPassword overwrites them with their encrypted form.
     */
    String payPassword;
    String loginPassword;

    //判断手机号是否已经被绑定的标识
    private final String judgePhoneAction = "judge_phone";


    @Override
    protected int getLayoutId() {
        return R.layout.changepaypass;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);

        tv_title.setText("修改支付密码");
    }

    @Event(value = {R.id.btn_left,
            R.id.btn_makesure,
            R.id.changepaypass_btn_sendCode})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                // Pay passwords are compared exactly as typed, while the code below is trimmed.
                payPassword = et_paypassword.getText().toString();
                loginPassword = et_password.getText().toString();
                String rePayPassword = et_rePaypassword.getText().toString();
                String password = prefs.getString("passWord", "");
                // Checked against the "passWord" preference, which ChangeLoginPswActivity updates
                // after a successful change.
                if(!password.equals(loginPassword)){
                    ToastUtils.show(this,"请输入正确的登录密码！");
                    return;
                }
                if(!payPassword.equals(rePayPassword)){
                    ToastUtils.show(this,"两次密码不同，请重新输入！");
                    return;
                }
                String code = et_code.getText().toString().trim();
                if(code==null||"".equals(code)){
                    ToastUtils.show(this,"请输入验证码");
                    return;
                }
                // Must equal the value stored when the send_code request succeeded; a mismatch
                // only shows a toast and nothing is sent.
                String phoneCode = prefs.getString("phoneCode","");
                if(!phoneCode.equals(code)){
                    ToastUtils.show(this,"输入的验证码有误！");
                }else{
                    submitPayPassword();
                }

                break;
            case R.id.changepaypass_btn_sendCode:
                String phone = et_phone.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.show(this,"手机号不可为空");
                    return;
                }
                boolean isPhoneNumber = PriceFormatter.isMobile(phone);
                if(!isPhoneNumber){
                    ToastUtils.show(this,"请输入正确的手机号");
                    return;
                }
                String oldPhone = prefs.getString("phone","");
                // An empty stored phone rejects every number, so a code can only be requested for
                // the phone already saved in prefs.
                if("".equals(oldPhone)||!oldPhone.equals(phone)){
                    ToastUtils.show(this,"请输入正确的手机号");
                }else{
                    // Does not send the code directly; the response to the bound check decides, in
                    // onSuccess or onFailure.
                    checkPhoneBound();
                }
                break;
        }
    }

    private void submitPayPassword() {
        try
        {
            // Both fields are overwritten with the CryptoUtils output, so onSuccess reads the pay
            // password from the EditText rather than from payPassword.
            loginPassword = CryptoUtils.encrypt(loginPassword,"YOUR_KEY").trim();
            payPassword = CryptoUtils.encrypt(payPassword,"YOUR_KEY").trim();
        }catch (Exception e){
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("https://api.edu-portal.example/api/usersService.aspx");
        // The form body carries action, the stored guid and uid, and the two encrypted passwords.
        params.addBodyParameter("action", "updatepaypassword");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("password", loginPassword);
        params.addBodyParameter("paypassword", payPassword);
        // The tag "get_yu_e" is what onSuccess matches to finish the screen.
        new HttpApi(this).updateCartItem(this, "get_yu_e", params);
    }

    private void checkPhoneBound() {
        String phone = et_phone.getText().toString();

        RequestParams params = new RequestParams("https://api.edu-portal.example/api/UsersInfo/checkMobile");
        // JSON body with the single key s_mobile.
        String json = JsonUtils.wrapJson("s_mobile",""+phone);
        //添加到请求体
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("判断手机号是否被人绑定 params : "+params+" "+json);
        new HttpApi(this).bindPhone(HttpMethod.POST,this,judgePhoneAction,params);
    }

    @Override
    public void onFailure(String types, Object e) {
        super.onFailure(types, e);
        Log.e("jl", "handleActionError :" + e.toString()
        );
        // Only a failed bound check has follow-up work: the number is taken to be free, so the
        // phone is saved and an SMS code of type updatepaypwd is requested. Other failures are
        // only logged.
        if(types.equals(judgePhoneAction)){
            String phone = et_phone.getText().toString().trim();
            // Rewrites "phone" with the field's current text, which passed the equality check when
            // the request was sent.
            prefs.putString("phone",phone);
            RequestParams params = new RequestParams("https://api.edu-portal.example/api/SendMobile/SendMobileCode");
            Map<String, String> loginMap = new HashMap<>();
            loginMap.put("mobile", phone);
            loginMap.put("s_type", "updatepaypwd");
            loginMap.put("SignName", "");
            //添加到请求体
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtils.toJsonMap(loginMap));
            Logger.logChunks("****修改支付密码 发送验证码params = " + params+",json : "+JsonUtils.toJsonMap(loginMap));
            new HttpApi(this)
                    .sendCode(HttpApi.httpPost,this, "send_code", params);
        }
    }

    @Override
    public void onSuccess(String types, Object data) {
        super.onSuccess(types, data);
        if (types.equals("get_yu_e")) {
            ToastUtils.show(this,"设置支付密码成功");
            // Stores the text the user typed, since payPassword now holds the encrypted value.
            prefs.putString("paypassword",et_paypassword.getText().toString());
          finish();
        }else if(types.equals(judgePhoneAction)){

            ToastUtils.show(this,"手机号已经被绑定");

        }else if(types.equals("send_code")){
            CodeEntity codeEntity = (CodeEntity) data;
            // The returned code becomes the reference that the confirm button checks the typed
            // code against.
            prefs.putString("phoneCode",""+codeEntity.getData());
            ToastUtils.show(this,"发送成功");
        }
    }
}
