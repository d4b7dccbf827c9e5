/*
 * Shows the result of a finished test from three integers in the launching intent: the score, the
 * pass mark and the maximum. initData reads them, shows or hides the score panel according to
 * AppConfig2.isScore, and picks one of three result messages. Both the confirm button and the back
 * button only close the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_testresult)
public class TestResultActivity extends BaseActivity2 {

    /* 顶部名称 */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.btn_test)
    private TextView btn_makesure;
    @ViewInject(R.id.include_testresult_view)
    private LinearLayout includeView;

    /* 考试得分 及格或不及格 */
    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.tv_result)
    private TextView tv_result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testresult;
    }

    /**
     * Each value defaults to 0 when its intent extra is absent, so with no extras score equals
     * sumScore and the full-mark message shows 0.
     */
    private int score, markScore, sumScore;


    @Event({R.id.btn_test, R.id.btn_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_test:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

        /* 接收考试页面数据 */
        score = getIntent().getIntExtra("score", 0);
        markScore = getIntent().getIntExtra("markScore", 0);
        sumScore = getIntent().getIntExtra("sumScore", 0);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_topview);
        if (AppConfig2.isScore == 1){
            relativeLayout.setVisibility(View.VISIBLE);
            tv_score.setText(score + "");
        }else {
            // INVISIBLE rather than GONE keeps the panel's space, so the views below do not shift.
            relativeLayout.setVisibility(View.INVISIBLE);
        }


        //显示考试结果
        if (score == sumScore) {
            tv_result.setText( "恭喜您！满分" + sumScore + "分！");
        } else if (score < markScore) {
            tv_result.setText( getString(R.string.weitongguo));
        } else {
            tv_result.setText( getString(R.string.tongguo));
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        // ViewInject fields stay null until this injection runs, so it must come before setText.
        x.view().inject(this);
        tv_title.setText("考试结果");
    }
}
