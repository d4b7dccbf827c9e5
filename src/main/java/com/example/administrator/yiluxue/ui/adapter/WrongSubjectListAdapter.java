/*
 * Binds each wrong-answer entry to a row with a numbered title carrying a question-type tag and
 * the user's answer. It also sets a per-row adapter over the entry's answer options on the row's
 * inner list. Rows are recycled through a holder stored in the view tag, and the correct-answer
 * view is kept hidden.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfo;
import com.example.administrator.yiluxue.view.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * @see WrongSubjectListAdapterNew
 * @deprecated 改为使用 WrongSubjectListAdapterNew
 */
@Deprecated
public class WrongSubjectListAdapter extends BaseAdapter {
    private ArrayList<WrongSubjectInfo.DataBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public WrongSubjectListAdapter(ArrayList<WrongSubjectInfo.DataBean> mList, Context context) {
        this.mList = mList;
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
        WrongSubjectInfo.DataBean bean = mList.get(position);
        WrongSubjectViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wrong_subject, null);
            holder = new WrongSubjectViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WrongSubjectViewHolder) convertView.getTag();
        }

        String type = "";
        // Types 1, 2 and 3 add single-choice, multiple-choice and true/false tags after the
        // enumeration comma, and any other type leaves only the number. For example, position 2
        // with type 1 shows "3、(单选) " followed by the title.
        if (bean.getI_type() == 1) {
            type = "、(单选) ";
        } else if (bean.getI_type() == 2) {
            type = "、(多选) ";
        } else if (bean.getI_type() == 3) {
            type = "、(判断) ";
        }
        holder.tv_testtitle.setText((position + 1) + type + bean.getS_title());
        // An empty answer and "0" both count as unanswered; a null answer throws at the first
        // equals call.
        if (bean.getS_answers().equals("") || bean.getS_answers().equals("0") || bean.getS_answers().isEmpty()) {
            holder.tv_answer.setText("您的答案是：(未作答)");
        } else {
            holder.tv_answer.setText("您的答案是：" + bean.getS_answers());
        }

        // The correct-answer view is hidden on every bind, so a recycled row never shows it.
        holder.tv_answer_real.setVisibility(View.GONE);
        // A new inner adapter is created on every bind, so the nested list always shows the
        // options of the entry now at this position.
        AnswersOfWrongListAdapter answersOfWrongListAdapter = new AnswersOfWrongListAdapter(bean.getAnswerList(), mContext);
        holder.ansers_list.setAdapter(answersOfWrongListAdapter);

        return convertView;
    }


    private static class WrongSubjectViewHolder {
        @ViewInject(R.id.tv_testtitle)
        private TextView tv_testtitle;

        @ViewInject(R.id.tv_answer_real)
        private TextView tv_answer_real;

        @ViewInject(R.id.tv_answer)
        private TextView tv_answer;

        @ViewInject(R.id.answers_list)
        private MyListView ansers_list;
    }
}
