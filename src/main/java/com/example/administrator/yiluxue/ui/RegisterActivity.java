/*
 * Collects a new user's registration details, checks them on the device, and posts them to the
 * registration endpoint. Every server reply comes back through onSuccess or onFailure and is
 * routed by the tag string given with the request. Tapping the location field clears any earlier
 * location and unit, then fetches provinces. Picking an item in each popup starts the next fetch,
 * province then city then area, and each level's popup shares one option list. The verification
 * code path runs a phone check first, and the SMS is sent from the failure callback. The code and
 * phone kept in prefs are compared on submit, and a successful registration stores the profile and
 * opens the login screen.
 */
package com.example.administrator.yiluxue.ui;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.administrator.yiluxue.utils.ChannelUtils;
import com.example.administrator.yiluxue.utils.CountdownTimerHelper;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.SearchPopupWindow;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;
import com.example.administrator.yiluxue.view.dialog.InputListDialog;
import com.example.administrator.yiluxue.view.dialog.OnItemSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity2 implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.et_name)
    private EditText mEtName; //姓名

    @ViewInject(R.id.et_account)
    private EditText mEtAccount;//身份证号

    @ViewInject(R.id.et_pwd)
    private EditText mEtPwd; //输入密码

    /**
     * Manual gender toggles; their choice is overwritten at submit whenever a gender can be
     * derived from the ID number.
     */
    @ViewInject(R.id.btn_male)
    private TextView mBtn_male;

    @ViewInject(R.id.btn_female)
    private TextView mBtn_female;

    @ViewInject(R.id.et_client_encod)
    private EditText mEtEncode; //客户编码

    /**
     * Shows the chosen location as one concatenated string: the province name, then the city and
     * area names appended as they are picked.
     */
    @ViewInject(R.id.et_province)
    private TextView mEtProvice;

    @ViewInject(R.id.et_profession)
    private TextView mEtProfession; //专业

    @ViewInject(R.id.et_phone)
    private EditText mEtPhone; //电话

    @ViewInject(R.id.et_code)
    private EditText mEtCode; //验证码

    @ViewInject(R.id.btn_sendCode)
    private Button mBtnCode; //验证码按钮

    @ViewInject(R.id.et_unity)
    private TextView mEtUnity; //单位

    @ViewInject(R.id.tv_title)
    private TextView mTitle;//标题
    /**
     * Passed to the immersion helper in initImmersionBar.
     */
    @ViewInject(R.id.include_register_view)
    private LinearLayout includeView;
    /**
     * Created in initData; the location and unit requests use it, so initData must run before any
     * click is handled.
     */
    private HttpApi apiClient;
    private String realName, idNumber, password, customerCode, phone;
    /**
     * gender -1 means not yet known; a code of 0 means no level chosen, and 0 for city or area is
     * sent as-is to mean a province-level or city-level unit.
     */
    private int gender = -1, provinceCode, cityCode, areaCode;
    /**
     * Names kept for the saved profile after a successful registration; null until a city or area
     * is picked.
     */
    private String cityName, areaName;
    //手动输入的单位名称
    private String unitInput;
    /**
     * Single option list shared by every popup; each response clears it and refills it, so a popup
     * built earlier sees its rows replaced.
     */
    public ArrayList<String> optionList;
    /**
     * unitId > 0 means a unit was picked from the list; unitInput is null when nothing is chosen,
     * "0" after a list pick, and the typed name after manual entry.
     */
    private int unitId, majorId;
    private String unitName, majorName;
    /**
     * Holds the popup most recently built; each location or major response replaces it, and the
     * major warning dialog may re-show it.
     */
    private SearchPopupWindow popupMenu;
    /**
     * A separate inflated copy of the layout, used only as the anchor view passed to each popup.
     */
    private View popupAnchorView;
    private CountdownTimerHelper countdownTimer;

    /**
     * Screen width and half the screen height, measured once in initView and passed as the popup
     * size.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Only checked in initData, where the result is just logged.
     */
    public static final String[] PERMISSIONS_SMS = {
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS
    };
    @ViewInject(R.id.protocol_check)
    private CheckBox protocol_check;//协议选择框

    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.btn_left, R.id.et_province, R.id.et_unity, R.id.btn_commit, R.id.et_profession, R.id.btn_male, R.id.btn_female,
            R.id.btn_sendCode, R.id.tv_register_user_agreement, R.id.privacyprotocol_tv})
    private void onClick(View view) {
        // One params variable is reused by every case that builds a request.
        RequestParams params;
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.et_profession://专业
                // Majors are listed per customer number, so an empty customer code stops here with
                // a toast and no request.
                customerCode = mEtEncode.getText().toString().trim();
                if ("".equals(customerCode) || customerCode.isEmpty()) {
                    ToastUtils.show(this, "客户编码不能为空！");
                    return;
                }
                params = new RequestParams("https://newapi.example/api/CustomerMajor/GetListBycustomerNo");
                String json2 = JsonUtils.wrapJson("s_customerNo", customerCode);
                params.setAsJsonContent(true);
                params.setBodyContent(json2);
                Logger.logLong("***专业params2 =" + params + " , json : " + json2);
                // The "marjor" tag must match the case label in onSuccess exactly for the list to
                // appear.
                new HttpApi(this).getMajor(HttpApi.httpPost, this, "marjor", params);
                break;
            case R.id.et_province: //省份
                // Choosing a province again resets every location level and the unit, since the
                // unit list depends on the location; this keeps an old city or area code from
                // pairing with a new province.
                mEtUnity.setText(""); //单位清空
                unitId = 0;
                unitName = null;
                unitInput = null;
                provinceCode = 0;
                mEtProvice.setText("");
                cityCode = 0;
                cityName = null;
                areaCode = 0;
                areaName = null;
                params = new RequestParams("https://newapi.example/api/Province/AppGetListByWhere");
                apiClient.getProvinces(HttpApi.httpPost, this, "provice", params);
                break;
            case R.id.et_unity: //单位
                // Only a province is required; the city and area codes are clamped to 0 below,
                // which asks for units at province or city level.
                if (provinceCode <= 0) {
                    ToastUtils.show(this, "请先选择省市县");
                    return;
                }
                if (cityCode <= 0) {
                    cityCode = 0;
                }
                if (areaCode <= 0) {
                    areaCode = 0;
                }
                params = new RequestParams("https://newapi.example/api/Department/GetListByWhere_APP");
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("i_provinceCode", provinceCode);
                map2.put("i_cityCode", cityCode);
                map2.put("i_areaCode", areaCode);
                params.setAsJsonContent(true);
                params.setBodyContent(JsonUtils.toJsonMap(map2));
                apiClient.getUnitInfo(HttpApi.httpPost, this, "unit", params);
                break;
            case R.id.btn_commit: //提交信息
                //判断合法性
                //获取18位身份证
                idNumber = mEtAccount.getText().toString().trim();
                //密码
                password = mEtPwd.getText().toString().trim();
                //客户编码
                customerCode = mEtEncode.getText().toString().trim();


                //密码判断
                //1.密码不能为空
                //2. 密码不能为身份证后六位
                //3. 密码需符合校验规则
                if (!PriceFormatter.isIdCard(idNumber)) {// 判断
                    // Checks run in a fixed order and stop at the first failure with a single
                    // toast. The ID must pass first, because later steps take its last six
                    // characters and derive the gender from it.
                    ToastUtils.showLong(this, "请输入正确的18位身份证号");
                    return;
                }

                if (TextUtils.isEmpty(password)) {// 判断密码
                    ToastUtils.showLong(this, "请填写密码");
                    return;
                }

                //不得等于身份证后6位
                String idNumber_6 = idNumber.substring(idNumber.length() - 6);
                // Relies on the ID check above having passed, so the string is long enough to take
                // six characters from.
                Logger.logLong("身份证后了六位:" + idNumber_6);
                // Upper-casing the password catches a lowercase x: for an ID ending in 12345X, the
                // password 12345x becomes 12345X and is rejected.
                if (password.equals(idNumber_6) || password.toUpperCase().equals(idNumber_6)) {
                    Logger.logLong("不可使用身份证号后六位作为密码 : 密码强度较低，请使用其他密码");
                    ToastUtils.show(this, "不可使用账号后六位作为密码");
                    return;
                }

                //校验密码规则
                boolean passWord = PriceFormatter.isPasswordInvalid(this, password, 8, true);
                // A true result means the password failed the rule; here only a log line is
                // written before returning.
                if (passWord) {
                    Logger.logLong("输入的密码不符合校验规则！");
                    return;
                }

                //判断姓名 - 非空 - 有输入姓名
                realName = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showLong(this, "请填写姓名");
                    return;
                }

                //姓名 限定长度
                if (!PriceFormatter.isChineseName(realName, 15)) {
                    ToastUtils.showLong(this, "姓名请输入中文且不得超过15个字！");
                    return;
                }
                //根据身份证获取性别值
                String s_gender = PriceFormatter.getGender(idNumber);
                // A gender derived from the ID overrides any button choice, so tapping female with
                // an ID that yields male still sends 0. If neither value comes back, gender keeps
                // its earlier value, and -1 is only logged and still sent.
                if ("男".equals(s_gender)) {
                    gender = 0;
                } else if ("女".equals(s_gender)) {
                    gender = 1;
                }

                Logger.logLong("性别没选择 -  替换成自动识别18位身份证号：" + s_gender + "\t mGender:" + gender);
                if (gender < 0) {
                    Logger.logLong("性别计算出错了");
                }

                //判断单位省份
                if (provinceCode <= 0) {
                    ToastUtils.showLong(this, "请选择省份");
                    return;
                }
                //判断单位是否-有选择- 和 自定义单位名称
                if (unitId <= 0 && unitInput == null) {
                    // Passes when a list unit was picked (unitId > 0) or when unitInput holds
                    // anything; a list pick sets unitInput to "0", so either path clears this
                    // check.
                    ToastUtils.showLong(this, "请选择单位");
                    return;
                }

                //单位用户标识-客户编码
                if (customerCode == null || "".equals(customerCode)) {
                    ToastUtils.showLong(this, "请输入客户编码");
                    return;
                }
                //判断专业id
                majorName = mEtProfession.getText().toString().trim();
                // Both the id set by the popup and the visible text are required, so a major that
                // was picked and then cleared from the field is rejected.
                if (majorId <= 0 || TextUtils.isEmpty(majorName)) {
                    ToastUtils.showLong(this, "请选择专业");
                    return;
                }
                // 判断手机号是否合法
                phone = mEtPhone.getText().toString().trim();
                if (!PriceFormatter.isMobile(phone)) {
                    ToastUtils.showLong(this, "请输入正确的手机号");
                    return;
                }

                //判断验证码是否非空
                String strCode = mEtCode.getText().toString().trim();
                if ("".equals(strCode)) {
                    ToastUtils.showLong(this, "请输入验证码");
                    return;
                }
                //验证码获取的验证码 和 自己输入一样，可提交
                String phonecode = prefs.getString("phoneCode", "");
                // The entered code must equal the one stored by send_code, and the phone must
                // equal the one stored when the code was requested. If the number is edited after
                // the code was sent, this check fails even when the code is right.
                Logger.logLong("获取到的验证码 ：" + phonecode);
                if (!phonecode.equals(strCode) || !phone.equals(prefs.getString("phone", ""))) {
                    ToastUtils.show(this, "输入的验证码有误！");
                    return;
                }

                //协议单选框选中或未选中
                if (!protocol_check.isChecked()) {
                    // Submission is blocked here whatever the checkbox listener showed earlier.
                    ToastUtils.show(this, "请仔细阅读用户协议并同意后继续操作");
                    return;
                }
                //提交注册信息
                if (!PriceFormatter.isFastClick()) {
                    // The request is skipped when isFastClick reports true, so repeated taps in
                    // quick succession send at most one request.
                    submitRegistration();
                }

                break;
            case R.id.btn_male:
                mBtn_male.setSelected(true);
                mBtn_female.setSelected(false);
                gender = 0;
                break;
            case R.id.btn_female:
                mBtn_female.setSelected(true);
                mBtn_male.setSelected(false);
                gender = 1;
                break;
            case R.id.btn_sendCode: //发送验证码
                // No SMS is sent directly; the phone check runs first, and its failure callback
                // sends the code.
                checkPhoneExists();

                break;
            case R.id.tv_register_user_agreement:
                // Modes 1 and 2 pick the user agreement or the privacy policy page, with the
                // matching title.
                openAgreement(1, "用户协议");
                break;
            case R.id.privacyprotocol_tv:
                openAgreement(2, "隐私政策");
                break;

        }
    }

    @Override
    protected void initView() {
        // Binds the annotated fields; every view field is null until this has run.
        x.view().inject(this);
        mTitle.setText("注册");
        //弹窗容器
        popupAnchorView = this.getLayoutInflater().inflate(R.layout.activity_register, null);
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // The popup height is half the display height.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight() / 2;

        //注册页面协议文本框 监听选中未选中状态
        protocol_check.setOnCheckedChangeListener(this);

    }

    /**
     * 选框状态
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking only shows a toast; the commit path reads the checkbox state on its own.
        if (!isChecked) {
            ToastUtils.show(this, "请仔细阅读用户协议并同意后继续操作");
        }
    }

    @Override
    public void onSuccess(String method, Object result) {
        // The base class handles the result first; the switch then acts on the tag.
        super.onSuccess(method, result);
        List<ProviceInfo> provinces;
        ArrayList<CityInfo> cities;
        ArrayList<CountryInfo> areas;
        ArrayList<MajorEntity.DataBean> majors;
        switch (method) {
            case "provice":
                Logger.logLong("省：" + result);
                // Location replies are raw JSON strings parsed here with Gson, unlike the major
                // and unit replies, which arrive as parsed objects.
                optionList.clear();
                Gson gson = new Gson();
                provinces = gson.fromJson((String) result, new TypeToken<List<ProviceInfo>>() {
                }.getType());
                for (ProviceInfo e : provinces) {
                    Logger.logLong("省name：" + e.getS_provinceName());
                    optionList.add(e.getS_provinceName());
                }

                //快捷菜单
                AdapterView.OnItemClickListener shareItemOnClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int itemId, long l) {
                        //省CODE-ID
                        provinceCode = provinces.get(itemId).getI_provinceCode();
                        Logger.logLong("点击 省id：" + provinceCode);
                        String strProvice = provinces.get(itemId).getS_provinceName();
                        //选中变更值
                        mEtProvice.setText(adapterView.getAdapter().getItem(itemId).toString());
                        //消失
                        popupMenu.dismiss();

                        //获取城市接口
                        RequestParams params = new RequestParams("https://newapi.example/api/City/AppGetListByWhere");
                        params.setAsJsonContent(true);
                        String json = JsonUtils.wrapJson("i_provinceCode", provinceCode);
                        params.setBodyContent(json);
                        // Cities are fetched through the same client method under the "city" tag,
                        // so the reply returns to this switch.
                        apiClient.getProvinces(HttpApi.httpPost, RegisterActivity.this, "city", params);
                    }
                };

                popupMenu = new SearchPopupWindow(shareItemOnClickListener, screenWidth, screenHeight, popupAnchorView,
                        Gravity.BOTTOM, this, optionList);
                popupMenu.show();

                break;
            case "city": //选择市
                optionList.clear();
                Gson gson2 = new Gson();
                cities = gson2.fromJson((String) result, new TypeToken<List<CityInfo>>() {
                }.getType());
                // A placeholder row at index 0 stands for a province-level unit, so the real
                // cities are offset by one in the list.
                optionList.add("省属单位点击此项");
                for (int i = 0; i < cities.size(); i++) {
                    optionList.add(cities.get(i).getS_cityName());
                    Logger.logLong("城市name：" + cities.get(i).getS_cityName());
                }
                //快捷菜单
                AdapterView.OnItemClickListener shareItemOnClickListener1 = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int itemId, long l) {
                        // Picking the placeholder closes the popup with cityCode left at 0, and no
                        // area request is made.
                        if (itemId == 0) {
                            //消失
                            popupMenu.dismiss();
                            return;
                        }
                        //City CODE -ID
                        cityCode = cities.get(itemId - 1).getI_cityCode();
                        //CityName
                        cityName = cities.get(itemId - 1).getS_cityName();
                        Logger.logLong("点击 城市id：" + cityCode);
                        //选中变更值
                        mEtProvice.setText(mEtProvice.getText() + cityName);
                        //消失
                        popupMenu.dismiss();

                        //获取区县接口
                        RequestParams params2 = new RequestParams("https://newapi.example/api/area/AppGetListByWhere");
                        params2.setAsJsonContent(true);
                        String json2 = JsonUtils.wrapJson("i_cityCode", cityCode);
                        params2.setBodyContent(json2);
                        apiClient.getProvinces(HttpApi.httpPost, RegisterActivity.this, "area", params2);


                    }
                };

                popupMenu = new SearchPopupWindow(shareItemOnClickListener1, screenWidth, screenHeight, popupAnchorView,
                        Gravity.BOTTOM, this, optionList);
                popupMenu.show();

                break;
            case "area": //区县
                optionList.clear();
                // As for cities, index 0 is a placeholder for a city-level unit, and real areas
                // start at index 1; itemId 3 maps to areas.get(2).
                optionList.add("市直属单位选择此项");
                Gson gson3 = new Gson();
                areas = gson3.fromJson((String) result, new TypeToken<List<CountryInfo>>() {
                }.getType());
                for (int i = 0; i < areas.size(); i++) {
                    optionList.add(areas.get(i).getS_areaName());
                }

                //快捷菜单
                AdapterView.OnItemClickListener shareItemOnClickListener2 = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int itemId, long l) {
                        // Picking the placeholder leaves areaCode at 0 and only closes the popup.
                        if (itemId == 0) {
                            //消失
                            popupMenu.dismiss();
                            return;
                        }
                        //Area CODE -ID
                        areaCode = areas.get(itemId - 1).getI_areaCode();
                        //AreaName
                        areaName = areas.get(itemId - 1).getS_areaName();
                        Logger.logLong("点击 县id：" + areaCode);
                        //选中变更值
                        mEtProvice.setText(mEtProvice.getText() + areaName);
                        //消失
                        popupMenu.dismiss();
                    }
                };
                popupMenu = new SearchPopupWindow(shareItemOnClickListener2, screenWidth, screenHeight, popupAnchorView,
                        Gravity.BOTTOM, this, optionList);
                popupMenu.show();


                break;
            case "marjor":
                //专业返回
                optionList.clear();
                // The major reply arrives already parsed as a MajorEntity, not as a JSON string.
                MajorEntity major = (MajorEntity) result;
                majors = (ArrayList<MajorEntity.DataBean>) major.getData();
                Logger.logLong("返回数据成功专业 : " + majors.toString());
                // Rows with blank names are skipped, so shownMajors is kept in step with
                // optionList for index lookup: for data [X, "", Y], option 1 maps to Y.
                final ArrayList<MajorEntity.DataBean> shownMajors = new ArrayList<>();
                for (int i = 0; i < majors.size(); i++) {
                    //专业不为空显示
                    if (majors.get(i).getS_showName() != null && !(("").equals(majors.get(i).getS_showName()))) {
                        optionList.add(majors.get(i).getS_showName());
                        shownMajors.add(majors.get(i));
                    }
                }
                Logger.logLong("mList : " + optionList.size());

                //选择专业
                AdapterView.OnItemClickListener shareItemOnClickListener3 = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int itemId, long l) {
                        //majorItem ID
                        majorId = shownMajors.get(itemId).getI_majorId();
                        majorName = shownMajors.get(itemId).getS_showName();
                        //选中变更值
                        mEtProfession.setText(adapterView.getAdapter().getItem(itemId).toString());
                        //消失
                        popupMenu.dismiss();
                        //显示提示
                        showMajorWarning();

                    }
                };

                // With no named majors, a toast is shown and no popup is built.
                if (optionList.size() == 0) {
                    //没有专业数据
                    ToastUtils.show(this, "所选城市没有专业");
                    return;
                }

                popupMenu = new SearchPopupWindow(shareItemOnClickListener3, screenWidth, screenHeight, popupAnchorView,
                        Gravity.BOTTOM, this, optionList);
                popupMenu.show();

                break;
            case "unit"://单位
                optionList.clear();
                // The unit reply arrives as a list of MenuItemEntity; the dialog gets its own copy
                // of it.
                ArrayList<MenuItemEntity> list = (ArrayList<MenuItemEntity>) result;
                //添加输入布局
                final InputListDialog unityBuilder = new InputListDialog(this);
                unityBuilder
                        .setTitle((CharSequence) null)
                        .setScrollBarVisible(false)
                        .setHideSoftInput(true)
                        //设置提示文本
                        .setInputHint("单位不在列表中的在此填写单位全称")
                        .setData(new ArrayList<>(list))
                        // 设置列表的条目点击事件
                        .setListener(new OnItemSelectListener<MenuItemEntity>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, MenuItemEntity item) {
                                Logger.logLong("选择了:" + item.getName() + "\t unitId:" + item.getId() + "\t position:" + position);
                                unitId = item.getId();
                                unitName = item.getName();
                                // "0" marks a list pick, so the submit check passes; the chosen id
                                // is sent as i_unitsid.
                                unitInput = "0";
                                mEtUnity.setText(unitName);
                                Logger.logLong("mUnitId：" + unitId + "\t mUnit：" + unitName);
                            }

                            @Override
                            public void onInput(BaseDialog dialog, int position, String name) {
                                //String name 传入输入的名称

                                Logger.logLong("输入的信息：" + name + "\t position:" + position);
                                // Typed input is rejected when empty or longer than 60 characters,
                                // then checked by isValidUnitName; each rejection leaves the
                                // dialog open.
                                if (TextUtils.isEmpty(name)) {
                                    ToastUtils.showLong(RegisterActivity.this, "请选择或者输入单位");
                                    return;
                                } else if (name.length() > 60) {
                                    //输入名称长度不可大于60个字符
                                    ToastUtils.showLong(RegisterActivity.this, "输入的单位名称长度过长(不可大于60个字符)");
                                    return;
                                } else {//校验输入的单位名称
                                    boolean flag = PriceFormatter.isValidUnitName(name);
                                    Logger.logLong("输入了：" + name + "\n是否符合要求：" + flag);

                                    if (!flag) {//格式错误
                                        Logger.logLong("请输入最少4个中文且字母或数字不能超过5个");
                                        ToastUtils.showLong(RegisterActivity.this, "请输入最少4个中文且字母或数字不能超过5个");
                                        return;
                                    }
                                    // A typed unit clears unitId to 0, and its name is sent as
                                    // s_unitname.
                                    unitInput = name;
                                    unitId = 0;
                                    unitName = unitInput;
                                    mEtUnity.setText(unitInput);
                                    // The dialog is closed only after valid typed input; the list
                                    // path does not call dismiss here.
                                    dialog.dismiss();
                                    Logger.logLong("输入的结果：" + unitName + " \t mUnitId:" + unitId);
                                }
                            }

                        })
                        .show();
                break;
            case "send_code":
                //验证码获取成功
                countdownTimer = new CountdownTimerHelper(mBtnCode);
                countdownTimer.start();
                CodeEntity code = (CodeEntity) result;
                Logger.logLong("验证码返回 ： " + code.toString());
                //数据存储
                prefs.putString("phoneCode", "" + code.getData());
                ToastUtils.show(this, "发送成功");
                break;
            case "judge_phone":
                //请求成功表示手机号已被绑定
                ToastUtils.showLong(this, "手机号已经被绑定");
                break;
            case "user_commit":
                ToastUtils.show(this, "注册成功");

                //数据存储  -- 专业名
                LoginInfo.DataBean userBeen = new LoginInfo.DataBean();
                userBeen.setS_realname(realName);
                userBeen.setS_idnumber(idNumber);
                userBeen.setI_provinceCode(provinceCode);
                userBeen.setS_provinceName(mEtProvice.getText().toString().trim());
                userBeen.setI_cityCode(cityCode);
                userBeen.setS_cityName(cityName);
                userBeen.setI_areaCode(areaCode);
                userBeen.setS_areaName(areaName);
                userBeen.setI_unitsid(unitId);
                userBeen.setS_unitsName(unitName);
                userBeen.setS_mobile(phone);
                userBeen.setI_majorId(majorId);
                userBeen.setS_majorName(majorName);
                // The profile is saved as JSON, and the plain password entered is also kept in
                // prefs.
                prefs.putString("loginStr", JsonUtils.toJson(userBeen));
                Logger.logLong("注册返回数据保存 json ： " + JsonUtils.toJson(userBeen));
                //密码存储
                prefs.putString("passWord", password);
                //跳转到登陆界面
                Intent toLogin = new Intent();
                toLogin.setClass(RegisterActivity.this, LogInActivity.class);
                // Opens the login screen through the base navigator.
                navigator.startNext(this, toLogin, false);
                break;
        }
    }

    /**
     * 提交注册信息
     */
    private void submitRegistration() {
        Logger.logLong("commitInfo 提交");
        // Sends the values that the commit branch gathered and checked.
        RequestParams params2 = new RequestParams("https://newapi.example/api/UsersInfo/AddAPPEntity");

        Map<String, Object> map2 = new HashMap<>();
        // The password is hashed before sending: for the customer code "ylxue0000001", md5Default
        // is used, and all other codes use md5.
        map2.put("s_realname", realName);
        //密码md5转换
        String md5Psw = Md5Utils.md5(password);
        //特定客户编码使用另一种转换方式
        map2.put("s_loginpwd", "ylxue0000001".equals(customerCode) ? Md5Utils.md5Default(password) : md5Psw);
        map2.put("s_idnumber", idNumber);
        map2.put("i_provinceCode", provinceCode);
        map2.put("i_cityCode", cityCode);
        map2.put("i_areaCode", areaCode);
        map2.put("i_unitsid", unitId);
        map2.put("s_email", "");
        map2.put("s_mobile", phone);
        map2.put("s_headpic", "");
        // State, major grade and the empty email, avatar and creation time are fixed values in
        // every submission.
        map2.put("i_state", 1);
        map2.put("s_createTime", "");
        map2.put("i_gender", gender);
        map2.put("i_majorgrade", 1);
        map2.put("i_majorId", majorId);
        map2.put("s_customerno", customerCode);
        map2.put("s_unitname", unitName);
        map2.put("s_RegDevice", "android");
        String json = JsonUtils.toJsonMap(map2);
        params2.setAsJsonContent(true);
        params2.setBodyContent(json);
        // Debug log only; the request itself follows.
        Log.e("jl", "注册提交");
        //提交注册信息
        new HttpApi(this).register(HttpApi.httpPost, this, "user_commit", params2);
    }

    /**
     * 判断手机号是否已经存在
     */
    private void checkPhoneExists() {
        // This text is not trimmed, unlike the re-read in onFailure.
        String strPhoneHooks = mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(strPhoneHooks) && PriceFormatter.isMobile(strPhoneHooks)) {
            RequestParams params2 = new RequestParams("https://newapi.example/api/UsersInfo/checkMobile");
            String json = JsonUtils.wrapJson("s_mobile", "" + strPhoneHooks);
            params2.setAsJsonContent(true);
            params2.setBodyContent(json);
            Logger.logLong("判断手机号是否被人绑定 params : " + params2 + " " + json);
            // Posted under the "judge_phone" tag, and both the success and failure callbacks act
            // on that tag.
            new HttpApi(this).bindPhone(HttpMethod.POST, this, "judge_phone", params2);
        } else {
            ToastUtils.show(this, "请输入正确的手机号");
        }
    }


    /**
     * 提示 - 点击专业后弹窗
     */
    private void showMajorWarning() {
        // The positive button re-shows the last popup if one exists, and the negative button only
        // closes the dialog.
        MessageDialog dialog = new MessageDialog(RegisterActivity.this);
        dialog.setTitle("温馨提示");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("重新选择");
        dialog.setMessage("所选专业就是您需要申报职称的专业，后续选课系统会根据您当前选择专业自动匹配所学课程，请您谨慎选择，您确定选择该专业吗？");
        dialog.setNegativeTextColor(getResources().getColor(R.color.price_red));
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupMenu != null) {
                    popupMenu.show();
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.build().show();
    }


    @Override
    protected int getLayoutId() {
        // Returns the same layout named in the ContentView annotation.
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // Creates the shared client and the option list; the click and callback paths dereference
        // both.
        apiClient = new HttpApi(this);
        optionList = new ArrayList<>();

        // The channel name and the SMS permission state are only logged; the branch for one
        // channel does nothing more.
        String channelName = ChannelUtils.getChannel(this, "UMENG_CHANNEL");
        Logger.logLong("渠道包标识-channelName:" + channelName);

        boolean hasSMSPermissions = XXPermissions.isGranted(this, PERMISSIONS_SMS);
        Logger.logLong("hasPermissions:" + hasSMSPermissions);
        if (!hasSMSPermissions
                && "qh360".equals(channelName)) {
            //没有权限且未选择不再提醒(询问)
            Logger.logLong("没有权限且未选择不再提醒(询问)");
        }
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersive bar to the included header view after the base setup.
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    public void onFailure(String method, Object result) {
        // A failed "judge_phone" check means the number is free, so the phone is re-read and
        // checked, then stored and sent a code.
        if (method.equals("judge_phone")) {//手机号未被绑定
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || !PriceFormatter.isMobile(phone)) {
                ToastUtils.show(this, "请输入正确的手机号");
                return;
            }
            //存储手机号
            prefs.putString("phone", phone);
            //发送验证码
            RequestParams params = new RequestParams("https://newapi.example/api/SendMobile/SendMobileCode");
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", phone);
            // The "reg" type marks this SMS as a registration code.
            map.put("s_type", "reg");
            map.put("SignName", "");
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtils.toJsonMap(map));
            Logger.logLong("****发送验证码params = " + params + ",json : " + JsonUtils.toJsonMap(map));
            new HttpApi(this).sendCode(HttpApi.httpPost, this, "send_code", params);
            return;
        }
        // Any other failure shows the result's text as a toast.
        ToastUtils.show(this, result.toString());
    }


    /**
     * 打开协议
     */
    private void openAgreement(int mode, String title) {
        // Both agreement links open the same screen, differing only in mode and title.
        PrivacyProtocolActivity.open(RegisterActivity.this, mode, title);
    }
}
