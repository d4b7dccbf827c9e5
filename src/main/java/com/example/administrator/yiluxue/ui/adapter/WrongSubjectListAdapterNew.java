/*
 * Binds each wrong-question entry to a row with a numbered, type-tagged title and the user's
 * answer coloured by correctness. Each row also shows the correct answer and an inner list adapted
 * over the entry's options. It uses the same row layout as the deprecated adapter and recycles
 * rows through a holder kept in the view tag.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfoNew;
import com.example.administrator.yiluxue.view.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

public class WrongSubjectListAdapterNew extends BaseAdapter {
    private List<WrongSubjectInfoNew.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public WrongSubjectListAdapterNew(List<WrongSubjectInfoNew.DataBean> mList, Context context) {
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WrongSubjectInfoNew.DataBean bean = mList.get(position);
        WrongSubjectNewViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wrong_subject, null);
            holder = new WrongSubjectNewViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WrongSubjectNewViewHolder) convertView.getTag();
        }

        String type = "";
        // Type tags follow the same mapping: 1 single, 2 multiple, 3 true/false, and anything else
        // none. The number shown is the position plus one.
        if (bean.getI_type() == 1) {
            type = "、(单选) ";
        } else if (bean.getI_type() == 2) {
            type = "、(多选) ";
        } else if (bean.getI_type() == 3) {
            type = "、(判断) ";
        }
        holder.tv_testTitle.setText((position + 1) + type + bean.getS_title());

        String s_answers = bean.getS_answers();
        // An empty answer or "0" means unanswered. Otherwise the answer is upper-cased, so "ac"
        // becomes "AC" and matches the case of the correct answer shown below.
        if (s_answers.equals("") || s_answers.equals("0") || s_answers.isEmpty()) {
            holder.tv_answer.setText("您的答案是：(未作答)");
        } else {
            s_answers = s_answers.toUpperCase();
            holder.tv_answer.setText("您的答案是：" + s_answers);
        }
        int i_iscorrect = bean.getI_iscorrect();
        // A correct flag of 1 gives the title-bar colour background and any other value gives the
        // red one. The background is set on every bind so recycled rows never keep the previous
        // colour.
        if (i_iscorrect == 1) {
            holder.tv_answer.setBackgroundResource(R.color.titlebar_color);
        } else {
            holder.tv_answer.setBackgroundResource(R.color.txt_red);
        }

        // The view is made visible on every bind; a null correct answer throws at toUpperCase.
        holder.tv_answer_real.setVisibility(View.VISIBLE);
        String s_correctanswer = bean.getS_correctanswer();
        s_correctanswer = s_correctanswer.toUpperCase();
        holder.tv_answer_real.setText("正确答案是：" + s_correctanswer);

        // A fresh inner adapter per bind keeps the nested list tied to the entry now at this
        // position.
        AnswersOfWrongListAdapterNew answersOfWrongListAdapter = new AnswersOfWrongListAdapterNew(bean.getAnswerList(), mContext);
        holder.answers_list.setAdapter(answersOfWrongListAdapter);

        return convertView;
    }


    private static class WrongSubjectNewViewHolder {
        @ViewInject(R.id.tv_testtitle)
        private TextView tv_testTitle;

        @ViewInject(R.id.tv_answer_real)
        private TextView tv_answer_real;

        @ViewInject(R.id.tv_answer)
        private TextView tv_answer;

        @ViewInject(R.id.answers_list)
        private MyListView answers_list;
    }
}
