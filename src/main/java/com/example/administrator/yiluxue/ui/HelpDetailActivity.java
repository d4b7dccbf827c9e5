/*
 * Shows a help screen whose WebView renders an HTML string passed in the launching Intent under
 * the key "html". initView must run before initData, since the injection in initView fills
 * mWebView and tv_title.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_aboutus)
public class HelpDetailActivity extends BaseActivity2 {

    @ViewInject(R.id.incluede_aboutus_view)
    private LinearLayout includeView;
    private String html;
    @ViewInject(R.id.webView)
    private WebView mWebView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @Event(R.id.btn_left)
    private void onClick(View view) {
        // The left title-bar button closes this screen and returns to the previous one.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initData() {

        html = getIntent().getStringExtra("html");

        // The page is rendered straight from the string as UTF-8 HTML, with no history URL.
        mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersion styling to the included title-bar layout.
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);

    }

    @Override
    protected void initView() {
        // Fills the @ViewInject fields and binds the @Event click handler, so tv_title is usable
        // on the next line.
        x.view().inject(this);
        tv_title.setText("帮助");
    }
}
