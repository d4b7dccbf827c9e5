/*
 * Shows one notice passed in through the launching Intent. Its title, source and creation time go
 * into text views, and its HTML body is rendered in a WebView. initView looks up the views and
 * configures the WebView, and initData relies on those views already being assigned when it fills
 * them. While the page loads, ProgressChromeClient keeps the placeholder text view showing a
 * loading message until progress reaches 100.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.BaseActivity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.NoticeListInfo;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.ex.DbException;

public class NoticesDetailActivity extends BaseActivity{
    private TextView  titleView,timeView,sourceView,emptyView;
    private WebView webView;
    private NoticeListInfo.DataBean notice;

    @Override
    public void initData() throws DbException {
        super.initData();
        // The notice must be stored as a Serializable extra under "data"; if it is missing, the
        // null value fails on the next line with a NullPointerException.
        notice = (NoticeListInfo.DataBean) getIntent().getSerializableExtra("data");
        titleView.setText(notice.getS_title());
        sourceView.setText(notice.getS_source());
        // Appending "000" multiplies the stored time by 1000, treating it as seconds: "1500000000"
        // becomes 1500000000000 milliseconds. A null or non-numeric value makes parseLong throw
        // NumberFormatException.
        timeView.setText(DateUtils.format(Long.parseLong(notice.getS_createTime()+"000"),"yyyy-MM-dd HH:mm:ss"));
        String content = notice.getS_content();

        // A null or empty body hides the WebView, shows the placeholder and returns before
        // anything is loaded, so no progress callbacks replace the placeholder text.
        if (content==null || content.equals("") || content.isEmpty()){
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Loads the HTML string directly as UTF-8 text/html, with no base URL and no history URL.
        webView.loadDataWithBaseURL(null,notice.getS_content(),"text/html","utf-8",null);
    }


    @Override
    public void initView() {
        super.initView();
        LinearLayout llt = (LinearLayout) findViewById(R.id.noticedetiails_relaa);
        titleView = (TextView) findViewById(R.id.tv_title);
        emptyView = (TextView) findViewById(R.id.tv_notify);
        timeView = (TextView) findViewById(R.id.tv_time);
        sourceView = (TextView) findViewById(R.id.tv_auth);
        webView = (WebView) findViewById(R.id.web_notify);
        // Must come after webView is assigned above, since initWebView dereferences it.
        initWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticedetails);
        setTitleText("公告详情");
    }

    /**
     *  Web页面加载进度监听器
     * */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the page is shown and the placeholder hidden; its text is switched to the
            // no-content message while it is out of view.
            if(newProgress == 100){
                webView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyView.setText("暂无内容");
                Logger.logLong("加载完成："+newProgress+"%");
            }else{
                // Any progress below 100 re-shows the placeholder with a loading message, even if
                // initData had hidden it.
                if (emptyView.getVisibility()==View.GONE){
                    emptyView.setVisibility(View.VISIBLE);
                }
                emptyView.setText("加载中...");
                Logger.logLong("加载进度："+newProgress+"%");
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        webView.requestFocus(View.FOCUS_DOWN);
        settings.setDefaultTextEncodingName("UTF-8");
        //支持放大响应
        settings.setSupportZoom(true);
        //启用内置缩放
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode makes wide pages zoom out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // Renders text at 200% of the default size.
        settings.setTextZoom(200);
        // Hides the on-screen zoom buttons, while pinch zoom stays enabled through the built-in
        // controls.
        settings.setDisplayZoomControls(false);
        webView.setWebChromeClient(new ProgressChromeClient());
    }
}
