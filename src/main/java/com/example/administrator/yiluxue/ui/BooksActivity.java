/*
 * Shows a two-page book shop whose tab buttons and ViewPager stay in step, keeps a map of the
 * books the user has picked, and shows their running total. Each page is a BooksFragment whose
 * "filter" argument names the category it lists. updateTotal takes a bean whose count changed,
 * edits selectedBooks and repaints the total. The checkout button turns that same map into a list
 * for the order screen, so the map is the state shared by the total and checkout.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.ui.fragment.BooksFragment;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 书籍购买首页
 */
@ContentView(R.layout.activity_books)
public class BooksActivity extends BaseActivity2 {

    private ArrayList<Fragment> fragments;//viewpager内容
    private MyFragmentViewPagerAdapter pagerAdapter;
    @ViewInject(R.id.right_btn)
    private ImageView right_imge;
    //用于title显示
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    //公务员
    @ViewInject(R.id.btn_civilservant)
    private TextView mTv_civil;
    //专业技术人员
    @ViewInject(R.id.btn_professionalTechnical)
    private TextView mTv_professional;
    //viewpager
    @ViewInject(R.id.books_viewPager)
    private ViewPager mBook_viewpager;
    @ViewInject(R.id.include_books_view)
    private LinearLayout includeView;
    //书籍总价
    @ViewInject(R.id.tv_total)
    private TextView tv_total;
    /**
     * Picked books keyed by t_id as a string, so a book has one entry however often its count
     * changes; it leaves the map when its count reaches zero.
     */
    private HashMap<String, BooksInfo.DataBean> selectedBooks;

    /**
     * Tab clicks mark the button and move the pager. onPageSelected sets the same states again
     * when the page actually changes, so clicks and swipes end in the same state.
     */
    @Event(value = {R.id.btn_left,R.id.btn_civilservant, R.id.btn_professionalTechnical, R.id.btn_balance})
    private void onClick(View view) {
        ArrayList<BooksInfo.DataBean> data = new ArrayList<>();
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_civilservant:
                mTv_civil.setSelected(true);
                mTv_professional.setSelected(false);
                mBook_viewpager.setCurrentItem(0);
                break;
            case R.id.btn_professionalTechnical:
                mTv_civil.setSelected(false);
                mTv_professional.setSelected(true);
                mBook_viewpager.setCurrentItem(1);
                break;
            case R.id.btn_balance://跳转到确认订单页面
                // Copies the map values into an ArrayList, which is Serializable, so the selection
                // can travel in the Bundle under "data".
                for (BooksInfo.DataBean bean : selectedBooks.values()) {
                    data.add(bean);
                }
                // An empty selection shows a toast and stays on this screen instead of opening an
                // empty order.
                if (data.size()==0){
                    ToastUtils.showLong(this,"您还没有选择购买的书籍！");
                }else {
                    Intent intent = new Intent(BooksActivity.this, BookOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", data);
                    intent.putExtras(bundle);
                    navigator.startNext(BooksActivity.this,intent,true);
                }
        }
    }

    @Override
    protected void initData() {
        selectedBooks = new HashMap<>();
        fragments = new ArrayList<>();
        // Both pages use the same fragment class and differ only in "filter". Index 0 is the
        // civil-servant list and 1 the professional-technical list, matching the indexes used in
        // onClick and onPageSelected.
        Fragment fragment1 = new BooksFragment();
        Fragment fragment2 = new BooksFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        Bundle bundle1 = new Bundle();
        bundle1.putString("filter", "公务员");
        fragment1.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("filter", "专业技术人员");
        fragment2.setArguments(bundle2);

        pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        mBook_viewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields; every view field is null until this runs.
        x.view().inject(this);
        // title显示
        mTv_title.setText(getString(R.string.title_books));
        // Page 0 is the starting page, so its tab starts selected.
        mTv_civil.setSelected(true);
        mBook_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes land here too, keeping the highlighted tab matched to the visible page;
                // positions other than 0 and 1 change nothing.
                if (position == 0) {
                    mTv_civil.setSelected(true);
                    mTv_professional.setSelected(false);
                } else if (position == 1) {
                    mTv_civil.setSelected(false);
                    mTv_professional.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_books;
    }

    public void updateTotal(BooksInfo.DataBean bean) {
        String bookID = "" + bean.getT_id();
        // Only the first bean seen for an id is stored; later calls with the same id keep that
        // object, and the total reads its count.
        if (!selectedBooks.containsKey(bookID)) {
            selectedBooks.put(bookID, bean);
        }
        // A zero count drops the entry, even one added earlier in this same call.
        if (bean.getShopCount() == 0) {
            selectedBooks.remove(bookID);
        }
        // Example: a 10.0 book with count 2 and a 5.5 book with count 1 give 10.0*2 + 5.5*1 =
        // 25.5.
        double total = 0;
        for (BooksInfo.DataBean book : selectedBooks.values()) {
            total += book.getT_price() * book.getShopCount();
        }
        // Plain double concatenation, so 25.5 shows as "共¥25.5" and a total of 20 as "共¥20.0".
        String result = "共¥" + total;
        PriceFormatter.formatText(tv_total, 1, 1, result, 12);
    }
}
