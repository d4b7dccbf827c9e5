/*
 * Shows the course resources screen: two tabs above a ViewPager, with page 0 holding a
 * ProfessionalFragment and page 1 a CivilFragment. initView injects the views and keeps the tab
 * highlight in step with swiping, and initData fills the pager. The click handler moves the pager
 * when a tab is tapped, so both paths leave exactly one tab selected. The right-hand button opens
 * SearchActivity.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.fragment.CivilFragment;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalFragment;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_new_classresource)
public class NewClassResourceActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_civil)
    private TextView tv_civil;
    @ViewInject(R.id.tv_professional)
    private TextView tv_professional;
    @ViewInject(R.id.class_viewPager)
    private ViewPager class_viewPager;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.right_btn)
    private ImageView right_imge;
    @ViewInject(R.id.include_new_classresource_view)
    private LinearLayout includeView;

    /**
     * Holds the fragments in the order professional then civil, and that order ties the tab clicks
     * to pages 0 and 1.
     */
    private MyFragmentViewPagerAdapter pagerAdapter;

    @Override
    protected void initImmersionBar(){
        super.initImmersionBar();
        // Applies the immersive status-bar setup to the included title layout, which must already
        // be injected.
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_classresource;
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields and the @Event click handler; every view access below
        // depends on this running first.
        x.view().inject(this);

        tv_title.setText("课程资源");
        // The right button is shown as a magnifier icon and serves as the search entry that
        // onClick handles.
        right_imge.setVisibility(View.VISIBLE);
        right_imge.setBackgroundResource(R.mipmap.img_graymagnifier);

        //执业
        tv_professional.setSelected(true);

        // Swiping updates the tab highlight here, while onClick sets the page when a tab is
        // tapped; both paths set the same pair of selected flags.
        class_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 can occur, matching the two fragments added in initData.
                if (position==0){
                    tv_professional.setSelected(true);
                    tv_civil.setSelected(false);

                }else if (position == 1){
                    tv_professional.setSelected(false);
                    tv_civil.setSelected(true);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*
      点击事件
    * */
    @Event({R.id.btn_left,R.id.tv_professional,R.id.tv_civil,R.id.right_btn})
    private void onClick(View view){
        // Tab clicks set the highlight directly instead of waiting for onPageSelected, so the
        // highlight is correct even when the tapped page is already current.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_professional://执业
                tv_professional.setSelected(true);
                tv_civil.setSelected(false);
                class_viewPager.setCurrentItem(0);
                break;
            case R.id.tv_civil:
                tv_professional.setSelected(false);
                tv_civil.setSelected(true);
                class_viewPager.setCurrentItem(1);
                break;
            case R.id.right_btn: //右侧搜索
                Intent intent = new Intent(this,SearchActivity.class);
                navigator.startNext(this, intent,true);
                break;

        }
    }

    @Override
    protected void initData() {
        ArrayList<Fragment> datas = new ArrayList<>();
        //添加fragment
        Fragment professiona = new ProfessionalFragment();
        Fragment civil = new CivilFragment();
        datas.add(professiona);
        datas.add(civil);
        // class_viewPager must already be injected by initView; the support fragment manager
        // attaches both fragments to this activity.
        pagerAdapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager(), datas);
        class_viewPager.setAdapter(pagerAdapter);
    }
}
