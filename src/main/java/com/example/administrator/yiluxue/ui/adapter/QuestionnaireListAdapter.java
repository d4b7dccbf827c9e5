/*
 * Lists questionnaire questions. Each row shows the question text and a nested MyListView of its
 * options, driven by a new QuestionAnswerAdapter. Selections are stored in the OptionListBean
 * objects the question bean holds, so they persist when rows are recycled and rebound.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.QuestionnaireInfo.QuestionListBean;
import com.example.administrator.yiluxue.ui.entity.QuestionnaireInfo.QuestionListBean.OptionListBean;
import com.example.administrator.yiluxue.view.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class QuestionnaireListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<QuestionListBean> mList;

    public QuestionnaireListAdapter(Context context, ArrayList<QuestionListBean> list) {
        this.mContext = context;
        this.mList = list;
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
        QuestionnaireViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_activity_questionnaire, null);
            viewHolder = new QuestionnaireViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionnaireViewHolder) convertView.getTag();
        }

        viewHolder.tvQuestion.setText(mList.get(position).getWjQuestion());

        // The cast requires getOptionList to return an ArrayList; any other List implementation
        // throws ClassCastException here.
        ArrayList<OptionListBean> optionArrayList = (ArrayList<OptionListBean>)mList.get(position).getOptionList();
        // A new adapter is created on each bind because a recycled row may have shown another
        // question. It wraps that question's own list, so earlier selections stay visible.
        QuestionAnswerAdapter adapter = new QuestionAnswerAdapter(optionArrayList, mContext);
        viewHolder.answerList.setAdapter(adapter);

        return convertView;
    }

    /**
     * Both fields are filled by xUtils injection in getView.
     */
    class QuestionnaireViewHolder {
        @ViewInject(R.id.tv_question)
        TextView tvQuestion;

        @ViewInject(R.id.list_answer)
        MyListView answerList;
    }
}
