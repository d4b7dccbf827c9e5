/*
 * Binds a list of exam subjects to list rows, each showing the subject name, a go-test button and
 * a record link. getView inflates a row or reuses a recycled one, lets xUtils fill the holder's
 * fields and click binding, and tags both clickable views with that row's data bean. The holder's
 * onClick reads the tag back and builds an Intent: the exam window gets the bean as JSON, and the
 * record screen gets its tid. The Intent is launched through ActivityStack, and the Context given
 * to the constructor must be a ClassOfExamActivity.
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
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.ClassOfExamActivity;
import com.example.administrator.yiluxue.ui.ExaminationRecordActivity;
import com.example.administrator.yiluxue.ui.WindowOfExamActivity;
import com.example.administrator.yiluxue.ui.entity.ClassOfExamInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.ArrayList;

/**
 * 类 名:  ClassOfExamAdapter，已废弃
 * 功 能:  科目考试适配器
 */
@Deprecated
public class ClassOfExamAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ClassOfExamInfo.DataBean> mList;
    private ClassOfExamActivity activity;

    public ClassOfExamAdapter(ArrayList<ClassOfExamInfo.DataBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // The cast throws ClassCastException for any other Context; the activity is later the
        // source of every Intent started in onClick.
        activity = (ClassOfExamActivity) mContext;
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
        // The position doubles as the id, so ids follow list order rather than staying with a
        // given bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamViewHolder holder;
        ClassOfExamInfo.DataBean dateList = mList.get(position);
        // A null convertView means a new row; otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_activity_classofexam, null);
            holder = new ExamViewHolder();
            // Injection fills the annotated fields and wires the holder's onClick to both
            // clickable ids.
            org.xutils.x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExamViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(dateList.getS_majorName());
         //若为1 ,则表示试卷已经合格，已经无法再试了，若为0则可以进入考试。
        if (dateList.getI_isqualified() == 0) {
            holder.btn_goTest.setBackgroundResource(R.mipmap.img_gotest);
            holder.btn_goTest.setEnabled(true);
        } else {
            holder.btn_goTest.setBackgroundResource(R.mipmap.img_yihege);
            holder.btn_goTest.setEnabled(false);
        }
        // Tags are reset on every bind, so a click on a recycled view reaches the current row's
        // bean rather than an old one.
        holder.btn_goTest.setTag(dateList);
        holder.tv_wrong.setTag(dateList);
        return convertView;
    }

    class ExamViewHolder {
        @org.xutils.view.annotation.ViewInject(R.id.tv_name)
        private TextView tv_title;
        @org.xutils.view.annotation.ViewInject(R.id.btn_goTest)
        private TextView btn_goTest;
        @org.xutils.view.annotation.ViewInject(R.id.tv_wrong)
        private TextView tv_wrong;


        @org.xutils.view.annotation.Event({R.id.btn_goTest, R.id.tv_wrong})
        private void onClick(View v) {
            Intent intent = new Intent();
            // This is the bean tagged in getView, so the click is tied to the right row even after
            // recycling.
            ClassOfExamInfo.DataBean dataBean = (ClassOfExamInfo.DataBean) v.getTag();
            Logger.logLong("考试信息 ： " + dataBean.toString());
            switch (v.getId()) {
                case R.id.btn_goTest:   // 进入考试
                    Logger.logLong(" 进入考试 onClick ： " + dataBean.getI_tid()+" , getIsqualified : "+dataBean.getI_isqualified()+" , dataBean :"+dataBean);
                    intent.setClass(activity, WindowOfExamActivity.class);
                    intent.putExtra("dateList", JsonUtils.toJson(dataBean));
                    break;

                case R.id.tv_wrong:  //跳到考试记录
                    intent.setClass(activity, ExaminationRecordActivity.class);
                    intent.putExtra("tid", dataBean.getI_tid());
                    break;
            }
            // Whichever branch ran, the Intent is started from the host activity through the app's
            // activity stack.
            ActivityStack.getInstance().startNext(activity, intent, true);

        }
    }
}
