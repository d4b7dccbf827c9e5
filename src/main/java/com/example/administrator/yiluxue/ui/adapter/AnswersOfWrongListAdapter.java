package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * 试题解析中一道题的选项，正确选项高亮
 */
public class AnswersOfWrongListAdapter extends BaseAdapter {
    private List<WrongSubjectInfo.DataBean.AnswerListBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public AnswersOfWrongListAdapter(List<WrongSubjectInfo.DataBean.AnswerListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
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
        AnswerViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_answer_option, null);
            holder = new AnswerViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnswerViewHolder) convertView.getTag();
        }
        WrongSubjectInfo.DataBean.AnswerListBean bean = mList.get(position);
        holder.tv_answer.setText(bean.getS_answers());
        if (bean.getI_iscorrect() == 1) {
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
