/*
 * Lists the products of one order as rows of name, quantity and price. getView inflates the
 * order-detail item layout for new rows and uses xUtils to inject its three text views into a
 * holder kept in the row's tag. For recycled rows it takes the holder back from the tag before
 * writing the current product's values.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.OrderDetailsInfo.DataBean.ProInfoBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {

    private ArrayList<ProInfoBean> mList;
    private Context mContext;
    private LayoutInflater mInfalter;

    public OrderDetailAdapter(ArrayList<ProInfoBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInfalter = LayoutInflater.from(context);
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
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailViewHolder holder;
        // This is read before the reuse check, so an out-of-range position throws here from
        // ArrayList.get.
        ProInfoBean proInfoBean = mList.get(position);
        if (convertView == null) {
            convertView = mInfalter.inflate(R.layout.item_detail_order, null);
            holder = new OrderDetailViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) convertView.getTag();
        }
        // For a product named Java with count 2 and price 10, the row shows 《Java》, *2 and ￥10.
        holder.tv_name.setText("《" + proInfoBean.getTname() + "》");
        holder.tv_count.setText("*" + proInfoBean.getT_count());
        holder.tv_price.setText("￥" + proInfoBean.getT_price());
        return convertView;
    }

    class OrderDetailViewHolder {
        @ViewInject(R.id.tv_name)
        TextView tv_name;
        @ViewInject(R.id.tv_count)
        TextView tv_count;
        @ViewInject(R.id.tv_price)
        TextView tv_price;
    }
}
