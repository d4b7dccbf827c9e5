package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.TestListInfoNew;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * 考试选项（新接口），选中项高亮，点击由TestFragmentNew处理
 */
public class AnswerAdapterNew extends BaseAdapter {
    private List<TestListInfoNew.DataBean.AnswerItemsBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public AnswerAdapterNew(List<TestListInfoNew.DataBean.AnswerItemsBean> list, Context context) {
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
        TestListInfoNew.DataBean.AnswerItemsBean bean = mList.get(position);
        holder.tv_answer.setText(bean.getAnswersCode() + "、" + bean.getAnswers());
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
