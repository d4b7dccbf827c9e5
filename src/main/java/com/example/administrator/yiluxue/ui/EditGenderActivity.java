/*
 * Edits the user's gender by toggling two buttons, where the string "1" means female and "0" means
 * male. The current value arrives as the "gender" extra and the ID number as "s_idnumber".
 * Submitting posts JSON with uid, ID number and gender, tagged "CHANGE_USERINFOR". On success the
 * cached login JSON and the " sexe" pref are updated, and j returns the gender to the caller.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 修改性别
 */

@ContentView(R.layout.activity_edit_gender)
public class EditGenderActivity extends BaseActivity2 {

    @ViewInject(R.id.include_deit_gender_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.btn_female)
    private TextView mBtn_female;
    @ViewInject(R.id.btn_male)
    private TextView mBtn_male;
    /**
     * Starts as "0" (male) unless the intent supplies a value.
     */
    private String gender = "0";
    private String requestTag = "change_gender";
    /**
     * Filled from the "s_idnumber" extra in initView and sent with every submit; empty when the
     * extra is absent.
     */
    private String idNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_gender;
    }

    @Override
    protected void initData() {

    }

    @Event({R.id.btn_male, R.id.btn_female, R.id.btn_left, R.id.btn_makesure})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_female:
                // Selecting one button clears the other, so only one shows selected and gender
                // matches it.
                mBtn_female.setSelected(true);
                mBtn_male.setSelected(false);
                gender = "1";
                break;
            case R.id.btn_male:
                mBtn_female.setSelected(false);
                mBtn_male.setSelected(true);
                gender = "0";
                break;
            case R.id.btn_makesure:
                //修改性别字段
                submitGender();
                break;
        }
    }

    /**
     * 提交修改信息
     */
    private void submitGender() {

        String url = "https://api.study.example/api/UsersInfo/ModificationUser";
        RequestParams params = new RequestParams(url);

        Map<String,Object> kvs = new HashMap<>();
        kvs.put("i_id", prefs.getString("uid",""));
        // The ID number is sent along with the gender in the same update.
        kvs.put("s_idnumber",idNumber);
        // Gender is sent as a string here and parsed to an int only when it is stored locally.
        kvs.put("i_gender", gender);
        params.setAsJsonContent(true);
        String jsonMap = JsonUtils.toJsonMap(kvs);
        params.setBodyContent(jsonMap);

        Logger.logLong("****修改性别 提交信息params =" + params+" , jsonMap : "+jsonMap);

        // The tag "CHANGE_USERINFOR" is what onSuccess and onFailure check before acting.
        new HttpApi(EditGenderActivity.this).updateInfo(HttpMethod.POST, EditGenderActivity.this, "CHANGE_USERINFOR", params);


    }

    /**
     * Any value other than "1" shows male as selected, yet gender keeps the passed value: an extra
     * of "2" shows male but still submits "2" unless a button is tapped.
     */
    private void showCurrentGender() {
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        if(intent.hasExtra("gender")){
            gender = intent.getStringExtra("gender");
        }
        if("1".equals(gender)){
            mBtn_female.setSelected(true);
            mBtn_male.setSelected(false);
        }else{
            mBtn_female.setSelected(false);
            mBtn_male.setSelected(true);
        }
    }

    /**
     * Returns the current gender string with result code 0 and closes the screen.
     */
    private void j() {
        Intent intent = new Intent();
        intent.putExtra("gender", gender);
        setResult(0, intent);
        finish();
    }


    @Override
    public void onFailure(String method, Object error) {
        super.onFailure(method, error);
        // Only a failed gender update shows the toast.
        if(method.equals("CHANGE_USERINFOR")) {
            ToastUtils.show(this, "修改失败");
        }

    }

    @Override
    public void onSuccess(String requestName, Object results) {
        super.onSuccess(requestName, results);

        if(requestName.equals("CHANGE_USERINFOR")) {
            LoginInfo.DataBean loginInfo_before = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            Logger.logLong("修改性别前 ： "+loginInfo_before.toString());
            // The cached login JSON stores gender as an int, so "1" becomes 1.
            loginInfo_before.setI_gender(Integer.parseInt(gender));
            Logger.logLong("修改性别后 ： "+loginInfo_before.toString());
            prefs.putString("loginStr",JsonUtils.toJson(loginInfo_before));

            ToastUtils.show(this, "信息修改成功！");
            // Key " sexe", with its leading space, matches the key EditCardActivity reads when it
            // resubmits the profile.
            prefs.putString(" sexe",gender);
            j();
        }
    }
        @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);

    }

    @Override
    protected void initView() {
        x.view().inject(this);

        mTitle.setText("修改性别");

        // Must be read here, before any submit, or the update sends an empty ID number.
        if(getIntent().hasExtra("s_idnumber")){
            idNumber = getIntent().getStringExtra("s_idnumber");
        }

        // Runs after injection because it sets the buttons' selected state.
        showCurrentGender();
    }
}
