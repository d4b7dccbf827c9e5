/*
 * Collects a recipient name, mobile number and address, checks them in order, encrypts the phone
 * and address with CryptoUtils, and sends them as a deliveryadd action through HttpApi under the
 * tag add_address. The request also carries the user's guid and uid from prefs. onSuccess toasts
 * and closes the screen, while onFailure toasts and keeps the form open for another try. Tapping
 * btn_left closes the screen without sending.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.CryptoUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_add_address)
public class AddAddressActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.txt_right)
    private TextView tv_right;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_address)
    private EditText et_address;

    @ViewInject(R.id.include_placeholder_add_address)
    private LinearLayout includeView;


    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields; every view access in the methods below relies on this
        // having run first.
        x.view().inject(this);
        tv_title.setText("新增收货地址");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(getString(R.string.done));
    }

    @Event(value = {R.id.btn_left, R.id.txt_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:

                submitAddress();
                break;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * name, empty phone, phone rejected by PriceFormatter.isMobile, then empty address. Values are
     * trimmed first, so input of only spaces counts as empty.
     */
    private void submitAddress() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (name == null || "".equals(name)) {
            ToastUtils.show(this, "请输入收货人姓名");
            return;
        }

        if (phone == null || "".equals(phone)) {
            ToastUtils.show(this, "请输入收货人手机号");
            return;
        }
        if (!PriceFormatter.isMobile(phone)) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }

        if (address == null || "".equals(address)) {
            ToastUtils.show(this, "请输入收货人地址");
            return;
        }
        // 手机号和地址加密后提交
        try {
            // Only phone and address are encrypted; the name is sent as typed after trimming. If
            // either call throws, the trace is printed and sending goes on with whatever values
            // phone and address hold at that point.
            phone = CryptoUtils.encrypt(phone, "YOUR_KEY");
            address = CryptoUtils.encrypt(address, "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // guid and uid fall back to an empty string when absent from prefs and are sent as they
        // are.
        RequestParams params = new RequestParams("https://api.service.example/api/usersService.aspx");
        params.addBodyParameter("action", "deliveryadd");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("name", name);
        params.addBodyParameter("phoneNum", phone);
        params.addBodyParameter("address", address);
        // This screen sends only this one request, so onSuccess and onFailure below do not look at
        // the tag.
        new HttpApi(this).addToCart(HttpMethod.GET, this, "add_address", params);

    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        ToastUtils.show(this, "添加地址成功");
        // When this screen was opened from AddressActivity, finishing lets that screen reload its
        // list in onRestart.
        finish();
    }

    @Override
    public void onFailure(String tag, Object object) {
        super.onFailure(tag, object);
        ToastUtils.show(this, "添加地址失败");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }
}
