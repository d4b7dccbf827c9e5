/*
 * Binds exam subject settings to list rows, showing each subject's display name, a go-test button
 * and a record link, with an extra mock-exam marker. getView reuses or inflates a row, injects the
 * holder with xUtils, and decides the button state. It uses the qualified flag, which is a string
 * here, together with the mock-exam flag. Both clickable views carry the row's bean as a tag. On a
 * click, the holder copies the bean's score flag into the static AppConfig2.isScore, then starts
 * either the exam window with the bean as JSON or the record screen with the tid. The Context must
 * be a ClassOfExamActivityNew.
 */
package com.example.administrator.yiluxue.ui.adapter;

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
import com.example.administrator.yiluxue.ui.ClassOfExamActivityNew;
import com.example.administrator.yiluxue.ui.ExaminationRecordActivity;
import com.example.administrator.yiluxue.ui.WindowOfExamActivityNew;
import com.example.administrator.yiluxue.ui.entity.ClassExamSettingInfo;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.List;

/**
 * 类 名: ClassOfExamAdapterNew
 * 功 能: 科目考试适配器
 */
public class ClassOfExamAdapterNew extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClassExamSettingInfo.DataBean> mList;
    private ClassOfExamActivityNew activity;

    public ClassOfExamAdapterNew(List<ClassExamSettingInfo.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Any other Context type makes this cast throw ClassCastException; the activity launches
        // every Intent from the holder.
        activity = (ClassOfExamActivityNew) mContext;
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
        ExamNewViewHolder holder;
        // The cast is redundant with the generic list type and has no effect at runtime.
        ClassExamSettingInfo.DataBean dateList = (ClassExamSettingInfo.DataBean)mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_activity_classofexam, null);
            holder = new ExamNewViewHolder();
            // Injection binds tv_mk as well as the three shared views, and registers onClick for
            // btn_goTest and tv_wrong.
            org.xutils.x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExamNewViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(dateList.getS_showName());
        //若为1 ,则表示试卷已经合格，除模拟考试外已经无法再试了，否则可以进入考试。
        if ("1".equals(dateList.getI_isqualified())) {
            DebugLog.logError("考试已经合格");
            if(dateList.getI_mockExam() == 1){
                holder.tv_mk.setVisibility(View.VISIBLE);
                holder.btn_goTest.setBackgroundResource(R.mipmap.img_gotest);
                holder.btn_goTest.setEnabled(true);
            }else{
                // tv_mk is hidden on every non-mock path, because a recycled row may still show it
                // from an earlier mock-exam row.
                holder.tv_mk.setVisibility(View.GONE);
                holder.btn_goTest.setBackgroundResource(R.mipmap.img_yihege);
                holder.btn_goTest.setEnabled(false);
            }

        } else {
            DebugLog.logError("考试不合格");
            holder.tv_mk.setVisibility(View.GONE);
            holder.btn_goTest.setBackgroundResource(R.mipmap.img_gotest);
            holder.btn_goTest.setEnabled(true);
        }
        // Tags are refreshed on each bind, so clicks on a reused row carry the current bean.
        holder.btn_goTest.setTag(dateList);
        holder.tv_wrong.setTag(dateList);
        return convertView;
    }

    private class ExamNewViewHolder {
        @org.xutils.view.annotation.ViewInject(R.id.tv_name)
        private TextView tv_title;
        @org.xutils.view.annotation.ViewInject(R.id.btn_goTest)
        private TextView btn_goTest;
        @org.xutils.view.annotation.ViewInject(R.id.tv_wrong)
        private TextView tv_wrong;
        @org.xutils.view.annotation.ViewInject(R.id.tv_mk)
        private TextView tv_mk;


        @org.xutils.view.annotation.Event({R.id.btn_goTest, R.id.tv_wrong})
        private void onClick(View v) {
            Intent intent = new Intent();
            ClassExamSettingInfo.DataBean dataBean = (ClassExamSettingInfo.DataBean) v.getTag();
            Logger.logLong("考试信息 ： " + dataBean.toString());
            // This static is overwritten on every click, including the record link, so it always
            // holds the score flag of the last clicked row.
            AppConfig2.isScore =dataBean.getI_isScore();
            switch (v.getId()) {
                case R.id.btn_goTest:   // 进入考试
                    Logger.logLong(" 进入考试 onClick ： " + dataBean.getI_tid() + " , getIsqualified : " + dataBean.getI_isqualified() + " , dataBean :" + dataBean);
                    intent.setClass(activity, WindowOfExamActivityNew.class);
                    intent.putExtra("dateList", JsonUtils.toJson(dataBean));
                    break;

                case R.id.tv_wrong:  //跳到考试记录
                    intent.setClass(activity, ExaminationRecordActivity.class);
                    intent.putExtra("tid", dataBean.getI_tid());
                    break;
            }
            // Both branches fill in the target class before this shared launch through the
            // activity stack.
            ActivityStack.getInstance().startNext(activity, intent, true);

        }
    }
}
