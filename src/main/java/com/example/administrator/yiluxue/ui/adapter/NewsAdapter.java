/*
 * Binds news list entries to rows showing a cover image, title, author and creation time. getView
 * inflates the news item layout for new rows. The holder's constructor looks up the row's four
 * views once, and the holder is stored in the row's tag for reuse. The creation time has three
 * zeros appended before it is formatted as a date string. The image is loaded with Glide under a
 * course path prefix.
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
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.utils.DateUtils;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    private ArrayList<NewsListInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public NewsAdapter(Context context, ArrayList<NewsListInfo.DataBean> list) {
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
        NewsListInfo.DataBean result = mList.get(position);
        NewsViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_news, null);
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        //控件赋值
        String utc = result.getS_createTime() + "000";
        String date = DateUtils.format(Long.parseLong(utc), "yyyy-MM-dd HH:mm:ss");
        holder.timeView.setText(date);
        holder.titleView.setText(result.getS_title());
        holder.authorView.setText(result.getS_createName());
        // The placeholder image shows while the picture loads, and centerCrop fills the view by
        // cropping.
        Glide.with(mContext)
                .load("https://ylxue-bucket.oss-cn-beijing.aliyuncs.com/course/" + result.getS_phoneImg())
                .placeholder(R.mipmap.img_news_demo)
                .centerCrop()
                .into(holder.imageView);
        return convertView;
    }

    class NewsViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView authorView;

        /**
         * Runs the findViewById lookups once per inflated row, and recycled rows skip them.
         */
        public NewsViewHolder(View convertView) {
            this.imageView = (ImageView) convertView.findViewById(R.id.img_new);
            this.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            this.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            this.authorView = (TextView) convertView.findViewById(R.id.tv_auth);
        }
    }
}
