/*
 * Shows a fixed study-process guide: eight image resources listed in a vertical RecyclerView
 * through ImageAdapter, with previous and next buttons that step an index through the same array.
 * initView injects the views, sets the title, finds the RecyclerView and hands it to
 * initImageList. onClick keeps index between 0 and the last position, then hides each arrow when
 * index sits at that arrow's end of the range.
 */
package com.example.administrator.yiluxue.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.ImageAdapter;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_helpdetails2)
public class HelpDetail2Activity extends BaseActivity2 {
    @ViewInject(R.id.tv_title)
    private TextView mTv_title;
    @ViewInject(R.id.btn_left2)
    private ImageButton btn_left2;
    @ViewInject(R.id.btn_right)
    private ImageButton btn_right;
    @ViewInject(R.id.imge_switcher)
    private ImageSwitcher imageSwitcher;

    @ViewInject(R.id.include_helpdetails2_view)
    private LinearLayout includeView;
    /**
     * The order of this array sets both the order of the listed images and the order in which
     * index steps through them.
     */
    private int[] imageIds = {R.mipmap.imge_help01, R.mipmap.imge_help_study_year01, R.mipmap.imge_help_study_year02, R.mipmap.imge_help02, R.mipmap.imge_help03, R.mipmap.imge_help04, R.mipmap.imge_help05, R.mipmap.imge_help06};
    /**
     * Position in imageIds; onClick keeps it from 0 to imageIds.length - 1.
     */
    private int index = 0;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;


    private void initImageList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // An existing adapter is reused, so a second call only sets the layout manager and adapter
        // again.
        if (adapter == null) {
            adapter = new ImageAdapter(this, imageIds);
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpdetails2;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTv_title.setText("学习流程");

        // Looked up by id instead of by @ViewInject; it must be set before initImageList uses it.
        recyclerView = (RecyclerView) findViewById(R.id.rv_help_center_list);
        initImageList();

    }


    /**
     * One handler for three buttons: btn_left closes the screen, and the other two move index.
     */
    @Event({R.id.btn_left2, R.id.btn_right, R.id.btn_left})
    private void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_left2:
                if (index > 0) {
                    index--;
                }
                break;

            case R.id.btn_right:
                // Example: with eight ids, index stops at 7.
                if (index < imageIds.length - 1) {
                    index++;
                }
                break;

            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }


        // Runs after every click, btn_left included. INVISIBLE keeps the button's space in the
        // layout. Example: index 0 hides the left arrow, and index 7 hides the right one.
        if (index == 0) {
            btn_left2.setVisibility(View.INVISIBLE);
        } else {
            btn_left2.setVisibility(View.VISIBLE);
        }

        if (index == imageIds.length - 1) {
            btn_right.setVisibility(View.INVISIBLE);
        } else {
            btn_right.setVisibility(View.VISIBLE);
        }


    }


}
