/*
 * Edits the ID card number. The entered text is trimmed and checked with PriceFormatter.isIdCard.
 * It is then posted as form parameters together with other profile fields read from prefs. When
 * the reply carries the same tag, the number is saved to prefs and into the cached login JSON.
 * finish is overridden, so each exit returns the field's text as "card".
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
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 修改身份证号
 */

@ContentView(R.layout.activity_edit_card)
public class EditCardActivity extends BaseActivity2 {
    @ViewInject(R.id.include_edit_card_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_card)
    private EditText et_card;
    /**
     * Compared in onSuccess so that only this request's reply updates the stored data.
     */
    private String requestTag = "change_card";
    /**
     * Kept in a field so onSuccess stores the same trimmed value that was validated.
     */
    private String cardNumber ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_card;
    }

    @Override
    protected void initData() {

    }
    @Event({R.id.btn_left, R.id.btn_makesure})
    private void OnClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                // 返回上一页
                finish();
                break;
            case R.id.btn_makesure:
                // 提交修改
                submitIdNumber();
                break;
        }
    }

    /**
     *  修改
     */
    private void submitIdNumber() {

        // Trimming makes input of only spaces empty, so the check below rejects it.
        cardNumber = et_card.getText().toString().trim();

        if(cardNumber == null || cardNumber.equals("")){
            ToastUtils.show(this,"请输入信息！");
            return;
        }
            //检测身份证号
            if(!PriceFormatter.isIdCard(cardNumber)){
                ToastUtils.show(this,"请输入18位由字母或者数字组成的账号");
                return;
            }

        String url = "https://api.study.example/api/usersService.aspx";
        RequestParams params = new RequestParams(url);
        // Sent as form body parameters rather than JSON, with "action" naming the server
        // operation.
        params.addBodyParameter("action", "updateusers");// 接口名称
        // Only the request copy is upper-cased; prefs and the login JSON get cardNumber as typed.
        params.addBodyParameter("idnumber", cardNumber.toUpperCase());// 身份证号
        params.addBodyParameter("guid",prefs.getString("guid",""));
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("mobile", prefs.getString("phone",""));
        params.addBodyParameter("email", "");

        params.addBodyParameter("name", prefs.getString("userName",""));// 姓名
        params.addBodyParameter("unitsname", prefs.getString("unit",""));// 单位名称
        params.addBodyParameter("unitsid", prefs.getString("unitId",""));// 单位id

        params.addBodyParameter("studentId", prefs.getString("studentId",""));// 学号
        // The key " sexe", with its leading space, is the same key EditGenderActivity writes;
        // gender defaults to "0".
        params.addBodyParameter("gender",prefs.getString(" sexe","0"));// 性别
        // Missing province defaults to "0", while missing city and area are sent empty.
        params.addBodyParameter("provinceid", prefs.getString("provinceId","0"));// 省
        params.addBodyParameter("cityid", prefs.getString("cityId",""));// 市
        params.addBodyParameter("areaid", prefs.getString("areaId",""));// 县

        Logger.logChunks("****提交信息params =" + params);
        new HttpApi(EditCardActivity.this).addToCart(HttpMethod.POST, EditCardActivity.this, requestTag, params);
    }

    @Override
    public void onFailure(String method, Object info) {
        // Every failure shows a toast, whatever the tag.
        super.onFailure(method, info);
        ToastUtils.show(this, "修改失败");
    }

    @Override
    public void onSuccess(String type, Object accessToken) {
        super.onSuccess(type,accessToken);
         if(type.equals(requestTag)) {
             ToastUtils.show(this, "信息修改成功！");
             // Writes the number to both the "userCard" key and the cached login JSON, so readers
             // of either see it.
             prefs.putString("userCard",cardNumber);
             LoginInfo.DataBean user = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
             user.setS_idnumber(cardNumber);
             prefs.putString("loginStr", JsonUtils.toJson(user));

             // This goes through the overridden finish below, so the caller still receives the
             // card extra.
             finish();
         }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);

    }

    @Override
    public void finish() {
        //处理信息返回
        Intent intent= new Intent();
        // Returns the field's raw text, not trimmed or upper-cased, with result code 0.
        intent.putExtra("card", et_card.getText().toString());
        setResult(0,intent);
        super.finish();
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改信息");
        et_card.setHint("请输入正确的身份证号");
    }
}
