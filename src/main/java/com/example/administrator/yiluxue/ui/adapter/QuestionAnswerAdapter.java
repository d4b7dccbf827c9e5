/*
 * Lists the options of one questionnaire question as a single choice that can be cleared again.
 * Each row's background follows its option's select flag. xUtils injection binds the TextView and
 * wires its click to the holder's onClick, which finds the option through the position stored in
 * the view's tag.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.QuestionnaireInfo.QuestionListBean.OptionListBean;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class QuestionAnswerAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<OptionListBean> mList;

    public QuestionAnswerAdapter(ArrayList<OptionListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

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
        AnswerViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_question_answer, null);
            viewHolder = new AnswerViewHolder();
            // Injection fills mtvAnswer and registers the @Event click handler once for each
            // inflated view.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnswerViewHolder) convertView.getTag();
        }

        viewHolder.mtvAnswer.setText(mList.get(position).getWoption());
        if (mList.get(position).isSelect()) {
            viewHolder.mtvAnswer.setBackgroundResource(R.color.light_green);
        } else {
            viewHolder.mtvAnswer.setBackgroundResource(R.color.white);
        }

        // The position is stored again on every bind because a recycled view may now show a
        // different option. onClick relies on this tag to pick the bean.
        viewHolder.mtvAnswer.setTag(position);
        return convertView;
    }

    class AnswerViewHolder {
        @ViewInject(R.id.tv_answer)
        TextView mtvAnswer;

        @Event(value = R.id.tv_answer, type = View.OnClickListener.class)
        private void onClick(View v) {
            Integer position = (Integer) v.getTag();
            Logger.logLong("***position = " + position);
            // Tapping the selected option clears it. Tapping any other option clears all flags
            // first and then selects it, so at most one is selected. For example, with B selected
            // among A, B and C, tapping C leaves only C true.
            if (mList.get(position).isSelect()) {
                mList.get(position).setSelect(false);
                v.setBackgroundResource(R.color.white);
            } else {
                for (OptionListBean optionListBean : mList) {
                    optionListBean.setSelect(false);
                }
                mList.get(position).setSelect(true);
                v.setBackgroundResource(R.color.light_green);
            }
            // A full rebind repaints the other rows whose flags were just cleared, since only the
            // tapped view was recoloured directly.
            notifyDataSetChanged();
        }

    }
}
