/*
 * Shows an agreement page in a WebView, titled from the launch extras. A caller starts it through
 * open, which passes an integer type and a title. initView then injects the views, reads those
 * extras, sets the title bar, and builds the page address from the type and the app name before
 * loading it. The nested WebViewClient shows the progress bar during each load, swaps in a small
 * inline page when a load fails, and cancels the load on certificate errors. The back key walks
 * the WebView history first, and onDestroy tears the WebView down and nulls the field.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 隐私协议 页面
 */
@ContentView(R.layout.activity_privacyprotocol)
public class PrivacyProtocolActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.privacyprotocol_mWeb)
    private WebView mWeb;

    @ViewInject(R.id.include_privacyprotocol_view)
    private LinearLayout includeView;

    @ViewInject(R.id.pb_agreement_loading)
    private ProgressBar mLoading;//进度条

    private String errorHtml = "";
    private String titleName = "";//标题
    private String pageUrl = "";//网页内容加载地址

    private int protocolType; //协议类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacyprotocol;
    }

    @Override
    protected void initData() {

    }

    /**
     * The type falls back to 2 when the "type" extra is absent, and the title stays empty unless
     * "titleName" was passed; both keys must match the ones open writes.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            protocolType = intent.getIntExtra("type", 2);
            if (intent.hasExtra("titleName")) {
                titleName = intent.getStringExtra("titleName");
            }
        }
        Logger.logLong("titleName:" + titleName);
    }

    private void initTitleBar() {
        tv_title.setText(titleName);
        setupBackButton(this, "");
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        /**
         * 没找到web页面时，加载的内容
         */
        errorHtml =
                "<html>" +
                        "<body>" +
                        "<h1>Page not find!</h1>" +
                        "</body>" +
                        "</html>";

        // The client is set before loadUrl, so the very first load already drives the progress bar
        // and the error handling.
        mWeb.setWebViewClient(new PrivacyWebViewClient());
        WebSettings settings = mWeb.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        //如果访问的页面包含有JavaScript,则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //隐藏缩放控件
        settings.setDisplayZoomControls(false);
        //这里处理不作缓存，直接从网上获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Logger.logLong("type:" + protocolType);
        // The type and the app_name string become query values; for example, type 1 gives
        // ...Agreement?type=1&companyname= followed by the app name.
        pageUrl = "https://www.learning-site.example/Home/Agreement?type=" + protocolType + "&companyname=" + getResources().getString(R.string.app_name);
        // Only type 2, which is also the default when no extra was given, gets extra text appended
        // after the company name.
        if(2==protocolType){
            pageUrl = "https://www.learning-site.example/Home/Agreement?type=" + protocolType + "&companyname=" + getResources().getString(R.string.app_name)+"是由示例单位(以下简称“我们”或“本平台”)";
        }
        Logger.logLong("协议内容地址：" + pageUrl);
        //加载网络上网页
        mWeb.loadUrl(pageUrl);
    }

    @Override
    protected void initView() {
        // Injection must run before initTitleBar and initWebView, because both dereference
        // injected views.
        x.view().inject(this);
        readIntentExtras();
        initTitleBar();

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: clear the content, history, JavaScript setting and cache, then detach
        // the view, destroy it and null the field so the null check guards any later use.
        Logger.logLong("mWeb:" + mWeb);
        if (mWeb != null) {
            mWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWeb.clearHistory();
            mWeb.getSettings().setJavaScriptEnabled(false);
            mWeb.clearCache(true);
            mWeb.loadUrl("about:blank");
            mWeb.freeMemory();
            mWeb.removeAllViews();
            ((ViewGroup) mWeb.getParent()).removeView(mWeb);
            mWeb.destroy();
            mWeb = null;
        }
    }

    /**
     * 监听按键：返回键且网页可后退时返回上级页面，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed while the WebView has history, so the user steps back through
        // visited pages before leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            Logger.logLong("返回上级浏览的web页面");
            mWeb.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logLong("关闭页面");
            finish();
            Logger.logLong("关闭页面 111");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is an inner, non-static class, so its callbacks can reach the activity's mLoading and
     * errorHtml.
     */
    class PrivacyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoading.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 加载失败时显示错误页面
         *
         * @param view        视图
         * @param errorCode   错误码
         * @param description 连接失败的描述
         * @param failingUrl  连接失败的url
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failed page's content is replaced with the errorHtml built in initWebView,
            // inside the same WebView.
            view.loadData(errorHtml, "text/html", "UTF-8");
        }

        /**
         * SSL 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means no page with a failed certificate check is shown; the load stops
            // without content.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, whatever its scheme, loads inside this WebView; returning true tells the
            // WebView the URL was handled here.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Static launcher; the extra keys "type" and "titleName" are the ones readIntentExtras reads
     * back.
     */
    public static void open(Context context, int type , String titleName) {
        Logger.logLong("打开协议页面：" + titleName + "\ncontext:" + context.toString());
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("titleName", titleName);
        intent.setClass(context, PrivacyProtocolActivity.class);
        context.startActivity(intent);
    }
}
