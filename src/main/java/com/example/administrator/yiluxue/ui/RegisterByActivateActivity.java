/*
 * Registers with an activation code. The send button trims the typed code, saves it in prefs and,
 * if it is not empty, posts it to the server with the tag "activate_code". Any reply is shown as a
 * toast with its text. A successful reply moves on to CompleteMaterialActivity with flag "0", and
 * tapping the left area closes the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.http.RequestParams;

public class RegisterByActivateActivity extends BaseActivity2 implements View.OnClickListener{

    private LinearLayout leftLayout;
    private EditText activateEdit;
    private Button sendButton;
    private String activateCode = "";
    private LinearLayout includeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registerbyactivate;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //设置软键盘不影响布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // includeView is assigned here, and it is the view that initImmersionBar passes to
        // ImmersionHelper.
        includeView = (LinearLayout) findViewById(R.id.include_registbycativate_view);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        activateEdit = (EditText) findViewById(R.id.et_activate);
        sendButton = (Button) findViewById(R.id.btn_activateSend);

        leftLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.btn_activateSend:
                activateCode = activateEdit.getText().toString().trim();
                // The code is saved before the empty check, so an empty code also replaces the
                // stored value.
                prefs.putString("activateCode",activateCode);
                if(TextUtils.isEmpty(activateCode)){
                    ToastUtils.show(this,"请输入正确的激活码");
                }else{
                    RequestParams params = new RequestParams("https://api.learning.example/api/UsersInfo/GetLoginAPP");
                    params.addParameter("action","activecode");
                    params.addParameter("code",activateCode);
                    new HttpApi(RegisterByActivateActivity.this).postActivateCode(null,RegisterByActivateActivity.this,"activate_code",params);
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, Object result) {
        // Neither callback checks the tag. This one shows the reply's text as is, without calling
        // super.
        ToastUtils.show(this,result.toString());
    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Any successful reply, whatever its tag, shows its text and then opens the next screen.
        ToastUtils.show(this,result.toString());
        Intent completeIntent = new Intent(this,CompleteMaterialActivity.class);
        completeIntent.putExtra("flag","0");
        navigator.startNext(this,completeIntent,true);
    }
}
