/*
 * Collects and submits a learner's profile: name, gender, a province/city/district chain, employer
 * unit, an optional unit credit code and unit nature, major, phone with SMS code, and an optional
 * enforcement certificate number. When the launch flag is "1", initData prefills the form from the
 * cached login record. Each picker click sends a request tagged with a string, and onSuccess
 * dispatches on that tag to build a popup or dialog whose selection writes the shared code, id and
 * name fields. The region chain is picked in order: the province choice requests cities, and the
 * city choice requests districts. On commit the fields are validated in sequence and posted by
 * submitProfile, and the success branch writes them back into the cached login record.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.CityInfo;
import com.example.administrator.yiluxue.ui.entity.CodeEntity;
import com.example.administrator.yiluxue.ui.entity.CountryInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.ui.entity.MenuItemEntity;
import com.example.administrator.yiluxue.ui.entity.ProviceInfo;
import com.example.administrator.yiluxue.ui.entity.UnitNatureInfo;
import com.example.administrator.yiluxue.utils.SearchPopupWindow;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.ChannelUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.InputListDialog;
import com.example.administrator.yiluxue.view.dialog.OnItemSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.smssdk.SMSSDK;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 *
 * 完善信息 这里省市区是三级连动   市直属单位也要选择
 */
@ContentView(R.layout.activity_complete_material)
public class CompleteMaterialActivity extends BaseActivity2 {
    @ViewInject(R.id.et_account)
    private EditText mEtAccount;
    @ViewInject(R.id.et_name)
    private EditText mEtName;
    @ViewInject(R.id.et_province)
    private TextView mEtProvice;
    @ViewInject(R.id.et_profession)
    private TextView mEtProfession;
    @ViewInject(R.id.et_unity)
    private TextView mEtUnity;
    @ViewInject(R.id.et_phone)
    private EditText mEtPhone;
    @ViewInject(R.id.et_code)
    private EditText mEtCode;
    @ViewInject(R.id.btn_male)
    private TextView mBtn_male;
    @ViewInject(R.id.btn_female)
    private TextView mBtn_female;
    @ViewInject(R.id.btn_sendCode)
    private Button mBtnCode;
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.include_complete_material_view)
    private LinearLayout includeView;

    //添加 单位信用代码和单位性质
    @ViewInject(R.id.ll_unit_nature)
    private LinearLayout mLLUnitNature;
    @ViewInject(R.id.tv_unit_nature)
    private TextView mEtUnitNature;
    @ViewInject(R.id.et_unit_credit_code)
    private EditText mEtUnitCreditCode;
    @ViewInject(R.id.ll_unit_code)
    private LinearLayout mLLUnitCodeANature;


    /**
     * Phone number the last code request was sent for. It becomes sentPhone only once that request
     * succeeds.
     */
    private String pendingPhone = "";
    /**
     * Phone the stored verification code belongs to. Commit requires the entered mobile to equal
     * it, so changing the number after a code is sent needs a new code.
     */
    private String sentPhone = "";


    private String realName, unitName, mobile, majorName;
    /**
     * Codes and ids are 0 when unset. The commit checks treat provinceCode and majorId of 0 or
     * less as missing, while cityCode and areaCode of 0 are accepted. gender is 0 for male and 1
     * for female, matching the two buttons.
     */
    private int provinceCode, cityCode, areaCode, unitId, majorId, userId, gender = 0;
    /**
     * Null until picked from the city or district list. These are written back into the cached
     * login record after a successful submit.
     */
    private String cityName, areaName;

    /**
     * Cached login record parsed in initData. It stays null unless the launch flag is "1", and the
     * enforcement checks guard on that.
     */
    private LoginInfo.DataBean loginData = null;
    private CountdownTimerHelper mCountDownTimer; //定时，60s

    /**
     * A second inflated copy of this activity's layout, handed to every SearchPopupWindow that is
     * built.
     */
    private View popupContentView; //模拟popupWindow 的View视图布局
    private SearchPopupWindow popupWindow; //自定义选择器
    /**
     * Shared by the province, city, district and major pickers. Each response branch clears and
     * refills it before building a new popup.
     */
    public ArrayList<String> pickerItems; //popupWindow 的选择器的数据源
    private int screenWidth; //自适应屏幕的宽
    private int halfScreenHeight; //自适应屏幕的高

    /**
     * Created once in initData. Province, city, district and unit requests go through it, while
     * other requests build a fresh HttpApi each time.
     */
    private HttpApi apiClient; //自己的请求数据集合

    /**
     * unitInput is set to "0" when a listed unit is chosen and to the typed text when a unit is
     * entered by hand. socialCreditCode starts as the cached value and is replaced from the input
     * field only when the code is required.
     */
    private String unitInput,socialCreditCode = "";
    private int socialCreditCodeRequired; //是否必填 1必填 0 不必填
    private int unitNatureRequired; //是否必填 1必填 0 不必填
    /**
     * Id of the chosen unit nature. 0 means none, which fails the commit check when the nature is
     * required.
     */
    private int unitNature;
    /**
     * Customer number from the login record, sent as the only body field of the major list
     * request.
     */
    private String customerNo4;

    /**
     * Filled by the unit-nature response. An empty list blocks opening the nature dialog.
     */
    List<UnitNatureInfo.DataBean> unitNatureList = new ArrayList<>();

    /**
     * Launch flag from the intent. "1" means the form is prefilled from the cache and a successful
     * submit finishes instead of opening the login screen.
     */
    private String fromFlag = "0";

    /**
     * Tag whose failure callback starts the SMS countdown instead of showing an error; see
     * onFailure.
     */
    private final String judgePhoneTag = "judge_phone";//判定手机号是否存在的接口

    //执法证书编号
    private LinearLayout enforcementLayout;
    private EditText enforcementNumberInput;
    /**
     * Holds the certificate number to submit. It is sent and saved back only when the login
     * record's display flag is "1".
     */
    private String enforcementNo = "";

    /**
     * Binds the annotated views, then sizes popups to the full screen width and half the screen
     * height. The two enforcement views carry no annotation, so they are looked up by id.
     */
    @Override
    protected void initView() {
        //控件注解
        x.view().inject(this);

        mTitle.setText("完善信息");

        popupContentView = getLayoutInflater().inflate(R.layout.activity_complete_material, null);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        halfScreenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;

        enforcementLayout = (LinearLayout) findViewById(R.id.zf_lineview);
        enforcementNumberInput = (EditText) findViewById(R.id.zf_number);

    }

    /**
     * Single click handler for every annotated button and picker field. Each case either updates
     * local state or sends a request whose tagged response is handled in onSuccess.
     */
    @Event(value = {R.id.btn_female, R.id.btn_left, R.id.btn_male, R.id.btn_sendCode, R.id.et_profession, R.id.et_province, R.id.et_unity, R.id.btn_commit,R.id.tv_unit_nature})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_female:
                mBtn_female.setSelected(true);
                mBtn_male.setSelected(false);
                // The value is sent as i_gender unchanged and also decides which button is
                // selected when the cache is loaded.
                gender = 1;
                break;
            case R.id.btn_male:
                mBtn_female.setSelected(false);
                mBtn_male.setSelected(true);
                gender = 0;
                break;
            case R.id.btn_sendCode:
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !PriceFormatter.isMobile(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                // The number is only remembered as pending here. It becomes the verified target in
                // the send_code success branch, so a failed send leaves the previous sentPhone in
                // place.
                pendingPhone = phone;
                prefs.putString("phone", pendingPhone);

                // **** 使用http POST 请求
                RequestParams params = new RequestParams("https://newapi.learning-portal.example/api/SendMobile/SendMobileCode");
                //生成json参数
                Map<String, Object> parmMap = new HashMap<>();
                // userId is 0 here unless initData loaded the cached login record.
                parmMap.put("uid", userId);
                parmMap.put("mobile", pendingPhone);
                parmMap.put("s_type", "userfull");
                parmMap.put("SignName", "");
                params.setAsJsonContent(true);
                //体的内容
                params.setBodyContent(JsonUtils.toJsonMap(parmMap));
                Logger.logChunks("****发送验证码params = " + params + ",json : " + JsonUtils.toJsonMap(parmMap));

                // The response arrives in onSuccess under the send_code tag, which stores the
                // returned code and starts the resend countdown.
                new HttpApi(this).sendCode(HttpApi.httpPost, this, "send_code", params);
                break;

            case R.id.btn_left:
                finish();
                break;
            case R.id.et_province:

                //选择省份
                mEtUnity.setText("");
                provinceCode = 0;
                mEtProvice.setText("");
                cityCode = 0;
                cityName = null;
                areaCode = 0;
                areaName = null;

                RequestParams provinceParam = new RequestParams("https://newapi.learning-portal.example/api/Province/AppGetListByWhere");
                // Handled by the provice branch of onSuccess, which opens the province picker.
                apiClient.getProvinces(HttpApi.httpPost, this, "provice", provinceParam);

                break;

            case R.id.et_unity:

                // Units are listed per region, so at least a province is required. A city or area
                // of 0 asks for units at the province or city level.
                if (provinceCode <= 0) {
                    ToastUtils.show(this, "请先选择省份");
                    return;
                }
                // Negative codes are clamped to 0 before being sent.
                if (cityCode <= 0) {
                    cityCode = 0;
                }
                if (areaCode <= 0) {
                    areaCode = 0;
                }
                RequestParams param = new RequestParams("https://newapi.learning-portal.example/api/Department/GetListByWhere_APP");
                //生成json参数
                Map<String, Object> departMap = new HashMap<>();
                departMap.put("i_provinceCode", provinceCode);
                departMap.put("i_cityCode", cityCode);
                departMap.put("i_areaCode", areaCode);
                param.setAsJsonContent(true);
                //体的内容
                param.setBodyContent(JsonUtils.toJsonMap(departMap));
                Logger.logLong("完善资料 获取单位 ： " + JsonUtils.toJsonMap(departMap));

                // The unit branch of onSuccess receives a list and shows it in a dialog that also
                // accepts a typed name.
                apiClient.getUnitInfo(HttpApi.httpPost, this, "unit", param);

                break;

            case R.id.et_profession:
                RequestParams params2 = new RequestParams("https://newapi.learning-portal.example/api/CustomerMajor/GetListBycustomerNo");

                // customerNo4 is null unless initData loaded the cache. The response is handled
                // under the marjor tag.
                String json2 = JsonUtils.wrapJson("s_customerNo", customerNo4);
                params2.setAsJsonContent(true);
                params2.setBodyContent(json2);
                Logger.logLong("***完善资料 获取专业列表params2 =" + params2 + " , json : " + json2);
                new HttpApi(this).getMajor(HttpApi.httpPost, this, "marjor", params2);
                break;
            case R.id.tv_unit_nature:
                // The list is filled only when the unit nature is required and its request
                // succeeded.
                if (unitNatureList == null || unitNatureList.size() < 1) {
                    showToast("单位性质获取失败,请稍后重试！");
                    return;
                }
                showUnitNatureDialog(unitNatureList);
                break;
            case R.id.btn_commit:
                // Commit validation runs in a fixed order and stops at the first failure with a
                // toast: region, unit, credit code, unit nature, major, phone, enforcement number,
                // then SMS code. Display text alone does not pass this check; a province code must
                // also be set.
                if (mEtProvice.getText().toString().trim().equals("") || mEtProvice.getText().toString().trim().isEmpty() || provinceCode <= 0) {
                    ToastUtils.show(this, "请选择省份");
                    return;
                }
                if (mEtUnity.getText().toString().trim().equals("") || mEtUnity.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(this, "请选择单位");
                    return;
                }

                //单位信用代码
                if (socialCreditCodeRequired == 1) { //必填 ----都要验证不能为空 是否18位字符串
                    // The code is read from the field only when it is required; otherwise the
                    // value loaded from the cache is submitted unchanged. Example: a 17-character
                    // entry fails the exact-length check below.
                    socialCreditCode = mEtUnitCreditCode.getText().toString().trim();
                    if (socialCreditCode.equals("") || socialCreditCode.isEmpty()) {
                        showToast("请输入单位信用代码");
                        return;
                    }
                    if(socialCreditCode.length()!=18) {
                        showToast("请输入正确的18位单位信用代码");
                        return;
                    }
                }
                //单位性质
                if (unitNatureRequired == 1) { //必填 ----必须选择单位性质

                    // unitNature comes either from the nature dialog or from the cached record.
                    if (unitNature <=0) {
                        showToast("请选择单位性质");
                        return;
                    }

                }
                //添加 单位信用代码和单位性质 end

                if (mEtProfession.getText().toString().trim().equals("") || mEtProfession.getText().toString().trim().isEmpty() || majorId <= 0) {
                    ToastUtils.show(this, "请选择专业");
                    return;
                }

                // The mobile is re-read at commit time, so it must still match the number the code
                // was sent to.
                mobile = mEtPhone.getText().toString().trim();
                if (!PriceFormatter.isMobile(mobile)) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                //执法证书编号 验证
                if(loginData != null && "1".equals(loginData.getI_enforcementNo())){
                    String zfzsNumber = enforcementNumberInput.getText().toString().trim();
                    if(loginData.getI_requiredEnforcementNo().equals("1")){
                        //需要 且不为空

                        //验证执法证书编号 11-15个字符 只能输入数字或拼音字母
                        if(zfzsNumber.length()<11||!ChannelUtils.isAlphanumeric(zfzsNumber)){
                            ToastUtils.show(this, "执法证书编号有误（11-15位字母或数字组合）");
                            return;
                        }
                        enforcementNo = zfzsNumber;
                    }else{
                        //不需要 是否不为空
                        if(zfzsNumber.length()>0){
                            //不为空判定
                            if(zfzsNumber.length()<11||!ChannelUtils.isAlphanumeric(zfzsNumber)){
                                ToastUtils.show(this, "执法证书编号有误（11-15位字母或数字组合）");
                                return;
                            }
                        }
                        //为空也可以提交
                        enforcementNo = zfzsNumber;
                    }


                }
                String code = mEtCode.getText().toString().trim();
                if ("".equals(code)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                // The expected code is the one the send_code response stored. Example: a code is
                // sent to one number, then the phone field is edited to another. This fails here
                // because sentPhone no longer equals mobile, even if the code itself matches.
                String homeData = prefs.getString("phoneCode", "");
                if (!homeData.equals(code) || !sentPhone.equals(mobile)) {
                    ToastUtils.show(this, "输入的验证码有误！");
                    return;
                }
                // When isFastClick returns true the submit is skipped and nothing else happens.
                if (!PriceFormatter.isFastClick()) submitProfile();

                break;
        }
    }


    //上传数据
    private void submitProfile() {
        // Posts every collected field as one JSON body, and the response is handled under the
        // user_wscommit tag. Empty student number and email strings are always sent, and i_unitsid
        // is 0 for a unit typed by hand.
        RequestParams params2 = new RequestParams("https://newapi.learning-portal.example/api/UsersInfo/FullUsersInfo_APP");
        //生成json参数
        Map<String, Object> map = new HashMap<>();
        map.put("s_RegDevice", "android");
        Logger.logLong("学员id ： " + userId);
        map.put("i_id", userId);
        map.put("s_realname", realName);
        map.put("s_mobile", mobile);
        map.put("s_unitname", unitName);
        map.put("i_gender", gender);
        map.put("i_provinceCode", provinceCode);
        map.put("i_cityCode", cityCode);
        map.put("i_areaCode", areaCode);
        map.put("s_studentno", "");
        map.put("s_email", "");
        map.put("i_unitsid", unitId);
        map.put("i_majorId", majorId);
        //是否需要执法证书编号
        if(loginData != null && "1".equals(loginData.getI_enforcementNo())){
            map.put("s_enforcementNo", enforcementNo);
        }


        //单位信用代码和统一社会信用代码
        map.put("s_socialCreditCode",socialCreditCode);
        // Both values are sent whether or not they were required. unitNature is 0 when none was
        // chosen.
        map.put("i_unitNature",unitNature);

        String json = JsonUtils.toJsonMap(map);

        Logger.logLong("完善资料 提交 json:" + json);

        params2.setAsJsonContent(true);

        params2.setBodyContent(json);

        new HttpApi(this).register(HttpApi.httpPost, this, "user_wscommit", params2);

    }

    //获取单位性质数据
    private void loadUnitNatures() {
        // The request tag is the endpoint address itself, which is what the first check in
        // onSuccess compares against.
        RequestParams params2 = new RequestParams("https://api.account.learning-portal.example/Metadata/GetDepartmentType");

        Logger.logLong("***完善资料 获取单位性质 =" + params2);
        new HttpApi(this).getUnitNature(this,"https://api.account.learning-portal.example/Metadata/GetDepartmentType", params2);
    }

    //选择专业后的确认提示框
    private void showMajorWarning() {

        // Shown right after a major is picked. Confirming only closes the dialog. The re-pick
        // button calls show on popupWindow, which at that moment is the major picker just
        // dismissed.
        MessageDialog dialog = new MessageDialog(this);

        dialog.setTitle("温馨提示");

        dialog.setPositiveText("确定");
        dialog.setNegativeText("重新选择");
        dialog.setMessage("所选专业就是您需要申报职称的专业，后续选课系统会根据您当前选择专业自动匹配所学课程，请您谨慎选择，您确定选择该专业吗？");
        int priceRedColor = getResources().getColor(R.color.price_red);
        dialog.setNegativeTextColor(priceRedColor);

        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null){
                    popupWindow.show();
                }
                dialog.dismiss();
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.build().show();

    }

    //单位性质选择框
    private void showUnitNatureDialog(List<UnitNatureInfo.DataBean> list) {
        // Lists the natures without an input box. Selecting one sets the label and unitNature; the
        // listener does not call dismiss itself.
        InputListDialog natureDialog = new InputListDialog(this);
        natureDialog.setTitle((CharSequence) null);
        natureDialog.setCancelable(false);
        natureDialog.setShowInput(false);
        natureDialog.setData(new ArrayList<>(list));
        natureDialog.setAutoDismiss(false);
        natureDialog.setListener(new OnItemSelectListener<MenuItemEntity>() {
            @Override
            public void onSelected(BaseDialog dialog, int position, MenuItemEntity selectData) {
                Logger.logLong("选择了:" + selectData.getName() + "\t unitNatureId:" + selectData.getId() + "\t position:" + position);
                mEtUnitNature.setText(selectData.getName());
                unitNature = selectData.getId();
            }
        });
        natureDialog.show();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Created here rather than in initView, so it exists before any click can use it.
        apiClient = new HttpApi(this);

        pickerItems = new ArrayList<>(); //popupWindow 的选择器的数据源

        //获取填写的数据
        fromFlag = getIntent().getStringExtra("flag");
        // A null or any other flag leaves every field at its default and the form empty.
        if ("1".equals(fromFlag)) {

            String loginMobile = "";

            String loginStr = prefs.getString("loginStr", "");
            // The cached record is the same string the user_wscommit branch rewrites after a
            // submit.
            loginData = JsonUtils.fromJson(loginStr, LoginInfo.DataBean.class);

            userId = loginData.getI_id();
            // The user id is also stored separately under the uid key.
            prefs.putString("uid", "" + userId);

            String userName = loginData.getS_idnumber();
            realName = loginData.getS_realname();
            String proviceName = loginData.getS_provinceName();
            String city = loginData.getS_cityName();
            String country = loginData.getS_areaName();
            String unityName = loginData.getS_unitsName();
            loginMobile = loginData.getS_mobile();
            gender = loginData.getI_gender(); //性别
            customerNo4 = loginData.getS_customerno(); //客户编号

            provinceCode = loginData.getI_provinceCode(); //省code
            majorId = loginData.getI_majorId(); //专业id
            majorName = loginData.getS_majorName(); //专业名称
            // A null major name is replaced with an empty string before display and before being
            // written back.
            if (majorName == null) {
                majorName = "";
            }

            cityCode = loginData.getI_cityCode();
            areaCode = loginData.getI_areaCode();
            unitId = loginData.getI_unitsid();
            unitName = unityName;
            loginData.getI_UnitCode();

           socialCreditCodeRequired =  (loginData.getI_socialCreditCode()); //是否必填 1必填 0 不必填
            socialCreditCode = loginData.getS_socialCreditCode(); //单位信用代码

            unitNatureRequired = loginData.getI_is_unitNature(); //是否必填 1必填 0 不必填
            unitNature = loginData.getI_unitNature(); //单位性质

            // Null parts are blanked so the combined region text, built by concatenation, does not
            // contain the word null.
            if (city == null) {
                city = "";
            }
            if (country == null) {
                country = "";
            }
            if (proviceName == null) {
                proviceName = "";
            }

            // The form is filled only if the record has an id number or a real name. Account and
            // name are then locked, while region, unit, phone and major stay editable through
            // their pickers.
            if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(realName)) {
                mEtAccount.setText(userName);
                mEtName.setText(realName);
                mEtProvice.setText(proviceName + city + country);
                mEtUnity.setText(unityName);
                if (gender == 1) {
                    mBtn_male.setSelected(false);
                    mBtn_female.setSelected(true);
                } else {
                    mBtn_male.setSelected(true);
                    mBtn_female.setSelected(false);
                }
                mEtUnity.setText(unityName);

                mEtPhone.setText(loginMobile);
                mEtProfession.setText(majorName);

                mEtAccount.setEnabled(false);
                mEtName.setEnabled(false);

                //单位信用代码和单位性质
                if(socialCreditCodeRequired ==1){ //要求 只要是1 均显示且必填
                    // Flag 1 shows the credit-code row prefilled; any other value hides it, and
                    // the commit check then skips it.
                    mLLUnitCodeANature.setVisibility(View.VISIBLE);
                    mEtUnitCreditCode.setText(socialCreditCode);
                }else{
                    mLLUnitCodeANature.setVisibility(View.GONE);
                }

                if(unitNatureRequired ==1){ //要求 只要是1 均显示且必填
                    // The nature list is requested only here, so the nature dialog has no data
                    // when the flag is not 1.
                    mLLUnitNature.setVisibility(View.VISIBLE);
                    //获取单位性质数据
                    loadUnitNatures();
                }else{
                    mLLUnitNature.setVisibility(View.GONE);
                }

            }



            //是否显示执法证书编号 (1 显示)
            DebugLog.logError("是否显示："+loginData.getI_enforcementNo()+" 是否必填："+loginData.getI_requiredEnforcementNo()+"   证书编号："+loginData.getS_enforcementNo());
            // The certificate row uses the same display and required string flags as the commit
            // check. The hint turns red when the number is required.
            if(loginData.getI_enforcementNo().equals("1")){
                enforcementLayout.setVisibility(View.VISIBLE);
                //是否必填 (1 必填)
                if("1".equals(loginData.getI_requiredEnforcementNo())){
                    enforcementNumberInput.setHintTextColor(getResources().getColor(R.color.txt_red));
                    enforcementNumberInput.setHint("请输入执法证书编号");
                }else{
                    enforcementNumberInput.setHint("选填");
                }

                //数据
                enforcementNo = loginData.getS_enforcementNo();
                // The cached number only prefills the input. Commit overwrites enforcementNo from
                // whatever the field holds.
                enforcementNumberInput.setText(enforcementNo);
            }else{
                enforcementLayout.setVisibility(View.GONE);
            }


        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersive status bar settings, with the included title view passed to the
        // helper.
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }


    @Override
    public void onFailure(String tag, Object msg) {
        // A failure under the judge_phone tag re-checks the phone, starts the resend countdown and
        // requests a code through SMSSDK for the +86 region. Any other failure is shown as a toast
        // and logged.
        if (tag.equals(judgePhoneTag)) {
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !PriceFormatter.isMobile(phone)) {
                ToastUtils.show(this, "请输入正确的手机号");
                return;
            }
            mCountDownTimer = new CountdownTimerHelper(mBtnCode);
            mCountDownTimer.start();
            prefs.putString("phone", phone);

            SMSSDK.getVerificationCode("+86", phone);
        } else {
            ToastUtils.show(this, msg.toString());
            Logger.logLong("***erro***" + msg.toString());
        }

    }

    @Override
    public void onSuccess(String tag, Object data) {
        // The base class handles the callback first; then the tag decides which picker or result
        // to process.
        super.onSuccess(tag, data);

        // This check is a separate if. After it runs, the else-if chain below is still evaluated
        // but matches none of its tags.
        if ("https://api.account.learning-portal.example/Metadata/GetDepartmentType".equals(tag)) { //获取单位性质接口
            UnitNatureInfo info = (UnitNatureInfo) data;
            List<UnitNatureInfo.DataBean> unitNatureInfos = info.getData();
            if (unitNatureInfos != null) {
                unitNatureList.clear();
                unitNatureList.addAll(unitNatureInfos);

                // A unitNature of 0 blanks the label. Otherwise the cached id is turned back into
                // its display name by matching ids, and with no match the label is left untouched.
                if(unitNature == 0){
                    mEtUnitNature.setText("");
                }else{
                    // 遍历单位性质
                    for(int i = 0;i< unitNatureInfos.size();i++){
                        UnitNatureInfo.DataBean dataBean = unitNatureInfos.get(i);
                        if(dataBean.getId() == unitNature){
                            mEtUnitNature.setText(dataBean.getName());
                            break;
                        }
                    }
                }

            }
        }
        // Each province response builds a fresh popup over pickerItems. Choosing a row stores its
        // code, shows its name and requests that province's cities.
        if (tag.equals("provice")) {
            List<ProviceInfo> provinces = new Gson().fromJson((String) data, new TypeToken<List<ProviceInfo>>() {
            }.getType());
            pickerItems.clear();
            for (int i = 0; i < provinces.size(); i++) {
                pickerItems.add(provinces.get(i).getS_provinceName());
            }
            AdapterView.OnItemClickListener provinceClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes provinces directly, since this list has no extra leading
                    // row.
                    provinceCode = provinces.get(position).getI_provinceCode();

                    String proviceName = provinces.get(position).getS_provinceName();
                    mEtProvice.setText(parent.getAdapter().getItem(position).toString());

                    popupWindow.dismiss();
                    RequestParams params2 = new RequestParams("https://newapi.learning-portal.example/api/City/AppGetListByWhere");
                    params2.setAsJsonContent(true);
                    params2.setBodyContent(JsonUtils.wrapJson("i_provinceCode", provinceCode));

                    apiClient.fetchBaseEntitys(HttpApi.httpPost, CompleteMaterialActivity.this, "city", params2);
                }
            };
            popupWindow = new SearchPopupWindow(provinceClickListener, screenWidth, halfScreenHeight, popupContentView, Gravity.BOTTOM, this, pickerItems);
            popupWindow.show();
        } else if ("city".equals(tag)) {
            pickerItems.clear();
            final List<CityInfo> cities = new Gson().fromJson((String) data, new TypeToken<List<CityInfo>>() {
            }.getType());
            //省属单位 增加此项点击事件
            pickerItems.add("省属单位点击此项");
            // Row 0 is the extra provincial-unit entry, so city rows are shifted by one.
            for (int i = 0; i < cities.size(); i++) {
                pickerItems.add(cities.get(i).getS_cityName());
            }

            AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Choosing row 0 keeps cityCode at 0, which the unit request and submit treat
                    // as a provincial unit. Example: tapping row 3 reads cities.get(2), appends
                    // its name to the region text and requests its districts.
                    if (position == 0) { //点击省属单位
                        popupWindow.dismiss();
                    } else {
                        cityCode = cities.get(position - 1).getI_cityCode();
                        cityName = cities.get(position - 1).getS_cityName();
                        // The region text grows by concatenation: province name, then city name,
                        // then district name. This combined text is what gets saved as the
                        // province name after submit.
                        mEtProvice.setText(mEtProvice.getText() + cityName);
                        popupWindow.dismiss();

                        RequestParams params2 = new RequestParams("https://newapi.learning-portal.example/api/area/AppGetListByWhere");
                        params2.setAsJsonContent(true);
                        params2.setBodyContent(JsonUtils.wrapJson("i_cityCode", cityCode));
                        apiClient.loadBaseEntitys(HttpApi.httpPost, CompleteMaterialActivity.this, "area", params2);
                    }
                }
            };
            popupWindow = new SearchPopupWindow(cityClickListener, screenWidth, halfScreenHeight, popupContentView, Gravity.BOTTOM, this, pickerItems);
            popupWindow.show();
        } else if ("area".equals(tag)) {
            pickerItems.clear();
            // Same leading-row scheme as the city list: row 0 stands for a city-level unit and
            // leaves areaCode at 0.
            pickerItems.add("市直属单位选择此项");

            final List<CountryInfo> countries = new Gson().fromJson((String) data, new TypeToken<List<CountryInfo>>() {
            }.getType());
            for (int i = 0; i < countries.size(); i++) {
                pickerItems.add(countries.get(i).getS_areaName());
            }

            AdapterView.OnItemClickListener countryClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {  //点击市直属单位
                        popupWindow.dismiss();
                    } else {
                        areaCode = countries.get(position - 1).getI_areaCode();
                        areaName = countries.get(position - 1).getS_areaName();
                        mEtProvice.setText(mEtProvice.getText() + areaName);
                        popupWindow.dismiss();

                    }

                }
            };
            popupWindow = new SearchPopupWindow(countryClickListener, screenWidth, halfScreenHeight, popupContentView, Gravity.BOTTOM, this, pickerItems);
            popupWindow.show();
        } else if (tag.equals("unit")) {
            // pickerItems is cleared here although this branch does not use it.
            pickerItems.clear();

            //自定义选择框
            final ArrayList units = (ArrayList) data;

            InputListDialog inputListDialog = new InputListDialog(this);
            inputListDialog.setTitle((CharSequence) null);
            inputListDialog.setCancelable(false);
            inputListDialog.setShowInput(true); //加输入框
            inputListDialog.setInputHint("单位不在列表中的在此填写单位全称");

            inputListDialog.setData(new ArrayList<>(units));
            inputListDialog.setAutoDismiss(false);
            // A listed pick sets the unit id and name. A typed name is validated and then stored
            // with unit id 0.
            inputListDialog.setListener(new OnItemSelectListener<MenuItemEntity>() {
                @Override
                public void onSelected(BaseDialog dialog, int position, MenuItemEntity selectData) {
                    Logger.logLong("选择了:" + selectData.getName() + "\t unitId:" + selectData.getId() + "\t position:" + position);

                    unitId = selectData.getId();
                    unitName = selectData.getName();
                    unitInput = "0"; //重置 默认选择

                    mEtUnity.setText(unitName);
                    Logger.logLong("mUnitId：" + unitId + "\t mUnit：" + unitName);

                }

                @Override
                public void onInput(BaseDialog dialog, int position, String content) {
                    Logger.logLong("输入的信息：" + content + "\t position:" + position);
                    // Typed names must be non-empty, at most 60 characters and pass
                    // isValidUnitName. Each failure shows a toast and keeps the dialog open.
                    // Example: a 61-character name stops at the length check.
                    unitInput = content;
                    //这里处理预输入的数据
                    if (TextUtils.isEmpty(unitInput)) { //为空
                        ToastUtils.show(CompleteMaterialActivity.this,
                                "请选择或者输入单位");
                        return;
                    } else {
                        if (unitInput.length() > 60) { //长度超过60
                            ToastUtils.show(CompleteMaterialActivity.this,
                                    "输入的单位名称长度过长(不可大于60个字符)");
                            return;
                        } else {
                            boolean check = PriceFormatter.isValidUnitName(unitInput);
                            Logger.logLong("输入了：" + unitInput + "\n是否符合要求：" + check);
                            if (!check) {
                                Logger.logLong("请输入最少4个中文且字母或数字不能超过5个");
                                ToastUtils.show(CompleteMaterialActivity.this,
                                        "请输入最少4个中文且字母或数字不能超过5个");
                                return;
                            }

                        }

                    }

                    //符合要求
                    unitId = 0; //默认0
                    // Only this typed-name path dismisses the dialog explicitly.
                    unitName = unitInput;
                    mEtUnity.setText(unitInput);
                    dialog.dismiss();//选择之后主动调用一次 dismiss
                    Logger.logLong("输入的结果：" + unitName + " \t mUnitId:" + unitId);

                }
            });
            inputListDialog.show();

        } else if (tag.equals("send_code")) {
            // The code returned by the server is kept in prefs under phoneCode for the commit
            // comparison. The pending phone becomes the number that code belongs to.
            CodeEntity codeEntity = (CodeEntity) data;
            prefs.putString("phoneCode", codeEntity.getData() + "");
            ToastUtils.show(this, "发送成功");
            mCountDownTimer = new CountdownTimerHelper(mBtnCode);
            mCountDownTimer.start();
            sentPhone = pendingPhone;
        } else if (tag.equals("user_wscommit")) {
            // After a successful submit, the cached record is updated field by field and saved
            // under loginStr, so later reads of that key reflect the submitted values.
            ToastUtils.show(this, "提交成功");

            //重新保存数据
            if (loginData != null) {
                loginData.setS_realname(realName);
                loginData.setI_provinceCode(provinceCode);
                // The combined region text from the field is stored as the province name, while
                // city and area names are stored separately.
                loginData.setS_provinceName(mEtProvice.getText().toString().trim());
                loginData.setI_cityCode(cityCode);
                loginData.setS_cityName(cityName);
                loginData.setI_areaCode(areaCode);
                loginData.setS_areaName(areaName);
                loginData.setI_unitsid(unitId);
                loginData.setS_unitsName(unitName);
                loginData.setS_mobile(mobile);
                loginData.setI_majorId(majorId);
                loginData.setS_majorName(majorName);
                //单位信用代码
                loginData.setS_socialCreditCode(socialCreditCode); //需要
                //单位性质
                loginData.setI_unitNature(unitNature); //需要

                //执法证书编号
                if("1".equals(loginData.getI_enforcementNo())){
                    loginData.setS_enforcementNo(enforcementNo);
                }

                //保存数据到缓存 loginStr
                String loginJsonFromJavaBeans = JsonUtils.toJson(loginData);
                prefs.putString("loginStr", loginJsonFromJavaBeans);

                Logger.logLong("完善资料返回数据保存 json ： " + loginJsonFromJavaBeans);
            }

            // Opened with flag 1, the screen just closes; otherwise it goes to the login screen
            // through navigator.
            Intent intent = new Intent();
            //跳转回登录界面
            if ("1".equals(fromFlag)) {
                finish();
            } else {
                intent.setClass(this, LogInActivity.class);
                navigator.startNext(this, intent, false);
            }

        } else if (tag.equals("marjor")) {
            pickerItems.clear();
            // Only majors with a non-empty display name are listed. shownMajor is filled in step
            // with pickerItems, so a row position maps straight to its entry. Example: with three
            // majors where the second has an empty display name, row 1 is the third major.
            List<MajorEntity.DataBean> major = (List<MajorEntity.DataBean>) ((MajorEntity) data).getData();

            Logger.logLong("完善返回数据 ："+major.toString());
            final List<MajorEntity.DataBean> shownMajor = new ArrayList<>();

            for (int i = 0; i < major.size(); i++) {

                Logger.logLong("专业 ： "+major.get(i).getS_majorName()+ "\t 专业显示名称：" + major.get(i).getS_showName());
                if(major.get(i).getS_showName() != null && !major.get(i).getS_showName().equals("")) {
                    Logger.logLong("不为空专业 ： " + major.get(i).getS_showName());
                    pickerItems.add(major.get(i).getS_showName());
                    shownMajor.add(major.get(i));
                }

            }

            AdapterView.OnItemClickListener provinceClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The display name, not the major name, is kept as majorName and later saved.
                    majorId = shownMajor.get(position).getI_majorId();
                    majorName = shownMajor.get(position).getS_showName();

                    mEtProfession.setText(parent.getAdapter().getItem(position).toString());
                    popupWindow.dismiss();
                    //弹出提示框
                    showMajorWarning();

                }
            };
            // An empty filtered list shows a toast instead of a popup.
            if(pickerItems.size() == 0){
                ToastUtils.show(this, "所选城市没有专业");
            }else {
                // 弹出选择框
                popupWindow = new SearchPopupWindow(provinceClickListener, screenWidth, halfScreenHeight, popupContentView, Gravity.BOTTOM, this, pickerItems);
                popupWindow.show();
            }

        }

    }

    @Override
    protected int getLayoutId() {
        // Same layout as the ContentView annotation on the class.
        return R.layout.activity_complete_material;
    }
}
