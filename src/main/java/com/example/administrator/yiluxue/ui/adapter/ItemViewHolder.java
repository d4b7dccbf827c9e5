/*
 * Holder for one ListView row. It stores itself as the row's tag and caches each child view the
 * first time that view is looked up by id.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ListView 通用条目ViewHolder
 */
public class ItemViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ItemViewHolder(View itemView) {
        this.convertView = itemView;
        // Setting the tag here lets a recycled row hand back this same holder through getTag.
        itemView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked, so asking for the wrong view type fails with a
        // ClassCastException at the caller.
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
