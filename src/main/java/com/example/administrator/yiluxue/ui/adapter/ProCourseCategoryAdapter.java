/*
 * Renders a two-level expandable list of course categories in one list through
 * BaseMultiItemQuickAdapter. Type 1 rows are top-level DataBean entries that expand or collapse
 * their children when tapped. Type 2 rows are CategoryListBean children that pass taps to a
 * registered OnCategoryClickListener. Both types use the same layout and differ only in background
 * and text colour. The id array given to setSelectedIds decides which child is highlighted, and
 * setting it rebinds every visible row.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ProCourseCategoryInfo;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.List;

public class ProCourseCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The highlight applies only when this holds exactly one id. When it is null or has any other
     * length, child text colour is not set at all, so a recycled row keeps whatever colour it last
     * had.
     */
    private int[] selectedIds;

    public ProCourseCategoryAdapter(List<MultiItemEntity> data) {
        super(data);
         // Both types inflate the same layout, so tv_item_pro_category exists whichever branch
         // binds the row.
         addItemType(1, R.layout.item_list_type_professional);
         addItemType(2, R.layout.item_list_type_professional);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The casts below depend on type 1 items being DataBean and type 2 items being
        // CategoryListBean; an item reporting the wrong type fails the cast.
        int itemViewType = helper.getItemViewType();
        Logger.logLong("itemViewType:" + itemViewType);
        Logger.logLong("s:=--=-==11111-- "+getItemCount() + "\t getData.size():" + getData().size());

        switch (itemViewType) {
            case 1:
                //一级目录
                final ProCourseCategoryInfo.DataBean dataBean = (ProCourseCategoryInfo.DataBean) item;

                helper.setText(R.id.tv_item_pro_category, dataBean.getS_name());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expand and collapse insert
                        // and remove child rows, which shifts the position the row had when it was
                        // bound.
                        int pos = helper.getAdapterPosition();

                        // The expanded state is read when the click happens, so each tap switches
                        // between showing and hiding that parent's children.
                        if (dataBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }

                    }
                });

                // The background shows the fold state, white when expanded and devider_pink1 when
                // collapsed, and it is refreshed whenever the row is bound again.
                if(dataBean.isExpanded()) {
                    helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }else{
                    helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.devider_pink1));
                }
                break;
            case 2:
                //二级目录
                final ProCourseCategoryInfo.DataBean.CategoryListBean categoryBean = (ProCourseCategoryInfo.DataBean.CategoryListBean) item;
                final String categoryName = categoryBean.getS_name();

                helper.setText(R.id.tv_item_pro_category, categoryName);

                // Children always get the devider background, which sets them apart from both
                // parent states.
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.devider));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logLong("选择了二级目录：" + categoryName);

                        if(categoryClickListener != null) {
                            // The listener gets this adapter, the clicked child bean and its
                            // current position. Nothing happens when no listener has been set.
                            categoryClickListener.onCategoryClick(ProCourseCategoryAdapter.this, categoryBean, helper.getAdapterPosition());
                        }

                    }
                });


                // For example, with selectedIds {42} the child whose i_id is 42 gets forum_blue
                // and every other child gets black1C. An empty array or two ids changes no
                // colours.
                if(selectedIds != null && selectedIds.length == 1) {
                    if(selectedIds[0] == categoryBean.getI_id()) {
                        helper.setTextColor(R.id.tv_item_pro_category, mContext.getResources().getColor(R.color.forum_blue));
                    }else{
                        helper.setTextColor(R.id.tv_item_pro_category, mContext.getResources().getColor(R.color.black1C));
                    }
                }

                break;
        }

    }

    public interface OnCategoryClickListener {
        public void onCategoryClick(BaseQuickAdapter adapter, ProCourseCategoryInfo.DataBean.CategoryListBean categoryBean, int pos);
    }

    private OnCategoryClickListener categoryClickListener;
    public void setOnCategoryClickListener(OnCategoryClickListener l) {
        categoryClickListener = l;
    }

    /**
     * The array is kept by reference. notifyDataSetChanged rebinds all rows so the highlight moves
     * to the new id.
     */
    public void setSelectedIds(int[] selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }
}
