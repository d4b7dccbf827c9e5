/*
 * Feedback screen. The user types text and taps the right-hand title button; empty or
 * whitespace-only text gets a prompt. Any other text shows a success toast and closes the screen,
 * and submitFeedback sends no network request.
 */
package com.example.administrator.yiluxue.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity2 {
    @ViewInject(R.id.et_feedback)
    private EditText et_feedBack;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.txt_right)
    private TextView tv_commit;
    /**
     * Trimmed text from the input, refreshed on each commit tap.
     */
    private String feedbackText;
    @ViewInject(R.id.include_feedback_view)
    private LinearLayout includeView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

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
        // Injects the annotated fields first, since the next lines use tv_title and tv_commit.
        x.view().inject(this);
        tv_title.setText(getString(R.string.feedback));
        tv_commit.setVisibility(View.VISIBLE);
        tv_commit.setText(getString(R.string.commit));
    }

    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                 submitFeedback();
                break;
            default:
                break;
        }
    }

    private void submitFeedback() {
        feedbackText = et_feedBack.getText().toString().trim();
        // Whitespace-only input counts as empty because the text is trimmed before the check.
        if (TextUtils.isEmpty(feedbackText)) {
            ToastUtils.show(this, "请输入内容后提交");
            return;
        }
        ToastUtils.show(this, "提交成功！");
        finish();
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        ToastUtils.show(this, result.toString());
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url,result);
        // Only a reply tagged "feedback" shows success and closes the screen; other tags go only
        // to the base class.
        if("feedback".equals(url)) {
            ToastUtils.show(this, "提交成功！");
            finish();
        }
    }
}
