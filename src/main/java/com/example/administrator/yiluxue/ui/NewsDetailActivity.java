/*
 * Shows one news item passed in as a serialized NewsListInfo.DataBean under the "data" extra. Its
 * title, creation time and author go into text views, and its HTML body into a WebView. initView
 * finds the views and configures the WebView, and initData fills them. The body is the
 * description, or the introduction when the description is empty, and a placeholder text view is
 * shown when both are empty. A WebChromeClient switches between the loading text and the page as
 * loading progresses.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.yiluxue.BaseActivity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.ex.DbException;

/**
 * 新闻详情
 */

public class NewsDetailActivity extends BaseActivity {

    private WebView webView;
    private TextView titleView;
    private TextView timeView;
    private TextView authorView;
    private TextView emptyView;
    private NewsListInfo.DataBean newsData;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails);
        setTitleText("新闻详情");


    }

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.web_news);
        emptyView = (TextView) findViewById(R.id.tv_news);
        timeView = (TextView) findViewById(R.id.tv_time);
        titleView = (TextView) findViewById(R.id.tv_title);
        authorView = (TextView) findViewById(R.id.tv_auth);


        initWebSettings();
    }

    /**
     * 配置WebSettings
     */
    private void initWebSettings() {
        WebSettings ws = webView.getSettings();
        // Gives the WebView focus so that it takes scroll and zoom input.
        webView.requestFocus(View.FOCUS_DOWN);
        //设置编码
        ws.setDefaultTextEncodingName("UTF-8");
        //缩放
        ws.setSupportZoom(true);
        // Built-in zoom with the display controls turned off allows pinch zoom without on-screen
        // zoom buttons.
        ws.setBuiltInZoomControls(true);
        //滚动到适宽屏大小
        ws.setUseWideViewPort(true);
        // The wide viewport together with overview mode lays the page out at its full width and
        // zooms out to fit the screen.
        ws.setLoadWithOverviewMode(true);
        //字体大小
        ws.setTextZoom(200);
        ws.setDisplayZoomControls(false);
        // This client's progress callbacks drive the placeholder text while the HTML loads.
        webView.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    public void initData() throws DbException {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is filled in, and the views keep their layout defaults.
        if (bundle == null) {
            return;
        }
        newsData = (NewsListInfo.DataBean) bundle.getSerializable("data");
        if (newsData != null) {
            // Falls back to the introduction only when the description is null or empty.
            this.content = newsData.getS_description();
            if (TextUtils.isEmpty(this.content)) {
                this.content = newsData.getS_introls();
            }
        }
        if (TextUtils.isEmpty(this.content)) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The HTML is rendered from the string itself with an empty base URL, not fetched from
            // a link.
            webView.loadDataWithBaseURL("", this.content, "text/html", "utf-8", null);
        }
        titleView.setText(newsData.getS_title());
        // The creation time arrives in seconds, and appending "000" turns it into milliseconds for
        // DateUtils, so "123" becomes 123000.
        timeView.setText(DateUtils.format(Long.parseLong(newsData.getS_createTime() + "000"), "yyyy-MM-dd HH:mm:ss"));
        authorView.setText(newsData.getS_createName());

    }

    /**
     * Below 100 percent the placeholder shows the loading text; at 100 the WebView is shown and
     * the placeholder is hidden.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                NewsDetailActivity.this.webView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Puts the no-content message back in place of the loading text for the next time
                // the placeholder becomes visible.
                emptyView.setText("暂无内容");
            } else {
                if (emptyView.getVisibility() == View.GONE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                emptyView.setText("加载中...");
                Logger.logLong("加载进度：" + newProgress + "%");
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
