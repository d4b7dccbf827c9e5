/*
 * Shows a course introduction as HTML in a WebView, reading englishDescription from the hosting
 * ClassResourceActivity each time the fragment is shown. onShown loads content only when
 * userVisible from BaseFragment and isCreatedView are both true. onCreateView sets the flag and
 * calls onShown itself, which covers a fragment that became visible before its view existed.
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

/**
 * 专业课 页面
 * A simple {@link Fragment} subclass.
 */
public class ProfessionalIntroduceFragment extends BaseFragment {

    private WebView webView;
    private ImageView headPic;
    private View rootView;
    private String content;
    private boolean isCreatedView= false;

    private void initViews() {
        webView = (WebView) rootView.findViewById(R.id.web_professional);
        headPic = (ImageView) rootView.findViewById(R.id.img_headpic);
        // The head picture is hidden in this screen.
        headPic.setVisibility(View.GONE);
    }


    @Override
    protected void onShown() {
        super.onShown();
        if (userVisible && isCreatedView){
            // The host activity must be a ClassResourceActivity.
            ClassResourceActivity clsAct = (ClassResourceActivity) getActivity();
            if (clsAct != null) {
                content = clsAct.englishDescription;
            }
            // A null or blank description, or the literal placeholder text, is replaced by a
            // centered placeholder paragraph.
            if (content == null
                    || content.trim().isEmpty()
                    || ("暂无介绍").equals(content)) {
                content = "<p align=\"center\">" + "暂无介绍" + "</p>";
            }
            // 由于获取到的是HTML片段，所以需要使用loadDataWithBaseURL将数据展示出来，
            webView.loadDataWithBaseURL("",content,"text/html","utf-8",null);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_professionalintroduce, null);
        initViews();
        isCreatedView = true;
        onShown();
        return rootView;
    }

}
