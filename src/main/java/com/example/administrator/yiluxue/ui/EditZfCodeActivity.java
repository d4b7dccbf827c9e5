/*
 * Edits the user's enforcement certificate number. The current value arrives in the
 * "zfnumberValues" intent extra and prefills the input. The confirm button validates the trimmed
 * text and posts it with the stored user id. On "CHANGE_USERINFOR" success the number is written
 * into the cached login JSON and returned under the same extra.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.ChannelUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 修改执法证编号
 */
@ContentView(R.layout.activity_edit_zfcode)
public class EditZfCodeActivity extends BaseActivity2 {

    /**
     * Trimmed input from the last submit attempt; after a successful submit it is saved to the
     * cache and returned to the caller.
     */
    private String zfNumber="";
    /**
     * Looked up with findViewById in initView rather than injected.
     */
    private EditText zfNumberInput;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_edit_unity_view)
    private LinearLayout includeView;

    @Event({R.id.btn_left,R.id.btn_makesure})
    private void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                submitZfCode();
                break;

        }
    }

    private void submitZfCode() {
        zfNumber = zfNumberInput.getText().toString().trim();
        // Rejects text under 11 characters or text that fails ChannelUtils.isAlphanumeric; for
        // example, a 10-character code shows the toast and nothing is sent.
        if (zfNumber.length() < 11 || !ChannelUtils.isAlphanumeric(zfNumber)){
            ToastUtils.show(this,"执法证书编号有误（11-15位字母或数字组合）");
        }else {
            RequestParams params = new RequestParams("https://api.study-portal.example/api/UsersInfo/ModificationUser");
            Map<String ,Object> map = new HashMap<>();
            // The user id is the "uid" string from prefs, or "" if none is stored.
            map.put("i_id", prefs.getString("uid",""));
            map.put("s_enforcementNo",zfNumber);
            params.setAsJsonContent(true);
            String jsonMap = JsonUtils.toJsonMap(map);
            params.setBodyContent(jsonMap);
            DebugLog.logError("commit values:"+jsonMap);
            // The tag "CHANGE_USERINFOR" routes the reply to the success and failure handlers
            // below.
            new HttpApi(this).updateInfo(HttpMethod.POST,this,"CHANGE_USERINFOR",params);
        }
    }

    private void finishWithResult() {
        ChannelUtils.a(this);
        Intent intent =new Intent();
        // Returned with result code 0, so callers read the extra rather than test for RESULT_OK.
        intent.putExtra("zfnumberValues",zfNumber);
        setResult(0,intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_zfcode;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initData() {
        new HttpApi(this);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改执法证书编号");
        zfNumberInput = (EditText) findViewById(R.id.zf_number);
        // Prefills the input with the number passed in by the caller.
        zfNumber = getIntent().getStringExtra("zfnumberValues");
        zfNumberInput.setText(zfNumber);
    }

    @Override
    public void onFailure(String tag, Object obj) {
        super.onFailure(tag, obj);
        // A failed update only shows a toast and keeps the screen open.
        if (tag.equals("CHANGE_USERINFOR"))
            ToastUtils.show(this,"修改失败");
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        super.onSuccess(tag, obj);
        if (tag.equals("CHANGE_USERINFOR")){
            // Writes the submitted number into the cached login JSON before returning it to the
            // caller.
            LoginInfo.DataBean loginData = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            loginData.setS_enforcementNo(zfNumber);
            String loginInfo = JsonUtils.toJson(loginData);
            prefs.putString("loginStr",loginInfo);
            ToastUtils.show(this,"信息修改成功！");
            finishWithResult();
        }
    }
}
