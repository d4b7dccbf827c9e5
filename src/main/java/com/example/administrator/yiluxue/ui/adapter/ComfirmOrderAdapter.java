/*
 * Turns a list of ClassResourceInfo.DataBean into order confirmation rows, each showing a course
 * image with rounded corners, the title and the price. The count, item and id methods all index
 * that same list. getView recycles rows through a holder kept in the view tag, then binds the
 * element at the given position.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.utils.DensityUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class ComfirmOrderAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ClassResourceInfo.DataBean> mList;
    private LayoutInflater mInflater;

    /**
     * Keeps the given list object itself, so getView reads whatever that list holds at the time of
     * the call.
     */
    public ComfirmOrderAdapter(Context mContext, ArrayList<ClassResourceInfo.DataBean> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions; for example, index 0 gives id 0.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ClassResourceInfo.DataBean data = mList.get(position);
        ComfirmOrderItemHolder holder = null;
        // Without a recycled view, a row is inflated and its holder is filled by xUtils injection
        // and stored as the tag. Otherwise the stored holder is reused.
        if(view == null) {
            view = mInflater.inflate(R.layout.item_list_orderconfirm, null);
            holder = new ComfirmOrderItemHolder();
            x.view().inject(holder,view);
            view.setTag(holder);
        }else{
            holder = (ComfirmOrderItemHolder) view.getTag();
        }
        // The corner radius for RoundedCorners is the value DensityUtils.dp2px returns for 5.0,
        // and Glide applies it to the loaded bitmap through these options.
        RequestOptions options = new RequestOptions();
        options = options.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(mContext, 5.0F)));
        // The course's image path is appended to a fixed base URL, and img_news_demo shows until
        // the image arrives.
        Glide.with(mContext).load("https://course-images.example/" + data.getS_phoneImg())
                .placeholder(R.mipmap.img_news_demo)
                .centerCrop()
                .apply(options)
                .into(holder.class_pic);
        // Price and title are rewritten on every call, so a recycled row never keeps another
        // course's values.
        holder.tv_price.setText("价格：" + data.getD_price() + "元");
        holder.tv_title.setText(data.getS_courseName());
        return view;
    }

    class ComfirmOrderItemHolder{
        @ViewInject(R.id.class_pic)
        private ImageView class_pic;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
    }
}
