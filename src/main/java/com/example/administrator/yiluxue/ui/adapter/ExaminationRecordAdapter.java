/*
 * Shows one row per exam attempt in a list hosted by ExaminationRecordActivity, labelling each
 * with its attempt number, its result and its creation time. getView binds a new or recycled row
 * through an xUtils-injected holder. It also stores the row's DataBean as the tag of the
 * wrong-answer link, so the holder's click handler knows which attempt was tapped. The global flag
 * AppConfig2.isScore decides whether the result is a numeric score or a pass/fail label.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.ExaminationRecordActivity;
import com.example.administrator.yiluxue.ui.WrongSubjectActivityNew;
import com.example.administrator.yiluxue.ui.entity.ClassInfoExamInfo;
import com.example.administrator.yiluxue.utils.DateUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * Desc: 考试记录的适配器
 */
public class ExaminationRecordAdapter extends BaseAdapter {

    private List<ClassInfoExamInfo.DataBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private ExaminationRecordActivity activity;

    /**
     * The context must be an ExaminationRecordActivity, because it is cast here and later used to
     * launch the wrong-answer screen; any other Context throws ClassCastException. The list is
     * kept by reference, so the caller's changes show after notifyDataSetChanged.
     */
    public ExaminationRecordAdapter(List<ClassInfoExamInfo.DataBean> list, Context context) {
        mList =  list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        activity = (ExaminationRecordActivity) context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExaminationRecordViewHolder viewHolder;
        if(view == null) {
            view = mInflater.inflate(R.layout.item_examination_records, null);
            viewHolder = new ExaminationRecordViewHolder();
            x.view().inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ExaminationRecordViewHolder) view.getTag();
        }
        viewHolder.tv_time.setVisibility(View.VISIBLE);
        // Attempts are numbered from 1, so position 0 reads 第1次考试 and position 4 reads 第5次考试.
        viewHolder.tv_num.setText("第"+(i+1)+"次考试");
        // When isScore is 1, the raw score is shown with 分. Any other value falls back to the
        // qualified flag, where only 1 counts as 合格.
        if (AppConfig2.isScore == 1) {
           viewHolder.tv_score.setText(mList.get(i).getF_exam_score() + "分");
        } else {
            if (mList.get(i).getI_isqualified() == 1) { //1合格，0不合格
                viewHolder.tv_score.setText("合格");
            } else {
                viewHolder.tv_score.setText("不合格");
            }
        }
        // Appending three zeros turns the seconds timestamp string into milliseconds, so
        // "1600000000" becomes 1600000000000. A null or non-numeric value makes parseLong throw
        // NumberFormatException.
        String time = DateUtils.format(Long.parseLong(mList.get(i).getS_createTime() + "000"),"yyyy-MM-dd HH:mm:ss");
        viewHolder.tv_time.setText(time);
        // The link view is reused across positions, so its tag must be reset on every bind for
        // onClick to find the right attempt.
        viewHolder.tv_wrong_record.setTag(mList.get(i));
        return view;
    }

    private class ExaminationRecordViewHolder{
        @ViewInject(R.id.tv_num)
        //第几次考试
        private TextView tv_num;
        @ViewInject(R.id.tv_score)
        //考试分数
        private TextView tv_score;
        @ViewInject(R.id.tv_time2)
        //时间
        private TextView tv_time;
        @ViewInject(R.id.wrong_record_tv)
        //错题记录
        private TextView tv_wrong_record;

        /**
         * Reads the attempt from the tag set in getView. It then opens WrongSubjectActivityNew
         * with that attempt's id under the "rid" extra, started through ActivityStack from the
         * adapter's activity.
         */
        @Event(value = {R.id.wrong_record_tv})
        private void onClick(View v) {
            ClassInfoExamInfo.DataBean currentSelected = (ClassInfoExamInfo.DataBean) v.getTag();
            switch (v.getId()) {
                case R.id.wrong_record_tv: //错题记录
                    Intent intent = new Intent(activity, WrongSubjectActivityNew.class);
                    intent.putExtra("rid",currentSelected.getI_id());
                    ActivityStack.getInstance().startNext(activity, intent, true);
                    break;
            }
        }
    }
}
