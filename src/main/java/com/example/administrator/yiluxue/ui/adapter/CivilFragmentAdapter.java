/*
 * ListView adapter for civil-service courses that fills item_civil_class rows with each bean's
 * cover, course name, lecturing expert, price and sales count. Rows are recycled through a holder
 * stored as the view's tag and filled by xUtils injection. There are no controls, so the adapter
 * only reads the beans it is given.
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
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.CivilClassInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 公务员课程列表：封面、课程名、授课专家、价格、销量
 */
public class CivilFragmentAdapter extends BaseAdapter {
    private ArrayList<CivilClassInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public CivilFragmentAdapter(ArrayList<CivilClassInfo.DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CivilViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when ListView has none to recycle; later binds reuse its
            // holder.
            convertView = mInflater.inflate(R.layout.item_civil_class, null);
            holder = new CivilViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CivilViewHolder) convertView.getTag();
        }
        CivilClassInfo.DataBean bean = mList.get(position);
        // The bean's phone image path is appended to a fixed course-image prefix, and the
        // placeholder shows until Glide loads it.
        Glide.with(mContext).load("https://course-images.example/" + bean.getS_phoneImg())
                .placeholder(R.mipmap.load_failure).into(holder.img_pic);
        holder.tv_name.setText(bean.getS_courseName());
        holder.tv_expert.setText("授课专家：" + bean.getS_expertName());
        // The price is formatted by PriceFormatter and wrapped in the 价格：…元 label.
        holder.tv_price.setText("价格：" + PriceFormatter.format(bean.getD_price()) + "元");
        // The sales number is joined to 已售 with no space, for example 已售25.
        holder.tv_sales.setText("已售" + bean.getI_SalesNum());
        return convertView;
    }

    class CivilViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_expert)
        private TextView tv_expert;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_sales)
        private TextView tv_sales;
    }
}
