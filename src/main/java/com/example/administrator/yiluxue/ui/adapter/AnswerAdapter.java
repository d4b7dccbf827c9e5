package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 考试选项（旧接口），选中项高亮，点击由TestFragment处理
 */
public class AnswerAdapter extends BaseAdapter {
    private ArrayList<TestListInfo.ListBean.AnswerListBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public AnswerAdapter(ArrayList<TestListInfo.ListBean.AnswerListBean> list, Context context) {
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
        TestListInfo.ListBean.AnswerListBean bean = mList.get(position);
        holder.tv_answer.setText(bean.getS_answers());
        if (bean.isCheck()) {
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
