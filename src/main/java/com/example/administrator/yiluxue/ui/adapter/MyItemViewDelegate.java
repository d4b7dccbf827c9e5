/*
 * Contract for one row type: its layout, which items it claims, and how it binds them.
 */
package com.example.administrator.yiluxue.ui.adapter;

/**
 * 列表中一种条目类型的布局与数据绑定
 */
public interface MyItemViewDelegate<T> {

    int getItemLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ItemViewHolder holder, T item, int position);
}
