/*
 * Base ListView adapter that picks a layout for each row from a list of delegates. The index of
 * the first delegate that claims an item is that row's view type, and getView uses the same
 * delegate to inflate and bind the row. Rows are recycled through ItemViewHolder tags.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多种条目类型的 ListView 适配器
 */
public abstract class MultiTypeListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mDataList = new ArrayList<>();
    private final List<MyItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiTypeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Add delegates before the ListView reads getViewTypeCount. Order matters, because the first
     * matching delegate wins.
     */
    public MultiTypeListAdapter<T> addItemViewDelegate(MyItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an adapter with no delegates still reports 1.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDataList.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Every item must match some delegate, or the row cannot be typed.
        throw new IllegalArgumentException("No MyItemViewDelegate for item at position " + position);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        ItemViewHolder holder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(delegate.getItemLayoutId(), parent, false);
            holder = new ItemViewHolder(itemView);
        } else {
            // ListView passes back only rows of the same view type, so the tag holds a holder
            // built for this delegate's layout.
            holder = (ItemViewHolder) convertView.getTag();
        }
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
