/*
 * Shows one image full screen. It reads the "url" string extra, loads it center-cropped with Glide
 * into img_pic, applies the immersive bar to the root view, and closes when the back area is
 * tapped.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_imageshow)
public class ImageShowActivity extends BaseActivity2 {

    @ViewInject(R.id.view_imageshow)
    private View view;
    @ViewInject(R.id.img_pic)
    private ImageView img_pic;

    /**
     * The root view is passed so the immersive status bar is fitted around this screen's layout.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageshow;
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields and the @Event click handler.
        x.view().inject(this);
    }

    @Override
    protected void initData() {
        String pic = getIntent().getStringExtra("url");
        ((RequestBuilder) Glide.with(this).load(pic).centerCrop()).into(img_pic);
    }

    /**
     * Called through xUtils event binding when layout_back is clicked.
     */
    @Event(value = {R.id.layout_back})
    private void onClick(View v) {
        finish();
    }

}
