/*
 * Lets the signed-in user change the login password. initData reads the stored login record to get
 * the ID number and customer number, which decide two rules for the new password. The confirm
 * button runs submitLoginPassword, which checks the entries against the stored password and those
 * rules, hashes the new password and posts it through HttpApi under the tag UPDATE_LOGINPWD.
 * onSuccess then saves the plain new password as "passWord" and closes the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_chanage_login_psw)
public class ChangeLoginPswActivity extends BaseActivity2 {

    @ViewInject(R.id.include_change_login_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_password)  // 旧密码
    private EditText et_password;
    @ViewInject(R.id.et_login_password)
    private EditText et_login_password;// 新密码
    @ViewInject(R.id.et_reLogin_password)
    private EditText et_reLogin_password;

    private String customerNo3;

    /**
     * True only when the customer number equals the literal in initData; it raises the minimum
     * length from 6 to 8 and switches hashing to md5Default.
     */
    private boolean isSpecialCustomer;//是否特殊客户序号

    private String idNumber = "";

    /**
     * Kept as a field so onSuccess, which runs after the request returns, can store it as the new
     * "passWord" preference.
     */
    String newPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chanage_login_psw;
    }

    @Override
    protected void initData() {
        // Parses the JSON login record kept under "loginStr" in prefs.
        LoginInfo.DataBean dataBean = JsonUtils.fromJson(
                prefs.getString("loginStr", ""),LoginInfo.DataBean.class);
        idNumber =  dataBean.getS_idnumber();
        // Uppercased so that the last-six comparison in submitLoginPassword can match an ID ending
        // in a letter regardless of case.
        idNumber = idNumber.toUpperCase(); //java 字符串把小写字符转为大写
        customerNo3 = dataBean.getS_customerno();
        if("ylxue0000001".equals(customerNo3)){
            isSpecialCustomer = true;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);

        tv_title.setText("修改登录密码");
    }

    @Event(value = {R.id.btn_left, R.id.btn_makesure})
    private void onClick(View v){
        int id =  v.getId();
        switch (id){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                // Taps that come too soon after the previous one are dropped, so a double tap does
                // not send two change requests.
                boolean isFast = PriceFormatter.isFastClick();
                if(isFast){
                    return;
                }
                submitLoginPassword();
                break;
        }
    }

    private void submitLoginPassword() {
        String oldPassword = et_password.getText().toString().trim();
        newPassword = et_login_password.getText().toString();
        String rePassword = et_reLogin_password.getText().toString();
        // Only the old password is trimmed; the new and repeated entries are compared exactly as
        // typed. The reference is the password saved in prefs, not a server check.
        if(!oldPassword.equals(prefs.getString("passWord", ""))){
            ToastUtils.show(this,"请输入正确的旧密码！");
            return;
        }else{
            int idNumberLen = idNumber.length();
            // Last six characters of the uppercased ID number; for an ID ending in "12345X", both
            // "12345X" and "12345x" are rejected because the new password is also compared in
            // upper case.
            String idNumberPre = idNumber.substring(idNumberLen-6);
            Logger.logLong("身份证后了六位:"+idNumberPre);
            if(newPassword.equals(idNumberPre)||newPassword.toUpperCase().equals(idNumberPre)){
                Logger.logLong("不可使用身份证号后六位作为密码 : 密码强度较低，请使用其他密码");
                ToastUtils.show(this,"不可使用身份证号后六位作为密码");
                return;
            }

            //密码长度
            int passwordLen = 6;
            if(isSpecialCustomer){
                passwordLen = 8;
            }

            // Minimum length is 6 normally and 8 for the special customer; when this returns true
            // the method stops without a toast of its own.
            boolean pswInvalid = PriceFormatter.isPasswordInvalid(this, newPassword,passwordLen, true);
            if(pswInvalid){
                return;
            }

            if(!newPassword.equals(rePassword)){
                ToastUtils.show(this,"两次密码不同，请重新输入！");
                return;
            }

            // The checks run in a fixed order (old password, ID suffix, strength, match,
            // difference), so the user sees only the first rule that fails.
            if(oldPassword.equals(newPassword)){
                ToastUtils.show(this,"新密码不能和旧密码一致！");
                return;
            }

            //密码加密
            String password = Md5Utils.md5(newPassword);
            if(isSpecialCustomer){
                password = Md5Utils.md5Default(newPassword);
            }
            RequestParams params = new RequestParams("https://api.edu-portal.example/api/UsersInfo/ResetPassWord_APP");
            Map<String, String> loginMap = new HashMap<>();
            loginMap.put("i_id", prefs.getString("uid", ""));
            loginMap.put("s_loginpwd", password);
            String json = JsonUtils.toJsonMap(loginMap);
            //添加到请求体
            params.setAsJsonContent(true);
            params.setBodyContent(json);
            Logger.logLong("修改登录密码 params : "+params+" , json : "+json);
            new HttpApi(this).changePassword(null,this,"UPDATE_LOGINPWD",params);
        }
    }

    @Override
    public void onFailure(String types, Object e) {
        super.onFailure(types, e);
        // Shows whatever text the failure object's toString gives.
        ToastUtils.show(this, e.toString());
    }

    @Override
    public void onSuccess(String types, Object data) {
        super.onSuccess(types, data);
        // Other tags are left to the base class; after the toast, the plain new password replaces
        // "passWord", so later checks on this screen and the pay-password screen compare against
        // it.
        if (types.equals("UPDATE_LOGINPWD")) {
            ToastUtils.show(this, data.toString());
            prefs.putString("passWord",newPassword);
            finish();

        }
    }
}
