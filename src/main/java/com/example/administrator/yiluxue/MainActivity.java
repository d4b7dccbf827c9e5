/*
 * Home screen that shows a looping image pager filled from the "loop_list" HTTP result.
 */
package com.example.administrator.yiluxue;

import android.os.Bundle;

import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.ui.adapter.LoopPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.LooperInfo;
import com.example.administrator.yiluxue.view.LoopViewPager;

import java.util.ArrayList;

import org.xutils.ex.DbException;

public class MainActivity extends BaseActivity implements HttpResultCallback {

    private LoopViewPager viewPager;
    private ArrayList<String> imageUrls;
    LoopPagerAdapter adapter = null;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() throws DbException {
        super.initData();
    }

    @Override
    public void onSuccess(String type, Object jsonData) {
        // Each banner's pic path is appended to a fixed media host, e.g. pic "a.jpg" becomes that
        // host plus "a.jpg"; the pager is looked up and given a new adapter on every such result,
        // replacing the previous image list.
        if (type.equals("loop_list")) {
            // Unchecked cast: the caller must pass an ArrayList of banner entries for this type.
            ArrayList<LooperInfo.DataBean> banners = (ArrayList<LooperInfo.DataBean>) jsonData;
            imageUrls = new ArrayList<>();

            for (int m = 0; m < banners.size(); m++) {
                imageUrls.add("https://media-bucket.example/" + banners.get(m).getPic());
            }
            viewPager = (LoopViewPager) findViewById(R.id.viewPager);
            viewPager.setBoundaryCaching(true);
            viewPager.setFocusableInTouchMode(true);
            viewPager.setFocusable(true);
            viewPager.requestFocus();
            adapter = new LoopPagerAdapter(this, imageUrls);
            viewPager.setAdapter(adapter);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Goes through BaseActivity's override, which wraps the layout and then calls initView and
        // initData.
        setContentView(R.layout.activity_main);



    }
}
