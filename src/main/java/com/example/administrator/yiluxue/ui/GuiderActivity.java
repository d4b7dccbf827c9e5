/*
 * First-launch guide that shows three GuiderFragment pages in a ViewPager, each page given one
 * image resource under "res". The enter button appears only on the third page. Both the enter
 * button and the skip button record that the first start is done and then open the login screen.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.GuiderFragment;
import com.example.administrator.yiluxue.utils.AppPreferences;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_guider)
public class GuiderActivity extends BaseActivity2 {

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.btn_intoapp)
    private TextView btn_intoapp;

    /**
     * The order of this list is the page order, so index 2 is the last page, which onPageSelected
     * checks.
     */
    private ArrayList<Fragment> fragments;
    private MyFragmentViewPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guider;
    }

    @Event({R.id.btn_intoapp,
            R.id.btn_skip
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_intoapp:
            case R.id.btn_skip:
                // The first-start-done flag is written before moving to login, whether the user
                // finished the guide or skipped it.
                AppPreferences.setFirstStartDone(GuiderActivity.this);
                Intent two = new Intent(this, LogInActivity.class);
                navigator.startNext(this, two, false);
                break;
        }
    }

    @Override
    protected void initView() {
        x.view().inject(this);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        Fragment fragment1 = new GuiderFragment();
        Bundle mBundle = new Bundle();
        // Each GuiderFragment gets its image id in its arguments under the key "res".
        mBundle.putInt("res", R.mipmap.img_guider1);
        fragment1.setArguments(mBundle);
        fragments.add(fragment1);

        Fragment fragment2 = new GuiderFragment();
        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("res", R.mipmap.img_guider2);
        fragment2.setArguments(mBundle2);
        fragments.add(fragment2);

        Fragment fragment3 = new GuiderFragment();
        Bundle mBundle3 = new Bundle();
        mBundle3.putInt("res", R.mipmap.img_guider3);
        fragment3.setArguments(mBundle3);
        fragments.add(fragment3);

        pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // ViewPager does not call onPageSelected for the initial page, so the button's visibility
        // on page 0 comes from the layout.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the enter button only shows on the last guide page
                if (position == 2) {
                    // 2 is the index of the third and last page; adding or removing a page means
                    // changing this number.
                    btn_intoapp.setVisibility(View.VISIBLE);
                } else {
                    btn_intoapp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
