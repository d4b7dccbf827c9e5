/*
 * Displays the user agreement text bundled as a raw resource. initView finds the title bar and
 * text view, and initData reads the resource through readStream and puts the text on that view, so
 * the views must already be found when initData runs.
 */
package com.example.administrator.yiluxue.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 显示用户协议
 */
public class CompleteMaterialXieyiActivity extends BaseActivity2 {

    private LinearLayout titleBarLayout;
    private TextView agreementText;


    /**
     * Reads the stream line by line as UTF-8 and appends "\n" after each line, so "\r\n" endings
     * become "\n" and a non-empty result always ends with a newline.
     */
    private String readStream(InputStream inStream) throws IOException {
        InputStreamReader reader = new InputStreamReader(inStream, StandardCharsets.UTF_8);
        BufferedReader br = new BufferedReader(reader);
        String line;
        StringBuffer result = new StringBuffer();
        while ((line = br.readLine()) != null) {
            result.append(line);
            result.append("\n");
        }
        return result.toString();
    }

    private void showUserAgreement() {
        try {
            InputStream inStream = getResources().openRawResource(R.raw.useragreement);
            String content = readStream(inStream);
            agreementText.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        showUserAgreement();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, titleBarLayout);
    }

    @Override
    protected void initView() {
        setTitleText("用户协议");
        setupBackButton(this, "");
        titleBarLayout = findViewById(R.id.include_user_agreement_title);
        agreementText = findViewById(R.id.tv_xieyi);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_completemateralxieyi;
    }


}
