/*
 * Lists study-center courses using the shared course row layout but shows only the course name and
 * learning progress. On every bind it hides the checkbox, class time and try views, so recycled
 * rows never show them.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo.DataBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class StudyCenter1Detai2Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This initial list is replaced by the constructor argument, which is held by reference.
     */
    private ArrayList<DataBean> mList = new ArrayList<DataBean>();

    public StudyCenter1Detai2Adapter(Context context, ArrayList<DataBean> list) {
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

    /**
     * Returns the base result, so every row is treated as a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyCenterViewHolder viewHolder;
        DataBean bean = mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_studycener_notbuy1, null);
            viewHolder = new StudyCenterViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StudyCenterViewHolder) convertView.getTag();
        }

        viewHolder.checkBox.setVisibility(View.GONE);
        // Progress is capped at 100, so 130 is shown as "100%" and 45 as "45%". Values below 0 are
        // not clamped and pass through unchanged.
        int num = Math.min(bean.getI_learningProgress(), 100);
        viewHolder.study_progress.setText("学习进度：" + num + "%");
        viewHolder.tv_className.setText(bean.getS_courseName());
        viewHolder.tv_classTime.setVisibility(View.GONE);
        viewHolder.tv_try.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Every field is injected by xUtils in getView. The checkbox id is bound as an ImageView here.
     */
    class StudyCenterViewHolder {
        @ViewInject(R.id.study_progress)
        private TextView study_progress;
        @ViewInject(R.id.tv_className)
        private TextView tv_className;
        @ViewInject(R.id.tv_classTime)
        private TextView tv_classTime;
        @ViewInject(R.id.tv_try)
        private TextView tv_try;
        @ViewInject(R.id.checkbox)
        private ImageView checkBox;
    }
}
