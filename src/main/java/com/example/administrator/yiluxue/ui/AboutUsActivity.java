/*
 * Shows either the about-us page or the cooperation page. initData picks a title from the "type"
 * intent extra and posts that extra as AboutType in a JSON body. HttpApi answers through
 * onSuccess, which renders the returned string as HTML in the WebView.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_aboutus)
public class AboutUsActivity extends BaseActivity2 {


    @ViewInject(R.id.webView)
    private WebView mWebView;

    @ViewInject(R.id.incluede_aboutus_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;


    @Override
    protected void initData() {

        String type = getIntent().getStringExtra("type");
        // Any value other than "1", including a missing extra, gets the cooperation title; both
        // branches send the raw type to the server.
        if ("1".equals(type)) {
            tv_title.setText(getString(R.string.aboutus));
            loadAboutUs(type);
        } else {
            tv_title.setText(getString(R.string.cooperation));
            loadAboutUs(type);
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
    }

    @Event(R.id.btn_left)
    private void onClick(View v) {
        finish();
    }

    public void loadAboutUs(String types) {
        RequestParams params = new RequestParams("https://api.service.example/api/Aboutus/GetListByWhere_APP");
        // Concatenating with "" turns a null type into the text "null" instead of throwing.
        String json = JsonUtils.wrapJson("AboutType", "" + types);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // Both page types share one tag, and onSuccess never checks it.
        new HttpApi(this).getAboutUs(this, "aboutus_cooperation", params);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        String str = (String) object;
        // The result must arrive as a String for this cast; it is loaded as UTF-8 HTML with an
        // empty base URL.
        mWebView.loadDataWithBaseURL("", str, "text/html", "utf-8", null);
    }

    @Override
    public void onFailure(String tag, Object object) {
        super.onFailure(tag, object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

}
