/*
 * Help menu with a single entry in a plain list. Tapping a row opens HelpDetail2Activity, and the
 * back button in the title bar closes the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_help2)
public class Help2Activity extends BaseActivity2 {

    @ViewInject(R.id.include_help2_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView mTv_title;

    @ViewInject(R.id.my_listview)
    private ListView mListView;

    /**
     * Holds only one item, "学习流程", which is why the click handler never reads position.
     */
    private ArrayList<String> helpItems;
    private ArrayAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help2;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(Help2Activity.this, includeView);
    }

    @Override
    protected void initView() {
        // The title can only be set after injection has bound mTv_title.
        x.view().inject(this);
        mTv_title.setText("帮助信息");
    }

    @Override
    protected void initData() {
        helpItems = new ArrayList<>();
        helpItems.add("学习流程");
        // The platform's simple_list_item_activated_1 layout shows each string as one line of
        // text.
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, helpItems);
        mListView.setAdapter(listAdapter);
    }

    @Event(R.id.btn_left)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
        }
    }

    @Event(value = {R.id.my_listview}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(final AdapterView<?> parent,
                             final View view,
                             final int position,
                             final long id) {

        // position and id are ignored, so every row opens the same detail screen.
        Intent nextIntent = new Intent(this, HelpDetail2Activity.class);
        navigator.startNext(this, nextIntent, true);
    }
}
