/*
 * Shows a web page inside the app. Callers launch it through start or startWithTitle, which put
 * the address and an optional title into the Intent. initView injects the views, reads those
 * extras into url and pageTitle, sets the title bar, and then configures the WebView and loads
 * url; loading must come last because it needs the extras already read. BrowserWebViewClient keeps
 * navigation inside the same WebView, shows and hides the loading bar, and swaps in errorPage on
 * load errors, while BrowserChromeClient hosts pop-up windows and logs progress and titles. The
 * Back key walks the page history before closing, and onDestroy tears the WebView down.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
 * 手机浏览器 <br>
 * 使用方法:  BrowserActivity.start(this, url);  <br>
 */
@ContentView(R.layout.activity_browser)
public class BrowserActivity extends BaseActivity2 {

    @ViewInject(R.id.web_view_browser)
    private WebView mWeb;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    @ViewInject(R.id.include_browser_title)
    private LinearLayout includeView;

    @ViewInject(R.id.pb_browser_loading)
    private ProgressBar mLoading;
    /**
     * Fallback HTML shown by onReceivedError; it stays empty until initWebView fills it, which
     * happens before the first page load starts.
     */
    private  String errorPage = "";
    private String pageTitle = "";

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is absent; loadUrl later receives this value as is.
            url = intent.getStringExtra("url");
            // startWithTitle always puts page_title, even when its title is null, so for screens
            // opened through start() the extra exists and pageTitle becomes null rather than
            // keeping "".
            if (intent.hasExtra("page_title")) {
                pageTitle = intent.getStringExtra("page_title");
            }
        }
        Logger.logLong("titleName:" + pageTitle);
    }

    private void showPageTitle() {
        tv_title.setText(pageTitle);
        start(this, "");
    }

    private String url = "";

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        errorPage = "<html><body><h1>Page not find!</h1></body></html>";
        mWeb.setWebViewClient(new BrowserWebViewClient());
        mWeb.setWebChromeClient(new BrowserChromeClient());
        WebSettings settings = mWeb.getSettings();
        settings.setDefaultTextEncodingName("UTF-8"); // 网页内容的编码
        settings.setJavaScriptEnabled(true); // 若加载的 html 里有JS 在执行动画等操作，会造成资源浪费（CPU、电量）
        settings.setDisplayZoomControls(false); // 禁用放缩
        // Every load goes to the network instead of the HTTP cache, so reopening a page fetches it
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setDomStorageEnabled(true); // 开启DOM缓存

        // 使得浏览器支持http以及https请求
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0是针对于webview在https页面中加载http双内容做了限制
            settings.setMixedContentMode(0);
        }

        //禁止水平和垂直滚动条显示空白问题
        mWeb.setVerticalScrollBarEnabled(false);
        mWeb.setHorizontalScrollBarEnabled(false);

        // url comes from readIntentExtras, so initView must call that first; the
        // BrowserWebViewClient set above already receives the callbacks of this first load.
        mWeb.loadUrl(url);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 代入控件
        x.view().inject(this);
        // Fills url and pageTitle, which showPageTitle and initWebView read next; it needs no
        // views, but showPageTitle needs tv_title, so both must follow the injection above.
        readIntentExtras();
        showPageTitle();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logLong("mWeb:" + mWeb);
        //释放WebView内存，防止内存泄漏
        if (mWeb != null) {
            // Teardown replaces the content with an empty page, drops history, JavaScript and
            // cache, and unhooks both clients so no callback reaches this finishing activity.
            mWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWeb.clearHistory();
            mWeb.getSettings().setJavaScriptEnabled(false);
            mWeb.clearCache(true);
            mWeb.loadUrl("about:blank");
            mWeb.freeMemory();
            mWeb.setWebChromeClient(null);
            mWeb.setWebViewClient(null);
            mWeb.removeAllViews();
            ((ViewGroup) mWeb.getParent()).removeView(mWeb);
            // The view is detached from its parent on the line above before destroy is called, and
            // the field is then cleared so later code sees null.
            mWeb.destroy();
            mWeb = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是浏览的页面，执行Back键操作应该是返回上一级页面
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {  //表示按返回键 时的操作
            // Reached only for Back when the WebView has earlier pages; returning true consumes
            // the key so the activity stays open.
            Logger.logLong("返回上级浏览的web页面");
            mWeb.goBack();   //后退
            return true;    //已处理
        }
        Logger.logLong("关闭页面");
        // Back with no history left finishes the activity; other keys fall through to the default
        // handling below, and Back is also passed on after finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        Logger.logLong("关闭页面 111");
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context, String url) {
        // Same as startWithTitle with a null title, which still writes the page_title extra,
        // holding null.
        startWithTitle(context, url, null);
    }

    /**
     * 启动网页
     */
    public static void startWithTitle(Context context, String url, String title) {
        // A null or empty address starts nothing; the call just returns.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("page_title", title);
        // On Android, starting an activity from a context that is not an Activity, such as an
        // application context or a service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // MARK:- 内部类
    class BrowserWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Paired with onPageStarted, so the loading bar is visible from the start of each
            // navigation until it finishes.
            mLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoading.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 代表加载错误时调用
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failing page with the errorPage HTML set in initWebView, so that
            // message is shown instead of the WebView's default error view.
            view.loadData(errorPage, "text/html", "UTF-8");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  //证书有误时取消加载
            // Cancelling aborts any load whose TLS certificate fails validation instead of
            // proceeding.
            handler.cancel();
        }

        //在WebView中而不是默认浏览器中显示页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link into the same view and returning true keeps every navigation inside
            // this activity instead of handing it to an external browser.
            view.loadUrl(url);
            return true;
        }


    }

    class BrowserChromeClient extends WebChromeClient {
        /**
         * 网页请求打开新窗口时，创建新的WebView承载
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {
            // The pop-up is hosted by a fresh WebView with JavaScript on and this same chrome
            // client, so its own pop-ups come through this method too; this code gives it no
            // WebViewClient.
            WebView newWeb = new WebView(BrowserActivity.this);
            newWeb.getSettings().setJavaScriptEnabled(true);
            newWeb.setWebChromeClient(this);
            // The engine passes a WebViewTransport in resultMsg.obj; setting the new view on it
            // and sending the message completes the window creation, and returning true reports
            // that it was handled.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWeb);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress is only logged, tagged with pageTitle; the loading bar is driven by
            // BrowserWebViewClient instead.
            Logger.logLong(pageTitle + " - 加载进度：" + newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is only logged and never written to tv_title, which keeps the title
            // passed in the Intent.
            if (title == null) {
                return;
            }
            Logger.logLong("网页标题：" + title);

        }
    }

}
