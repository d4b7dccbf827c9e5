/*
 * Shows the news screen as two tabs over a ViewPager whose pages are both NewFragment instances,
 * told apart only by their "filter" argument. Page 0 is the industry tab with filter "1", and page
 * 1 is the policy tab with filter "2". Swiping and tab clicks set the same pair of selected flags,
 * so one tab stays highlighted.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.NewFragment;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  新闻
 */
@ContentView(R.layout.activity_news)
public class NewsActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_industry)
    private TextView  btn_industry;
    @ViewInject(R.id.tv_polisy)
    private TextView btn_polisy;
    @ViewInject(R.id.news_viewPager)
    private ViewPager news_viewPager;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_news_view)
    private LinearLayout includeView;

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        // Applies the immersive status-bar setup to the included title layout.
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }




    @Override
    protected void initView() {
        // Injects the annotated views and the click handler; every field used below depends on
        // this.
        x.view().inject(this);

        tv_title.setText("新闻");
        // Industry starts selected because the pager opens on page 0.
        btn_industry.setSelected(true);

        news_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//行业1 政策2
                // Position 0 maps to the industry tab and position 1 to the policy tab, following
                // the order in initData.
                if (position==0){
                    btn_polisy.setSelected(false);
                    btn_industry.setSelected(true);

                }else if (position == 1){
                     btn_polisy.setSelected(true);
                     btn_industry.setSelected(false);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        //添加fragment
        Fragment fragment = new NewFragment();
        // Each fragment receives its list type as the "filter" string, set before the fragment
        // goes into the adapter.
        Bundle bundle = new Bundle();
        bundle.putString("filter","1");
        fragment.setArguments(bundle);
        Fragment newfragment = new NewFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("filter","2");
        newfragment.setArguments(bundle2);
        // The order of adding fixes the page indices: filter "1" becomes page 0 and filter "2"
        // becomes page 1.
        fragments.add(fragment);
        fragments.add(newfragment);
        MyFragmentViewPagerAdapter pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        news_viewPager.setAdapter(pagerAdapter);
    }

    @Event(type = View.OnClickListener.class,value = {R.id.btn_left,R.id.tv_industry,R.id.tv_polisy})
    private void onClick(View view) {
        // Tapping a tab moves the highlight and the pager together; the back button closes the
        // screen.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_industry: //行业
                btn_polisy.setSelected(false);
                btn_industry.setSelected(true);
                news_viewPager.setCurrentItem(0);
                break;
            case R.id.tv_polisy://政策
                btn_polisy.setSelected(true);
                btn_industry.setSelected(false);
                news_viewPager.setCurrentItem(1);
                break;
        }

    }

}
