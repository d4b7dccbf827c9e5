/*
 * Turns grouped major categories into one flat RecyclerView list, where each group title row is
 * followed by its majors, and lets the user pick one major as a filter. setData builds two
 * parallel lists: the rows, and the group name of each row. Binding styles headers as bold,
 * non-clickable rows and majors as normal rows whose text color shows the single selected
 * position. A click stores that position, rebinds everything and reports the major's name, its
 * group name and its id as a string to the listener.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.StudayCenterZyGroupTypeBeanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心专业分类：分组标题（s_groupName）下列出该组的专业（s_showName），点击专业进行筛选
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context mContext;
    // 平铺后的条目：分组标题与专业交替
    private List<Object> items = new ArrayList<>();
    /**
     * This runs parallel to items: index i holds the group name of row i, so a click can report
     * its group without searching backward for the header.
     */
    private List<String> groupNames = new ArrayList<>();
    /**
     * Index into items of the selected major, or -1 when nothing is selected.
     */
    private int selectPosition = -1;
    private CategoryClickListener categoryClickListener;

    public interface CategoryClickListener {
        void onCategoryClick(String majorName, String groupName, String id);
    }

    public CategoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Example: group A with majors m1 and m2, plus group B, gives items [A, m1, m2, B] and group
     * names [A, A, A, B]. A group whose major list is null appears as a header only. The data list
     * itself must not be null.
     */
    public void setData(List<StudayCenterZyGroupTypeBeanInfo.DataBean> data) {
        items.clear();
        groupNames.clear();
        for (StudayCenterZyGroupTypeBeanInfo.DataBean group : data) {
            items.add(group);
            groupNames.add(group.getS_groupName());
            if (group.getCustomerMajorList() != null) {
                for (StudayCenterZyGroupTypeBeanInfo.DataBean.CustomerMajorListBean major : group.getCustomerMajorList()) {
                    items.add(major);
                    groupNames.add(group.getS_groupName());
                }
            }
        }
        // Positions from the old data mean nothing in the new list, so the selection is cleared.
        selectPosition = -1;
        notifyDataSetChanged();
    }

    public void setCategoryClickListener(CategoryClickListener listener) {
        this.categoryClickListener = listener;
    }

    /**
     * 清除选中状态
     */
    public void resetSelection() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        Object item = items.get(position);
        if (item instanceof StudayCenterZyGroupTypeBeanInfo.DataBean) {
            StudayCenterZyGroupTypeBeanInfo.DataBean group = (StudayCenterZyGroupTypeBeanInfo.DataBean) item;
            holder.tv_category.setText(group.getS_groupName());
            holder.tv_category.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tv_category.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_category.setBackgroundResource(R.color.white_press);
            // Header rows are recycled holders too, so any click listener left over from a major
            // row is removed.
            holder.itemView.setOnClickListener(null);
        } else {
            final StudayCenterZyGroupTypeBeanInfo.DataBean.CustomerMajorListBean major = (StudayCenterZyGroupTypeBeanInfo.DataBean.CustomerMajorListBean) item;
            holder.tv_category.setText(major.getS_showName());
            // Resets the bold typeface a recycled header row may still carry.
            holder.tv_category.setTypeface(Typeface.DEFAULT);
            holder.tv_category.setBackgroundResource(R.color.white);
            if (position == selectPosition) {
                holder.tv_category.setTextColor(mContext.getResources().getColor(R.color.btn_blue));
            } else {
                holder.tv_category.setTextColor(mContext.getResources().getColor(R.color.black_33));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This position was captured at bind time. notifyDataSetChanged rebinds every
                    // row, so each listener is rebuilt with current positions.
                    selectPosition = position;
                    notifyDataSetChanged();
                    if (categoryClickListener != null) {
                        // The major id is concatenated into a string before being handed to the
                        // listener.
                        categoryClickListener.onCategoryClick(major.getS_showName(), groupNames.get(position), "" + major.getI_majorId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tv_category;

        CategoryViewHolder(View itemView) {
            super(itemView);
            tv_category = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
