/*
 * Base ListView adapter for the options of one question. It inflates item_answer_option rows,
 * reuses them through a holder stored in the row's tag, and asks the subclass for each row's text
 * and whether the row is highlighted. A subclass only has to map its own bean type to those two
 * answers.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * 一道题的选项列表（item_answer_option）：子类给出选项文字和是否高亮
 */
public abstract class AnswerOptionAdapter<T> extends BaseAdapter {
    /**
     * The list is kept by reference, so changes made to it appear once notifyDataSetChanged
     * rebinds the rows.
     */
    private List<T> mList;
    private LayoutInflater mInflater;

    public AnswerOptionAdapter(List<T> list, Context context) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /** 选项显示的文字 */
    protected abstract CharSequence getOptionText(T bean);

    /** 是否高亮（选中项或正确项） */
    protected abstract boolean isHighlighted(T bean);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when ListView has none to recycle. Inflating with a null
            // parent leaves it unattached here. The xUtils injection then fills the holder's
            // annotated view field.
            convertView = mInflater.inflate(R.layout.item_answer_option, null);
            holder = new AnswerViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }
        T bean = mList.get(position);
        holder.tv_answer.setText(getOptionText(bean));
        // Both branches set the background because a recycled row would otherwise keep the
        // previous option's green or white.
        if (isHighlighted(bean)) {
            holder.tv_answer.setBackgroundResource(R.color.light_green);
        } else {
            holder.tv_answer.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    class AnswerViewHolder {
        @ViewInject(R.id.tv_answer)
        private TextView tv_answer;
    }
}
