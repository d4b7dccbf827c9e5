/*
 * Shows the expert-category screening dialog layout and closes the screen when its left panel is
 * tapped; all wiring happens in initView.
 */
package com.example.administrator.yiluxue.ui;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.AppConfig;
import com.example.administrator.yiluxue.utils.DebugLog;

/**
 * Description:  专家分类  筛选弹框
 */

public class ProfessionalScreeningDialogActivity extends BaseActivity2 {

    /**
     * Assigned in initView from R.id.line_left, so it is null until that runs.
     */
    private LinearLayoutCompat leftLayout;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_professional_screening_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected void initView() {
        // Sets the shared global flag each time the view is set up; nothing in this class resets
        // it.
        AppConfig.flag = true;
        leftLayout = (LinearLayoutCompat) findViewById(R.id.line_left);
        LinearLayoutCompat  rightLayout = (LinearLayoutCompat) findViewById(R.id.line_right);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules teardown, so the log call below still runs.
                finish();
                DebugLog.logError("----点击测试");
            }
        });
    }
}
