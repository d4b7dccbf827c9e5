/*
 * Renders the course description held by the hosting ClassResourceActivity as HTML in a WebView.
 * Rendering happens in onShown, which does nothing unless the view exists and the fragment is
 * visible to the user.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;

public class ClassIntroduceFragment extends BaseFragment {

    private View rootView;
    private WebView webView;
    private ImageView headImage;
    private boolean viewCreated = false;
    private String introduction;

    /**
     * 初始化布局
     */
    private void initViews() {
        webView = (WebView) rootView.findViewById(R.id.web_professional);
        headImage = (ImageView) rootView.findViewById(R.id.img_headpic);
        headImage.setVisibility(View.GONE);
    }


    @Override
    protected void onShown() {
        super.onShown();
        // onShown can run before onCreateView, when webView is still null, so both flags must be
        // true.
        if (!userVisible || !viewCreated) {
            return;
        }
        ClassResourceActivity classResourceActivity = (ClassResourceActivity) getActivity();
        if (classResourceActivity != null) {
            introduction = classResourceActivity.description;
        }
        // A missing, blank or placeholder description is replaced by a centred placeholder
        // paragraph.
        if (introduction == null || introduction.trim().isEmpty() || "暂无介绍".equals(introduction)) {
            introduction = "<p align=\"center\">暂无介绍</p>";
        }
        webView.loadDataWithBaseURL("", introduction, "text/html", "utf-8", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_professionalintroduce, null);
        initViews();
        // Set before the direct onShown call, so a fragment that is already visible renders
        // straight away.
        viewCreated = true;
        onShown();
        return rootView;
    }
}
