/*
 * Binds a list of items to RecyclerView rows that all share one inflated layout, and leaves it to
 * subclasses to fill each row in convert. onCreateViewHolder takes an inflater and context from
 * the parent, inflates the layout and wraps it in a BaseViewHolder2. It then attaches the row
 * click handler and gives the holder a back reference to this adapter. onBindViewHolder looks up
 * the item and hands it with the holder to convert. Row clicks go to OnItemClickListener, while
 * clicks on views registered through the holder's addOnClickListener go to
 * OnItemChildClickListener.
 */
package com.example.administrator.yiluxue.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 万能适配器
 *
 * @param <DT> 数据
 * @param <VH> VH 必须继承BaseViewHolder2
 */
public abstract class BaseRecyclerAdapter<DT, VH extends BaseViewHolder2> extends RecyclerView.Adapter<VH> {
    /**
     * Layout inflated for every row; onCreateViewHolder ignores viewType, so all rows use this one
     * layout.
     */
    protected int layoutResId;
    /**
     * Held by reference, not copied, and set to a non-null list by the constructor and setNewData,
     * so getItemCount and getItem call size() directly.
     */
    protected List<DT> data;
    /**
     * Assigned only in onCreateViewHolder, so getItemView works only once a holder is being
     * created.
     */
    protected LayoutInflater inflater;
    protected Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseRecyclerAdapter(int layoutResId, List<DT> data) {
        super();
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    @Override
    public void onBindViewHolder(VH helper, int position) {
        // getItem returns null for a position outside the list, so convert must handle a null
        // item.
        convert(helper, getItem(position), position);
    }

    /**
     * Override this when VH is a BaseViewHolder2 subclass; the default builds a plain
     * BaseViewHolder2 and casts it to VH.
     */
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder2(view);
    }

    public List<DT> getData() {
        return data;
    }

    public DT getItem(int position) {
        // For example, with three items, position 3 or -1 gives null instead of throwing
        // IndexOutOfBoundsException.
        return (position >= 0 && position < data.size()) ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return Math.max(data.size(), 0);
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    public final BaseRecyclerAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public final BaseRecyclerAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * A null list becomes an empty one, and notifyDataSetChanged redraws every row because it
     * reports no specific change.
     */
    public void setNewData(List<DT> data) {
        this.data = data == null ? new ArrayList<DT>() : data;
        notifyDataSetChanged();
    }

    /**
     * Called from the row click handler, which is attached only when a listener was present at
     * holder creation.
     */
    public void setOnItemClick(View v, int position) {
        getOnItemClickListener().onItemClick(this, v, position);
    }

    /**
     * Subclasses override this three-argument form when they need the position; by default it
     * drops the position.
     */
    protected void convert(VH helper, DT item, int position) {
        convert(helper, item);
    }

    /**
     * 需要实现的方法
     *
     * @param helper VH可以对应布局里面的控件
     * @param item   父类的泛型
     */
    protected abstract void convert(VH helper, DT item);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater and context are refreshed from the parent on each call, before getItemView
        // uses the inflater.
        inflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();

        VH holder = createBaseViewHolder(getItemView(layoutResId, parent));
        bindViewClickListener(holder);
        // The holder needs this reference before any child view is clicked, because
        // addOnClickListener reaches the child listener through it.
        holder.setAdapter(this);
        return holder;
    }

    private void bindViewClickListener(final BaseViewHolder2 viewHolder) {
        if (viewHolder == null) {
            return;
        }
        final View view = viewHolder.itemView;
        if (view == null) {
            return;
        }
        // 监听点击事件
        if (getOnItemClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it reflects moves made since
                    // the row was bound.
                    setOnItemClick(v, viewHolder.getLayoutPosition());
                }
            });
        }

    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(BaseRecyclerAdapter.OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }


    /**
     * 数据为空时用"暂无"代替
     *
     * @param s 数据
     */
    protected String getNonEmptyText(String s) {
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }
}
