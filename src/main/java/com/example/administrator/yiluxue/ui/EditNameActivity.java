/*
 * Lets the user change their real name. The confirm button validates the trimmed input and posts
 * it with the stored user id. On the tagged success callback the screen updates the cached login
 * record in prefs and returns the name to the caller.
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

@ContentView(R.layout.activity_edit_name)
public class EditNameActivity extends BaseActivity2 {

    /**
     * submitName sets this and onSuccess reads it later to update the cache, so it holds the value
     * from the most recent submission.
     */
    private String realName;

    @ViewInject(R.id.include_deitname_view)
    private LinearLayout includeView;

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    private String changeNameTag = "change_name";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper mHelper = ImmersionHelper.getInstance();
        mHelper.initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改姓名");
        et_name.setHint("请输入正确的姓名");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Event({R.id.btn_left,R.id.btn_makesure})
    private void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                submitName();
                break;
            default:
                break;
        }
    }
    private void submitName() {
        // Trimming first means input made only of spaces counts as empty and is rejected below.
        realName = et_name.getText().toString().trim();
        Logger.logLong("提交"+realName);
        if(realName == null || realName.equals("")){
            ToastUtils.show(this,"请输入信息！");
            return;
        }
        // Rejects names for which PriceFormatter.isChinese returns false, before any request is
        // made.
        if(!PriceFormatter.isChinese(realName)){
            ToastUtils.show(this,"请输入中文！");
            return;
        }

        // The body carries the user id from prefs and the new name; the result comes back through
        // onSuccess or onFailure tagged "CHANGE_USERINFOR".
        RequestParams params = new RequestParams("https://api.study.example/api/UsersInfo/ModificationUser");
        Map<String,Object> map=new HashMap<>();
        map.put("i_id",prefs.getString("uid",""));
        map.put("s_realname",realName);

        params.setAsJsonContent(true);
        String jsonMap = JsonUtils.toJsonMap(map);
        params.setBodyContent(jsonMap);
        Logger.logLong("****修改姓名 提交信息params ="+params+" , jsonMap : "+jsonMap);
        HttpApi httpApi = new HttpApi(this);
        httpApi.updateInfo(HttpMethod.POST, this,"CHANGE_USERINFOR",params);
    }


    private void finishWithName(){
        Intent intent=new Intent();
        // The extra holds the field's current text without trimming, while the cache received the
        // trimmed realName.
        intent.putExtra("name", et_name.getText().toString());
        Logger.logLong("finish："+et_name.getText().toString());
        setResult(0, intent);
        finish();
    }
    @Override
    public void onFailure(String tag, Object data) {
        super.onFailure(tag, data);
        // Only a failed name update shows this toast; other tags go no further than the base
        // class.
        if(tag.equals("CHANGE_USERINFOR")){
            ToastUtils.show(this,"修改失败");
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        if (tag.equals("CHANGE_USERINFOR")) {
            // Rewrites only s_realname in the cached login JSON, so screens that read "loginStr"
            // show the change without a refetch.
            LoginInfo.DataBean user = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            Logger.logLong("修改姓名前 ： "+user.toString());
            user.setS_realname(realName);
            Logger.logLong("修改姓名后 ： "+user.toString());

            prefs.putString("loginStr", JsonUtils.toJson(user));

            ToastUtils.show(this, "信息修改成功！");
            Logger.logLong("请求成功："+realName);
            // Finishing after the cache write keeps the returned name and the cached name in step.
            finishWithName();

        }
    }
}
