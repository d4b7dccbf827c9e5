/*
 * Shows an invoice request form in one of two modes, chosen by the "pageTag" extra: "tag_details"
 * shows a stored invoice, parsed from the JSON in the "info" extra, as a read-only form with the
 * submit button hidden; any other value prefills name, unit and phone from saved login preferences
 * and lets the user apply. The String fields are the state shared between the form and the
 * request: initData loads them and writes them into the inputs, and onClick copies the trimmed
 * input text back into them. isFormIncomplete then checks those fields and
 * submitInvoiceApplication sends them as a JSON body. onSuccess and onFailure react only to the
 * result of that submit request. The radio selection, kept in invoiceType, decides whether the
 * company fields are required and sent.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.BaseEntitys;
import com.example.administrator.yiluxue.ui.entity.InvoiceDataBean;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发票申请
 */

@ContentView(R.layout.activity_order_invoice)
public class OrderInvoiceActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.include_order_invoice_request)
    private LinearLayout includeView;
    @ViewInject(R.id.order_invoice_commitBtn)
    private Button mBtnCommit; // 提交申请
    @ViewInject(R.id.order_invoice_typeRg)
    private RadioGroup radioGroup; // 单选组件
    @ViewInject(R.id.order_invoice_qyLin)
    private LinearLayout qyLin; // 企业资格
    @ViewInject(R.id.order_invoice_nameEdit)
    private EditText nameEdit; // 用户姓名
    @ViewInject(R.id.order_invoice_unitEdit)
    private EditText unitEdit; // 单位名称
    @ViewInject(R.id.order_invoice_codeEdit)
    private EditText nsrCodeEdit; // 纳税人识别号
    @ViewInject(R.id.order_invoice_bankEdit)
    private EditText bankEdit; // 开户行
    @ViewInject(R.id.order_invoice_bankNumEdit)
    private EditText bankCodeEdit; // 开户行账号
    @ViewInject(R.id.order_invoice_address_phone)
    private EditText mAddressPhone; // 注册地址及联系电话
    @ViewInject(R.id.order_invoice_yearEdit)
    private EditText yearEdit; // 开票学年
    @ViewInject(R.id.order_invoice_addressEdit)
    private EditText addressEdit; // 邮寄地址
    @ViewInject(R.id.order_invoice_emailEdit)
    private EditText emailEdit; // 电子邮箱
    @ViewInject(R.id.order_invoice_teleEdit)
    private EditText teleEdit; // 联系电话
    @ViewInject(R.id.et_invoice_remark)
    private EditText mEtRemark; // 备注
    private String orderCode; // 订单号
    private String total; // 订单金额
    /**
     * Defaults to the company type, so the company checks apply until the radio group or
     * fillFormFields sets it to "2".
     */
    private String invoiceType = "1"; // 发票类型：1企业，2个人
    private String years;//开票年份
    /**
     * Stays empty in request mode; only "tag_details" switches the screen into read-only detail
     * mode.
     */
    private String pageTag = ""; // 开启页面的标签
    private String remark;
    private InvoiceDataBean invoiceBean;
    private String infoJson;
    //学年列表
    private ArrayList<String> yearList;
    private String stuName; //  学生姓名
    /**
     * Set to "企业" or "个人" on submit, or read from stored details, where fillFormFields maps it
     * back onto the radio group.
     */
    private String payable = ""; // 付款单位
    private String companyName; // 单位名称
    private String creditCode; // 社会信用代码
    private String bankName; // 开户行名称
    private String bankAccount; // 开户行账号
    private String accountAddress; // 注册地址及联系电话
    private String mobile; // 手机号码
    private String address; // 联系地址
    private String email; // 电子邮箱


    /**
     * The only source of the entries that initYearList copies into yearList.
     */
    final String[] yearOptions={"2021"};

    /**
     * 禁用/恢复视图修改编辑
     */
    private void setFormEditable(boolean enable) {
        Logger.logLong("是否启用视图修改/编辑 enable：" + enable);
        setEditTextEditable(unitEdit, enable);
        setEditTextEditable(nsrCodeEdit, enable);
        setEditTextEditable(bankEdit, enable);
        setEditTextEditable(bankCodeEdit, enable);
        setEditTextEditable(mAddressPhone, enable);
        setEditTextEditable(yearEdit, enable);
        setEditTextEditable(addressEdit, enable);
        setEditTextEditable(emailEdit, enable);
        setEditTextEditable(teleEdit, enable);
        setEditTextEditable(mEtRemark, enable);
        // radioGroup视图恢复
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setFocusable(enable);
            radioGroup.getChildAt(i).setClickable(enable);
        }
    }

    // 设置输入框是否可编辑
    private void setEditTextEditable(EditText editText, boolean enable){
        // Turning off focus, click and cursor stops user editing, but setText still works, which
        // is how fillFormFields fills locked fields.
        editText.setFocusable(enable);
        editText.setClickable(enable);
        editText.setCursorVisible(enable);
    }

    /**
     * 校验表单，有缺项时返回 true
     */
    private boolean isFormIncomplete() {
        if (invoiceType.equals("1")) {
            if (TextUtils.isEmpty(companyName)) {
                showToast("请填写单位名称");
                return true;
            }
            if (TextUtils.isEmpty(creditCode)) {
                showToast("请填写社会信用代码");
                return true;
            }
            // The length is counted after trimming; for example, a 17-character code fails here
            // and a code of exactly 18 characters passes.
            if (creditCode.trim().length() != 18) {
                showToast("请填写正确的18位社会信用代码");
                return true;
            }
            if (TextUtils.isEmpty(bankName)) {
                showToast("请填写开户行");
                return true;
            }
            if (TextUtils.isEmpty(bankAccount)) {
                showToast("请填写开户行账号");
                return true;
            }
        }
        if (TextUtils.isEmpty(years)) {
            showToast("请选择学习年份");
            return true;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请填写联系地址");
            return true;
        }
        if (TextUtils.isEmpty(email)) {
            showToast("请填写电子邮箱");
            return true;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("请填写联系电话");
            return true;
        }
        // Runs after the empty check, so a blank phone number gets the "fill in" message rather
        // than the format message.
        if (!PriceFormatter.isMobile(mobile)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return true;
        }

        return false;
    }

    /**
     * 提交发票申请
     */
    private void submitInvoiceApplication() {
        RequestParams params = new RequestParams("https://newapi.example/api/invoice/ApplicationInvoice");
        Map<String, Object> map= new LinkedHashMap();
        map.put("orderCode",orderCode);
        if (invoiceType.equals("1")) {//1企业
            payable = "企业";
        } else if (invoiceType.equals("2")) {//2个人
            payable = "个人";
            companyName = "";
            creditCode = "";
            bankName = "";
            bankAccount = "";
            accountAddress = "";
        }

        map.put("payable",payable);
        map.put("mobile",mobile);
        map.put("address",address);
        map.put("email",email);
        map.put("years",years);
        map.put("companyName",companyName);
        map.put("creditCode",creditCode);
        map.put("accountBank",bankName);
        map.put("bankAccountNumber",bankAccount);
        map.put("accountAddress",accountAddress);
        map.put("remark",remark);
        // The map is sent as the raw request body and marked as JSON content, not as form
        // parameters.
        String jsonMap = JsonUtils.toJsonMap(map);
        Logger.logLong("申请发票入参："+params+"\njsonMap："+jsonMap);
        params.setBodyContent(jsonMap);
        params.setAsJsonContent(true);
        // The same address string passed here is what onSuccess and onFailure compare their "from"
        // argument against.
        new HttpApi(OrderInvoiceActivity.this).submitData(OrderInvoiceActivity.this, "https://newapi.example/api/invoice/ApplicationInvoice", params);
    }
    /**
     * 从发票详情中读取各字段
     */
    private void readInvoiceDetails() {
        if (null == invoiceBean) {
            return;
        }
        orderCode = invoiceBean.getS_orderCode();
        payable = invoiceBean.getS_payable();
        stuName = invoiceBean.getS_stuName();
        companyName = invoiceBean.getS_companyName();
        accountAddress = invoiceBean.getS_accountAddress();
        creditCode = invoiceBean.getS_socialCreditCode();
        bankName = invoiceBean.getS_accountBank();
        bankAccount = invoiceBean.getS_bankAccountNumber();
        years = invoiceBean.getI_year() + "";
        address = invoiceBean.getS_contactAddress();
        email = invoiceBean.getS_email();
        mobile = invoiceBean.getS_mobile();
        remark = invoiceBean.getS_remark();
    }
    /**
     * 读取页面传入的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("order") && intent.hasExtra("total")) {
            orderCode = intent.getStringExtra("order");
            total = intent.getStringExtra("total");
        }
        if (intent.hasExtra("payTime")) {
            String payTime = intent.getStringExtra("payTime");
            final String payTimeDate = DateUtils.formatTime(payTime, "s", "yyyy");
            Logger.logLong("payTime：" + payTime + " , payTimeDate：" + payTimeDate);
        }
        if (intent.hasExtra("pageTag")) {
            pageTag = intent.getStringExtra("pageTag");
        }
        if (intent.hasExtra("info")) {
            infoJson = intent.getStringExtra("info");
        }

        if ("tag_details".equals(pageTag)) {
            setTitleText("发票详情");
            invoiceBean = JsonUtils.fromJson(infoJson, InvoiceDataBean.class);
            readInvoiceDetails();
        } else {
            // Request mode prefills the name from the "userName" preference, and the company and
            // phone from the login JSON stored under "loginStr".
            stuName = prefs.getString("userName", "");
            String loginStr = prefs.getString("loginStr", "");
            LoginInfo.DataBean loginBean = JsonUtils.fromJson(loginStr, LoginInfo.DataBean.class);
            companyName = loginBean.getS_unitsName();
            mobile = loginBean.getS_mobile();
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // type=1企业，type=2自然人
        if (checkedId == R.id.order_invoice_qyBtn) {
            invoiceType = "1";
            qyLin.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.order_invoice_grBtn) {
            invoiceType = "2";
            qyLin.setVisibility(View.GONE);
        }
    }
    @Override
    public void onSuccess(String from, Object entity) {
        super.onSuccess(from, entity);
        if ("https://newapi.example/api/invoice/ApplicationInvoice".equals(from)) {
            showToast("提交完成：" + ((BaseEntitys) entity).getData());
            finish();
        }
    }
    @Override
    public void onFailure(String from, Object entity) {
        super.onFailure(from, entity);
        // Leaves the screen open so the user can correct the form and try again.
        if ("https://newapi.example/api/invoice/ApplicationInvoice".equals(from)) {
            showToast("提交失败：" + entity.toString());
        }
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initData() {
        readIntentExtras();
        if (!TextUtils.isEmpty(stuName)) {
            nameEdit.setText(stuName);
            setEditTextEditable(nameEdit, false);
        } else {
            nameEdit.setText("");
            setEditTextEditable(nameEdit, true);
        }
        // Unit and phone are filled in both modes, from login data or from the stored invoice.
        unitEdit.setText(companyName);
        teleEdit.setText(mobile);

        //详情标签界面初始化布局
        if ("tag_details".equals(pageTag)) {
            // The fields are filled before they are locked. INVISIBLE hides the submit button but
            // keeps its space in the layout.
            fillFormFields();
            setFormEditable(false);
            mBtnCommit.setVisibility(View.INVISIBLE);
        } else {
            setFormEditable(true);
            mBtnCommit.setVisibility(View.VISIBLE);
        }
    }
    /**
     * A payable value other than the two known labels leaves the radio group and invoiceType as
     * they were.
     */
    private void fillFormFields() {
        if ("企业".equals(payable)) {
            invoiceType = "1";
            radioGroup.check(R.id.order_invoice_qyBtn);
            qyLin.setVisibility(View.VISIBLE);
        } else if ("个人".equals(payable)) {
            invoiceType = "2";
            radioGroup.check(R.id.order_invoice_grBtn);
            qyLin.setVisibility(View.GONE);
        }

        nsrCodeEdit.setText(creditCode);
        bankEdit.setText(bankName);
        bankCodeEdit.setText(bankAccount);
        mAddressPhone.setText(accountAddress);
        yearEdit.setText(years);
        addressEdit.setText(address);
        emailEdit.setText(email);
        mEtRemark.setText(remark);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(OrderInvoiceActivity.this, includeView);
    }

    @Override
    protected void initView() {
        // Injection must come first, or radioGroup would still be null when the listener is
        // registered.
        x.view().inject(this);
        setTitleText("发票申请");

        setupBackButton(OrderInvoiceActivity.this, "");
        radioGroup.setOnCheckedChangeListener(OrderInvoiceActivity.this);

        // 学年下拉数据
        initYearList();
    }
    @Event(R.id.order_invoice_commitBtn)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_invoice_commitBtn: // 提交申请
                String realName = getTrimmedText(nameEdit);
                companyName = getTrimmedText(unitEdit);
                creditCode = getTrimmedText(nsrCodeEdit);
                bankName = getTrimmedText(bankEdit);
                bankAccount = getTrimmedText(bankCodeEdit);
                accountAddress = getTrimmedText(mAddressPhone);
                years = getTrimmedText(yearEdit);
                address = getTrimmedText(addressEdit);
                email = getTrimmedText(emailEdit);
                mobile = getTrimmedText(teleEdit);
                remark = getTrimmedText(mEtRemark);
                Logger.logLong("mRemarkMsg："+remark);
                if (isFormIncomplete()) {
                    return;
                }
                submitInvoiceApplication();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_invoice;
    }
    // 初始化学年列表
    private void initYearList() {
        View contentView = getLayoutInflater()
                .inflate(R.layout.activity_order_invoice, null);
        // 获取屏幕宽、高
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int halfHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
        yearList = new ArrayList<String>();
        yearList.addAll(Arrays.asList(yearOptions));
    }


    /**
     * Trimming makes whitespace-only input count as empty in isFormIncomplete.
     */
    private String getTrimmedText(EditText text) {
        return text.getText().toString().trim();
    }
}
