/*
 * Feeds a ViewPager with one page per image URL: each page is inflated from a layout and its image
 * is loaded with Glide over a placeholder. The page view itself is returned as the key that
 * isViewFromObject and destroyItem receive back.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;

import java.util.ArrayList;

public class LoopPagerAdapter extends PagerAdapter{

    private Context context;
    private ArrayList<String> imageUrls =new ArrayList<>();
    /**
     * Holds the page views currently attached to the pager; instantiateItem adds to it and
     * destroyItem removes from it, so it mirrors the live pages.
     */
    private ArrayList<View> pageViews =new ArrayList<>();
    private View.OnClickListener clickListener;

    public LoopPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check works because instantiateItem returns the inflated view itself as the
        // page key.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pagerView= LayoutInflater.from(context).inflate(R.layout.loop_viewpager,null);
        ImageView imageView= (ImageView) pagerView.findViewById(R.id.header_imageview);
        if (clickListener!=null){
            imageView.setOnClickListener(clickListener);
        }
        String url=imageUrls.get(position);
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.banner)
                .into(imageView);
        //添加到View集合
        pageViews.add(pagerView);
        container.addView(pagerView);
        return pagerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast below holds.
        pageViews.remove(object);
        container.removeView((View) object);
    }
}
