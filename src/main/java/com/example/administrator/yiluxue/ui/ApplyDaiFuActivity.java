/*
 * Lets the user name another person as payer for an order. initData reads the order code and total
 * from the launching Intent and shows them with the user's own name. Pressing Enter in the search
 * field takes an ID number, validates it and looks the person up with findallusers. A successful
 * lookup shows a masked summary of the first match, stores its id in payerId and reveals the
 * commit button. Commit then sends applypayment with that payerId and the order code, and
 * onSuccess branches on the tag to handle either reply.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.DaiFuInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_apply_daifu)
public class ApplyDaiFuActivity extends BaseActivity2 implements View.OnKeyListener {

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.tv_total)
    private TextView tv_total;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_daifuName)
    private TextView tv_daifuName;
    @ViewInject(R.id.tv_card)
    private TextView tv_card;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.btn_commit)
    private TextView btn_commit;
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.search_layout)
    private EditText et_search;
    @ViewInject(R.id.lin_placeholder_view)
    private LinearLayout placeView;
    /**
     * orderCode and total come from the Intent extras code and total; payerId stays 0 until a
     * lookup succeeds.
     */
    private String orderCode;
    private String total;
    private String idNumber;
    private int payerId;

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("code");
        total = getIntent().getStringExtra("total");
        tv_name.setText("姓    名：" + prefs.getString("userName", ""));
        tv_code.setText("订单号：" + orderCode);
        // total must be a numeric string, since Double.valueOf throws NumberFormatException
        // otherwise; the parsed value goes through PriceFormatter.format before 元 is appended.
        tv_total.setText("合计：" + PriceFormatter.format(Double.valueOf(total)) + "元");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, placeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        // Key events from the search field are handled by onKey below.
        et_search.setOnKeyListener(this);

    }

    @Event(value = {R.id.btn_left, R.id.btn_commit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_commit:
                submitDaiFuRequest();
                break;
        }
    }

    private void submitDaiFuRequest() {
        RequestParams params = new RequestParams("https://api.service.example/api/ordersService.aspx");
        params.addBodyParameter("action", "applypayment");
        params.addBodyParameter("GUID", prefs.getString("guid", ""));
        params.addBodyParameter("UID", prefs.getString("uid", ""));
        // payerId is sent as a decimal string and holds the id from the last successful lookup.
        params.addBodyParameter("payer", "" + payerId);
        params.addBodyParameter("ordercode", orderCode);
        Logger.logChunks("***params =" + params);
        new HttpApi(this).addCartItem(this, "apply_daifu", params);


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to the ACTION_DOWN of Enter, so one press, which also produces an ACTION_UP,
        // triggers only one search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

            idNumber = et_search.getText().toString().trim();
            // The field is cleared before the search, so the entered number lives on only in
            // idNumber.
            et_search.setText("");

            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            searchPayer();
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the key as
        // well.
        return false;
    }

    private void searchPayer() {
        // An invalid number stops here with a toast, and no request is sent.
        boolean validIdNumber = PriceFormatter.isIdCard(idNumber);
        if (!validIdNumber) {
            ToastUtils.show(this, "请输入正确的身份证号！");
            return;
        }
        RequestParams params = new RequestParams("https://api.service.example/api/usersService.aspx");
        params.addBodyParameter("action", "findallusers");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("idnumber", idNumber);
        new HttpApi(this).getDaiFu(this, "people_daifu", params);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);

        // apply_daifu shows the server text from object.toString() and closes the screen;
        // people_daifu fills in the payer section.
        if (tag.equals("apply_daifu")) {
            ToastUtils.show(this, object.toString());
            finish();
        } else if (tag.equals("people_daifu")) {
            DaiFuInfo info = (DaiFuInfo) object;
            // Only the first match is shown and used as the payer.
            DaiFuInfo.DataBean bean = info.getData().get(0);
            tv_info.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            btn_commit.setVisibility(View.VISIBLE);
            // 姓名、身份证号、手机号部分打码显示
            String name = bean.getName();
            // Names of 2, 3 or 4 characters keep the first character and, for 3 or 4, the last one
            // too; for example, ABC becomes A*C and ABCD becomes A**D. Names of any other length
            // are shown unmasked.
            if (name.length() == 2) {
                name = name.substring(0, 1) + "*";
            } else if (name.length() == 3) {
                name = name.substring(0, 1) + "*" + name.substring(2, 3);
            } else if (name.length() == 4) {
                name = name.substring(0, 1) + "**" + name.substring(3, 4);
            }
            tv_daifuName.setText("姓    名：" + name);

            String card = bean.getIdnumber();
            // Expects an 18-character ID: the first 2 and last 4 characters stay and the 12 in
            // between become stars, so the result is again 18 long. A shorter value makes
            // substring throw.
            String idCard = card.substring(0, 2) + "************" + card.substring(14, 18);
            tv_card.setText("身份证：" + idCard);

            String mobile = bean.getMobile();
            // Expects an 11-digit mobile number: it keeps indexes 0-2 and 7-10 and masks 3-6, so
            // 12345678901 becomes 123****8901.
            String phone = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            tv_phone.setText("手机号：" + phone);
            // Stored for submitDaiFuRequest; a later successful lookup overwrites it.
            payerId = bean.getId();
        }
    }


    @Override
    public void onFailure(String tag, Object object) {
        super.onFailure(tag, object);
        // The same text is shown whichever request failed.
        ToastUtils.show(this, "没有此用户，请重新输入");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_daifu;
    }
}
