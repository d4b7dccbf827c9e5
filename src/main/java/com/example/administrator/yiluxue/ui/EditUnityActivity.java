/*
 * Lets the user change their employer unit. Province, city and area codes are read from the cached
 * login JSON in initView. Tapping the unit field posts these codes to fetch units, and the "unit"
 * callback opens an InputListDialog where the user either picks a listed unit or types one. A
 * picked unit sets unitId to the item's id, while typed text that passes the checks sets unitId to
 * 0. The confirm button posts the user id, region codes, unitId and the field text. On
 * "CHANGE_USERINFOR" success the cached login JSON is updated and the field text is returned under
 * "unit".
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MenuItemEntity;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.InputListDialog;
import com.example.administrator.yiluxue.view.dialog.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 修改单位
 */
@ContentView(R.layout.activity_edit_unity)
public class EditUnityActivity extends BaseActivity2 {

    public ArrayList<String> unitNames;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_unity)
    private TextView et_unity;
    @ViewInject(R.id.include_edit_unity_view)
    private LinearLayout includeView;

    /**
     * Region codes taken from the cached login data when the screen opens and sent with both the
     * unit fetch and the submit.
     */
    private int provinceCode, cityCode, areaCode;
    private String unitName;
    /**
     * The picked item's id, or 0 for a typed unit; also 0 before any choice.
     */
    private int unitId;
    /**
     * Raw text typed in the dialog; set to "0" when a list item is picked instead.
     */
    private String inputUnit;
    /**
     * Created in initData and used for the unit fetch; submit builds its own HttpApi.
     */
    private HttpApi httpSender;

    @Event({R.id.btn_left, R.id.btn_makesure, R.id.et_unity})
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                submitUnit();
                break;
            case R.id.et_unity:
                // The string round trip returns the same int, so the net effect is that a city or
                // area code of 0 or less is sent as 0 (for example -1 becomes 0). provinceCode is
                // sent unchanged.
                String cityCodes = cityCode+"";
                String areaCodes = areaCode+"";
                if (Integer.parseInt(cityCodes) <= 0 || "".equals(cityCodes)) {
                    cityCode = 0;
                }
                if (Integer.parseInt(areaCodes) <= 0 || "".equals(areaCodes)) {
                    areaCode = 0;
                }
                RequestParams params3 = new RequestParams("https://api.study-portal.example/api/Department/GetListByWhere_APP");
                Map<String, Object> map = new HashMap<>();
                map.put("i_provinceCode", provinceCode);
                map.put("i_cityCode", cityCode);
                map.put("i_areaCode", areaCode);

                params3.setAsJsonContent(true);
                String json3 = JsonUtils.toJsonMap(map);
                params3.setBodyContent(json3);
                Logger.logLong("获取单位： " + params3 + " , json : " + json3);
                // The reply reaches onSuccess with the tag "unit".
                httpSender.getUnitInfo(HttpApi.httpPost,this, "unit",params3);
                break;
        }
    }

    private void submitUnit() {
        // Trimmed, so a field holding only spaces counts as empty and nothing is sent.
        unitName = et_unity.getText().toString().trim();
        if ("".equals(unitName)) {
            ToastUtils.show(this,"请选择单位！");
        } else {
            RequestParams params = new RequestParams("https://api.study-portal.example/api/UsersInfo/ModificationUser");
            Map<String ,Object> map = new HashMap<>();
            map.put("i_id", prefs.getString("uid",""));
            map.put("i_provinceCode",provinceCode);
            map.put("i_cityCode",cityCode);
            map.put("i_areaCode",areaCode);
            // For a typed unit, i_unitsid is 0 and s_unitname carries the text.
            map.put("i_unitsid",unitId);
            map.put("s_unitname",unitName);
            params.setAsJsonContent(true);
            String json = JsonUtils.toJsonMap(map);
            params.setBodyContent(json);
            Logger.logLong("****修改单位 提交信息params ="+params+" , jsonMap : "+json);
            new HttpApi(this).updateInfo(HttpMethod.POST,this,"CHANGE_USERINFOR",params);
        }
    }

    private void finishWithResult() {
        Intent intent=new Intent();
        // Returns the field text with result code 0, the value of Activity.RESULT_CANCELED.
        intent.putExtra("unit",et_unity.getText().toString());
        setResult(0,intent);
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改单位");
        // The region codes are read only here, so they reflect the login cache at the moment the
        // screen opened.
        LoginInfo.DataBean loginData = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        provinceCode=loginData.getI_provinceCode();
        cityCode=loginData.getI_cityCode();
        areaCode=loginData.getI_areaCode();
        View registerView = getLayoutInflater().inflate(R.layout.activity_register, null);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int halfScreenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_unity;
    }

    @Override
    protected void initData() {
        unitNames = new ArrayList<>();
        httpSender = new HttpApi(this);
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        super.onSuccess(tag,obj);
        if (tag.equals("unit")) {
            //“单位”显示数据控制
            unitNames.clear();
            // This cast requires the "unit" reply to be an ArrayList of MenuItemEntity; any other
            // type throws ClassCastException.
            ArrayList<MenuItemEntity> organ=(ArrayList<MenuItemEntity>) obj;
            Logger.logLong("获取单位 ： "+organ.toString());
            InputListDialog builder = new InputListDialog(this);
            builder.setTitle((CharSequence) null);

            builder.setCancelable(true);
            InputListDialog cancelable = builder;
            // Shows a free-text row under the list so a unit that is not listed can be typed in.
            cancelable.setShowInput(true);
            cancelable.setInputHint("单位不在列表中的在此填写单位全称");
            cancelable.setData(new ArrayList<>(organ));
            cancelable.setListener(new OnItemSelectListener<MenuItemEntity>() {

                @Override
                public void onSelected(BaseDialog dialog, int position, MenuItemEntity menuItemEntity) {
                    //从列表中选择的单位
                    Logger.logLong("选择了:"+menuItemEntity.getName()+"\t unitId:"+menuItemEntity.getId()+"\t position:"+position);
                    // A pick takes both id and name from the entity and fills the field; submit
                    // then sends that id.
                    unitId = menuItemEntity.getId();
                    unitName = menuItemEntity.getName();
                    inputUnit = "0";
                    et_unity.setText(unitName);
                    Logger.logLong("mUnitId："+unitId+"\t mUnit："+unitName);
                }

                @Override
                public void onInput(BaseDialog dialog, int position, String value) {
                    //手工输入单位
                    Logger.logLong("输入的信息："+value+"\t position:"+position);
                    // Typed text is checked in order: empty, then longer than 60 characters, then
                    // PriceFormatter.isValidUnitName. Each failure shows a toast and leaves the
                    // dialog open; for example, 61 characters gives the too-long toast. Only text
                    // that passes all three sets unitId to 0, fills the field and closes the
                    // dialog.
                    inputUnit = value;
                    if (TextUtils.isEmpty(inputUnit)){
                        ToastUtils.show(EditUnityActivity.this,"请选择或者输入单位");
                    }else if (inputUnit.length()>60){
                        ToastUtils.show(EditUnityActivity.this,"输入的单位名称长度过长(不可大于60个字符)");
                    }else {
                        boolean ischeck = PriceFormatter.isValidUnitName(inputUnit);
                        Logger.logLong("输入了："+inputUnit+"\n是否符合要求："+ischeck);
                        if (!ischeck){
                            Logger.logLong("请输入最少4个中文且字母或数字不能超过5个");
                            ToastUtils.show(EditUnityActivity.this,"请输入最少4个中文且字母或数字不能超过5个");
                        }else {
                            unitId = 0;
                            unitName = inputUnit;
                            et_unity.setText(inputUnit);
                            dialog.dismiss();
                            Logger.logLong("输入的结果："+unitName+" \t mUnitId:"+unitId);
                        }
                    }
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    OnItemSelectListener.super.onCancel(dialog);
                }
            });
            builder.show();
        }else if (tag.equals("CHANGE_USERINFOR")){
            // Re-reads the cached login JSON and updates only the unit id and name before saving
            // it back.
            LoginInfo.DataBean loginData = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            Logger.logLong("修改单位前 ： "+loginData.toString());
            loginData.setI_unitsid(unitId);
            loginData.setS_unitsName(unitName);
            Logger.logLong("修改单位后 ： "+loginData.toString());
            String loginInfo = JsonUtils.toJson(loginData);
            prefs.putString("loginStr",loginInfo);
            ToastUtils.show(this,"信息修改成功！");
            finishWithResult();
        }

    }

    @Override
    public void onFailure(String tag, Object obj) {
        super.onFailure(tag,obj);
        if (tag.equals("CHANGE_USERINFOR")){
            // A failed update only shows a toast; the screen stays open so the user can submit
            // again.
            ToastUtils.show(this,"修改失败");
        }
    }
}
