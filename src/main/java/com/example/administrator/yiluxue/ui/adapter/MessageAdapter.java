/*
 * Feeds a list of message entries to a list widget, one row per entry. Each new row is inflated
 * from the examination-record item layout, and xUtils injects its two text views into a holder
 * kept in the row's tag. Recycled rows reuse that holder, so injection runs once per row view.
 * Each entry's ctime goes into the time field and its name into the num field.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.MessageInfo.DataBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    private ArrayList<DataBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list by reference, and getCount and getView read it on every call.
     */
    public MessageAdapter(ArrayList<DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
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
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_examination_record, null);
            holder = new MessageViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        holder.tv_time.setText(mList.get(position).getCtime());
        holder.tv_num.setText(mList.get(position).getName());
        return convertView;
    }

    /**
     * Holder whose fields xUtils fills by matching their ViewInject ids in the inflated row.
     */
    class MessageViewHolder {

        @ViewInject(R.id.tv_num)
        private TextView tv_num;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
    }
}
