// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (com.chad.library.adapter.base.entity), written from this app's calls; not the maker's code.
package com.chad.library.adapter.base.entity;

/**
 * 多类型列表的条目：getItemType() 就是它的 viewType
 */
public interface MultiItemEntity {
    int getItemType();
}
