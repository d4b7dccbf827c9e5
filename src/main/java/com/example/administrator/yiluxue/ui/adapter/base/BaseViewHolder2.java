/*
 * Row holder that caches child view lookups by id and offers chainable setters for text and
 * visibility. addOnClickListener wires child views to the owning adapter's child click listener,
 * reached through the adapter reference that BaseRecyclerAdapter.onCreateViewHolder sets.
 */
package com.example.administrator.yiluxue.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to the view found in itemView.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final LinkedHashSet<Integer> clickViewIds = new LinkedHashSet<Integer>();

    private BaseRecyclerAdapter adapter;

    BaseViewHolder2(View view) {
        super(view);
    }

    private int getClickPosition() {
        // getLayoutPosition gives -1 when the holder has no position, and this reports that as 0.
        return Math.max(getLayoutPosition(), 0);
    }

    /**
     * 控件的点击事件
     */
    public BaseViewHolder2 addOnClickListener(final int... viewIds) {
        // 判断是否监听界面控件的点击事件
        for (int viewId : viewIds) {
            // The id is recorded even when the row has no view with that id.
            clickViewIds.add(viewId);
            View view = getView(viewId);
            if (view == null) {
                continue;
            }
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looked up at click time, so a child listener set after this call still
                    // receives clicks.
                    if (adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, getClickPosition());
                    }
                }
            });
        }
        return this;
    }

    /**
     * 获取对应 id 上的 View
     *
     * @param viewId R.id.view_id
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, so the lookup runs again on the next call.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder2 setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder2 setVisible(int viewId, boolean visible) {
        final View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    protected BaseViewHolder2 setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

}
