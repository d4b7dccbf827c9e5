/*
 * Opens an online customer-service chat from a button. initData builds a chat user id and name,
 * applies the chat SDK's theme, and sets up the shared KfStartHelper with this activity and a
 * request base. The button then starts the chat with the access id, the name and the id. When a
 * "uid" preference is saved, the id is derived from it, so the same user gets the same id and name
 * each time.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;

import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 咨询在线客服
 */
@ContentView(R.layout.activity_qservice)
public class QserviceActivity extends BaseActivity2 {

    @ViewInject(R.id.qservice_btn)
    private TextView mqServiceBtn;

    @ViewInject(R.id.tv_title)
    private TextView titleTv;

    @ViewInject(R.id.include_qservice_view)
    private LinearLayout includeView;

    private String hotlinePhone = "4000000000";//客服电话号码

    private final String kfAppId = "YOUR_KF_ACCESS_ID";//在线客服 accessId

    private String userName = "";

    private String userId = "";

    private KfStartHelper kfHelper ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qservice;
    }

    @Override
    protected void initData() {
        initChatUserInfo();
        
        setTheme(R.style.ykfsdk_KFSdkAppTheme);
        initKfHelper();
    }

    /**
     * 生成四位数字 ID，传入一个种子时结果固定
     */
    private String generateRandomId(int... seeds) {
        // The result always lies between 1000 and 9999, since nextInt(9000) yields 0 to 8999. With
        // exactly one seed, a seeded Random is used, so the same seed always gives the same id;
        // otherwise the value changes on every call.
        Random random = new Random();
        return Integer.toString((seeds.length == 1 ? new Random(seeds[0]) : random).nextInt(9000) + 1000);
    }

    private void initKfHelper() {
        kfHelper = KfStartHelper.getInstance();
        // The helper is a shared instance; it is bound to this activity here, and its base request
        // address is set before any chat can start.
        kfHelper.setHelper(this);
        //设置请求地址为 RequestUrl.Tencent_REQUEST
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
    }

    private void initChatUserInfo() {
        String uidStr = prefs.getString("uid", "");
        Logger.logLong("uidStr 0000:" + uidStr);
        String randomUserId = generateRandomId();
        Logger.logLong("randomId 0000:" + randomUserId);
        // An empty or blank uid keeps the unseeded id; a uid that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        if (null != uidStr && uidStr.trim().length() > 0) {
            randomUserId = generateRandomId(Integer.parseInt(uidStr));
        }
        Logger.logLong("userId 1111:" + userId + "\t userName:" + userName);
        this.userId = randomUserId;
        // The name is "用户" followed by the id; for example, id 4821 gives 用户4821.
        this.userName = "用户" + this.userId;
        Logger.logLong("userId 2222:" + userId + "\t userName:" + userName);

        Logger.logLong("randomId 1111:" + randomUserId);
    }

    @Event(value = {R.id.btn_left, R.id.qservice_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.qservice_btn:
                Logger.logLong("咨询在线客服 00000");
                // startChat uses the kfHelper set in initKfHelper, so it relies on initData having
                // run first.
                startChat(kfHelper);
                Logger.logLong("咨询在线客服 11111");
                break;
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
        titleTv.setText("客服咨询");
    }

    private void startChat(KfStartHelper kfStartHelper) {
        //跳转到会话页面
        kfStartHelper.initSdkChat(kfAppId, this.userName, this.userId);

    }

}
