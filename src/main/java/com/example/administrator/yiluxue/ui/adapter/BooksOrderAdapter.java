/*
 * Read-only list of the books on the order confirmation page, showing each bean's cover, title,
 * unit price and purchase count. It takes the BookOrderActivity itself, which serves both as the
 * inflater's context and as Glide's context. It offers no controls, so it only reads the beans it
 * is given.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.BookOrderActivity;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 确认订单页的书籍列表：封面、书名、单价、数量
 */
public class BooksOrderAdapter extends BaseAdapter {
    private ArrayList<BooksInfo.DataBean> mList;
    /**
     * Typed as the order activity rather than a plain Context, so only that screen can construct
     * this adapter.
     */
    private BookOrderActivity mActivity;
    private LayoutInflater mInflater;

    public BooksOrderAdapter(ArrayList<BooksInfo.DataBean> list, BookOrderActivity activity) {
        this.mList = list;
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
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
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_book_order, null);
            holder = new OrderViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        BooksInfo.DataBean bean = mList.get(position);
        // The cover path is appended to the same fixed prefix the book list uses, and the
        // placeholder shows while the image loads.
        Glide.with(mActivity).load("https://media-bucket.storage.example/" + bean.getT_ImgUrl())
                .placeholder(R.mipmap.load_failure).into(holder.img_book);
        holder.tv_name.setText(bean.getT_Name());
        // This is the unit price; it is not multiplied by the count.
        holder.tv_price.setText("¥" + PriceFormatter.format(bean.getT_price()));
        // A count of 3 displays as "x3".
        holder.tv_count.setText("x" + bean.getShopCount());
        return convertView;
    }

    class OrderViewHolder {
        @ViewInject(R.id.img_book)
        private ImageView img_book;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_count)
        private TextView tv_count;
    }
}
