/*
 * Lists the user's orders in four tabbed pages, with one OrderFragment per status, all held by a
 * ViewPager. initView injects the annotated views and the click handler with xUtils. initData
 * needs those injected views to build the fragments, titles and adapter, and to link the TabLayout
 * to the pager. Two buttons jump straight to the first and second page.
 */
package com.example.administrator.yiluxue.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.OrderFragment;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_order)
public class OrderActivity extends BaseActivity2 {

    @ViewInject(R.id.tl_order_all)
    private TabLayout mTabLayout;
    @ViewInject(R.id.include_title_layout)
    private LinearLayout includeView;
    private List<String> tabTitles;

    @ViewInject(R.id.myViewPager)
    private ViewPager myViewPager;
    @ViewInject(R.id.btn_weiwancheng)
    private Button btn_weiwancheng;

    @ViewInject(R.id.btn_yiwancheng)
    private Button btn_yiwanchengl;

    private ArrayList<Fragment> fragments;
    private MyFragmentViewPagerAdapter pagerAdapter;
    private OrderFragment unfinishedFragment,finishedFragment;

    /**
     * Registered by x.view().inject in initView; each button selects a fixed page index, 0 for the
     * first fragment and 1 for the second.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.btn_weiwancheng,R.id.btn_yiwancheng})
    private void onClick(View view){
        switch (view.getId()){
           case R.id.btn_weiwancheng:
               myViewPager.setCurrentItem(0);
                break;
           case R.id.btn_yiwancheng:
               myViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        // Fills every @ViewInject field and wires the @Event handler; those fields stay null until
        // this runs.
        x.view().inject(this);
        // Marks the first button selected to match page 0, which the pager shows first.
        btn_weiwancheng.setSelected(true);
        setTitleText("订单管理");
        setupBackButton(this,"");
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        // Each fragment gets a status string from "1" to "4". The list order decides the page
        // index, so button indices 0 and 1 reach the "1" and "2" fragments.
        unfinishedFragment=OrderFragment.newInstance("1");
        finishedFragment = OrderFragment.newInstance("2");
        fragments.add(unfinishedFragment);
        fragments.add(finishedFragment);

        fragments.add(OrderFragment.newInstance("3"));
        fragments.add(OrderFragment.newInstance("4"));

        // Titles must stay in the same order as the fragments, since index i in both lists
        // describes one page.
        tabTitles.add("未完成");
        tabTitles.add("已完成");
        tabTitles.add("退款中");
        tabTitles.add("已退款");

        pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        myViewPager.setAdapter(pagerAdapter);
        //保存所有界面
        myViewPager.setOffscreenPageLimit(fragments.size());
        // Passing false turns off auto refresh. The tabs are built from the adapter now and are
        // not rebuilt on later adapter changes.
        mTabLayout.setupWithViewPager(myViewPager,false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the injected title layout to the shared immersion helper after the base setup.
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }
}
