/*
 * Lists help topics as single text rows, showing each entry's title in the text_item layout
 * through an xUtils-injected holder.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.HelpInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * Desc: 帮助适配器
 */
public class HelpAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<HelpInfo.DataBean> mList;
    private Context mContext;

    /**
     * The list is held by reference, and getCount reads its size on every call, so a null list
     * throws as soon as the ListView asks for the count.
     */
    public HelpAdapter(Context context, ArrayList<HelpInfo.DataBean> mList) {
        mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final HelpViewHolder viewHolder;
        if (view == null) {
            // Inflating with a null parent means the root layout parameters of text_item are not
            // resolved against the ListView.
            view = mInflater.inflate(R.layout.text_item, null);
            viewHolder = new HelpViewHolder();
            x.view().inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HelpViewHolder)view.getTag();
        }
        // A null title skips setText, so the TextView keeps its current text.
        String title = mList.get(i).getTitle();
        if (title != null) {
            viewHolder.tv_content.setText(mList.get(i).getTitle());
        }
        return view;
    }
    class HelpViewHolder {
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
    }
}
