// Stand-in for BaseRecyclerViewAdapterHelper 2.x IExpandable (com.chad.library.adapter.base.entity), written from this app's calls; not the maker's code.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * 可展开的条目：展开时它的子条目插到它后面
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** 层级，0 为最外层 */
    int getLevel();
}
