/*
 * Turns the multi-type list adapter into a single-layout one. The constructor registers one
 * delegate that claims every item and forwards the layout lookup and binding to the two abstract
 * methods, so a subclass only supplies a layout id and a convert step.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.Collection;

public abstract class BaseListAdapter<T> extends MultiTypeListAdapter<T> {
    protected Context mContext;

    public BaseListAdapter(Context context) {
        super(context);

        mContext = context;

        LayoutInflater.from(context);

        // single item type: every item is handled by this delegate
        addItemViewDelegate(new MyItemViewDelegate<T>(){

            @Override
            public int getItemLayoutId() {
                return BaseListAdapter.this.getItemLayoutId();
            }

            @Override
            public void convert(ItemViewHolder viewHolder, T item, int position) {
                BaseListAdapter.this.convert(viewHolder,item,position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    /**
     * 修改列表数据
     */
    public void replaceData(Collection<T> collection){

        // Clearing before adding leaves the list holding exactly the given items. A null
        // collection throws at addAll after the old data is already gone.
        mDataList.clear();
        mDataList.addAll(collection);

        notifyDataSetChanged();
    }

    protected abstract void convert(ItemViewHolder viewHolder, T bean ,int position);

    protected  abstract int getItemLayoutId();
}
