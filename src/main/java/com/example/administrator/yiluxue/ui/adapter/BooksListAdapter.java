/*
 * Drives the e-book list. Each row shows the cover, title, author, price, sales count and the
 * chosen purchase count, plus minus and plus buttons that edit that count in place. The count
 * lives in the bean, so the row, the list and the hosting BooksActivity all see the same value.
 * Each click writes the bean, refreshes the row's count text and asks the activity to recompute
 * the total. Rows are recycled, so each button carries its current position as a tag.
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
import com.example.administrator.yiluxue.ui.BooksActivity;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 电子图书列表：封面、书名、作者、价格、销量，以及购买数量的加减
 */
public class BooksListAdapter extends BaseAdapter {
    private ArrayList<BooksInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public BooksListAdapter(ArrayList<BooksInfo.DataBean> list, Context context) {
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
        BooksViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_book_list, null);
            holder = new BooksViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BooksViewHolder) convertView.getTag();
        }
        BooksInfo.DataBean bean = mList.get(position);
        // The bean's cover path is appended to a fixed host prefix, and the placeholder shows
        // until Glide finishes loading.
        Glide.with(mContext).load("https://media-bucket.storage.example/" + bean.getT_ImgUrl())
                .placeholder(R.mipmap.load_failure).into(holder.img_book);
        holder.tv_name.setText(bean.getT_Name());
        holder.tv_author.setText("作者：" + bean.getT_author());
        holder.tv_price.setText("¥" + PriceFormatter.format(bean.getT_price()));
        holder.tv_sold.setText("已售" + bean.getT_soldcount());
        // Concatenating with an empty string turns the int count into text, because setText with a
        // bare int would be read as a resource id.
        holder.tv_count.setText("" + bean.getShopCount());
        // Positions are rewritten on every bind; otherwise a recycled row's buttons would still
        // point at the item they showed earlier.
        holder.btn_minus.setTag(position);
        holder.btn_plus.setTag(position);
        return convertView;
    }

    class BooksViewHolder {
        @ViewInject(R.id.img_book)
        private ImageView img_book;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_author)
        private TextView tv_author;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_sold)
        private TextView tv_sold;
        @ViewInject(R.id.tv_count)
        private TextView tv_count;
        @ViewInject(R.id.btn_minus)
        private TextView btn_minus;
        @ViewInject(R.id.btn_plus)
        private TextView btn_plus;

        // 修改购买数量，并通知页面重新计算总价
        @Event(value = {R.id.btn_minus, R.id.btn_plus}, type = View.OnClickListener.class)
        private void onClick(View v) {
            // The tag set in getView gives the position of the item this row shows now.
            BooksInfo.DataBean bean = mList.get((Integer) v.getTag());
            int count = bean.getShopCount();
            if (v.getId() == R.id.btn_plus) {
                count++;
            } else if (count > 0) {
                count--;
            }
            bean.setShopCount(count);
            // Setting this row's text directly gives immediate feedback without rebinding the
            // whole list.
            tv_count.setText("" + count);
            if (mContext instanceof BooksActivity) {
                ((BooksActivity) mContext).updateTotal(bean);
            }
        }
    }
}
