/*
 * Search screen with three result pages in a ViewPager: index 0 for classes, 1 for notices and 2
 * for news, each backed by its own fragment. The three tab buttons and the pager are kept in step
 * both ways: a tap moves the pager, and a swipe highlights the matching tab. selectTab keeps
 * exactly one tab selected. Pressing Enter in the search box hides the keyboard, stores the text
 * in the public keyword field and resets the pager to the class page.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.SearchClassFragment;
import com.example.administrator.yiluxue.ui.fragment.SearchNewsFragment;
import com.example.administrator.yiluxue.ui.fragment.SearchNotifyFragment;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity2 implements View.OnClickListener,View.OnKeyListener{
    private LinearLayout includeView;
    private ImageButton drawerButton;
    private TextView notifyButton;
    private TextView newsButton;
    private TextView classButton;
    private RelativeLayout notifyLayout;
    private EditText searchEdit;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyFragmentViewPagerAdapter pagerAdapter;
    /**
     * Public and set only by search; it holds the text as typed, without trimming.
     */
    public String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initData() {
        // Uses viewPager, so initView must already have assigned it.
        fragments = new ArrayList<>();
        SearchClassFragment calssFragment = new SearchClassFragment();
        SearchNotifyFragment notifyFragment = new SearchNotifyFragment();
        SearchNewsFragment newsFragment = new SearchNewsFragment();
        // The order of these adds fixes the page indexes that onPageSelected and onClick rely on:
        // 0 class, 1 notify, 2 news.
        fragments.add(calssFragment);
        fragments.add(notifyFragment);
        fragments.add(newsFragment);

        pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(),fragments);
        // With three pages, a limit of 2 keeps every page alive: from page 0, both page 1 and page
        // 2 are within two steps.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                if(position==0){
                    selectTab(classButton);
                }else if(position == 1){
                    selectTab(notifyButton);
                }else if(position ==2){
                    selectTab(newsButton);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {
        includeView = (LinearLayout) findViewById(R.id.include_search_view);
        drawerButton = (ImageButton) findViewById(R.id.img_showdrawer);
        notifyLayout = (RelativeLayout) findViewById(R.id.notify_layout);
        searchEdit = (EditText)findViewById(R.id.search_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        notifyButton = (TextView)findViewById(R.id.btn_notify);
        classButton = (TextView) findViewById(R.id.btn_class);
        newsButton = (TextView) findViewById(R.id.btn_news);

        classButton.setSelected(true);
        // The drawer button is reused as a back button here, and its click finishes the screen.
        drawerButton.setBackgroundResource(R.mipmap.btn_back);
        notifyLayout.setVisibility(View.GONE);

        classButton.setOnClickListener(this);
        newsButton.setOnClickListener(this);
        drawerButton.setOnClickListener(this);
        notifyButton.setOnClickListener(this);
        searchEdit.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_class:
                viewPager.setCurrentItem(0);
                selectTab(classButton);
                break;
            case R.id.btn_news:
                viewPager.setCurrentItem(2);
                selectTab(newsButton);
                break;
            case R.id.btn_notify:
                viewPager.setCurrentItem(1);
                selectTab(notifyButton);
                break;
            case R.id.img_showdrawer:
                finish();
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reacts only to Enter's key-down, so a single press starts one search.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
            //关闭键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
        }
        // False leaves the event unconsumed, so the EditText handles it as usual.
        return false;
    }

    /**
     * 搜索
     */
    private void search(){
        keyword = searchEdit.getText().toString();

        selectTab(classButton);
        // Setting the same adapter again makes the pager rebuild and return to its first page,
        // which is why the class tab is selected just before.
        viewPager.setAdapter(pagerAdapter);
    }

    public void selectTab(TextView view){
        newsButton.setSelected(false);
        notifyButton.setSelected(false);
        classButton.setSelected(false);
        // Clearing all three first leaves exactly one tab selected, whichever tab was selected
        // before.
        view.setSelected(true);
    }

    @Override
    public void onFailure(String tag, Object result) {

    }

    @Override
    public void onSuccess(String tag, Object result) {

    }
}
