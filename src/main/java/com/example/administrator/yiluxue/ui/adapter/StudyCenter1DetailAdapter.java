/*
 * Binds rows of a selectable course list. Each row shows the course name, its class hours and a
 * checkbox image drawn from the bean's check flag, with the progress view hidden. getView caches
 * views in an injected holder and tags the checkbox and try view with the row's bean, so the
 * holder's click handler acts on whichever bean a recycled row currently shows. Tapping the
 * checkbox flips that bean's flag and passes the whole list to the callback method chosen by type.
 * Tapping try opens ClassResourceActivity with the course id and the tid given through setTid.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.DataChangeCallback;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class StudyCenter1DetailAdapter extends BaseAdapter {
    private ArrayList<CheckClassListInfo.DataBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private DataChangeCallback callBack;
    /**
     * Sent as the tid extra when try is tapped; it stays empty until setTid is called.
     */
    private String mTid = "";

    public StudyCenter1DetailAdapter(Context mContext, ArrayList<CheckClassListInfo.DataBean> mList, DataChangeCallback callback) {
        this.mContext = mContext;
        this.mList = mList;
        this.callBack = callback;
        mInflater = LayoutInflater.from(this.mContext);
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
     * Returns the BaseAdapter default, so every row shares one view type and any convertView can
     * be reused at any position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CheckClassListInfo.DataBean bean = mList.get(position);
        // Overwrites the adapter-wide type with this row's course type on every bind, so the click
        // handler reads the type of whichever row was bound last.
        type = bean.getI_ctype();

        final StudyCenter1DetailAdapter.DetailViewHolder holder ;
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = mInflater.inflate(R.layout.item_studycener_notbuy1, null);
            // xUtils fills the @ViewInject fields and wires the @Event click handler to this view.
            // This runs once per inflated view, and reuse then relies on the tag set next.
            x.view().inject(holder , convertView);
            convertView.setTag(holder);
        } else {
            holder = (StudyCenter1DetailAdapter.DetailViewHolder) convertView.getTag();
        }

        // Every bind sets the visibility and image whatever their old state, because a recycled
        // view may still show another row's check state.
        holder.checkBox.setVisibility(View.VISIBLE);
        if(bean.isCheck()){
            holder.checkBox.setBackgroundResource(R.mipmap.bg_checkbox_blue_new);
        }else{
            holder.checkBox.setBackgroundResource(R.mipmap.bg_checkbox_gray_new);
        }
        holder.study_progress.setVisibility(View.GONE);
        holder.tv_className.setText(bean.getS_courseName());
        // For example, a bean with 12 class hours gives the text 课时： 12.
        String classHoursText  = "课时： "+bean.getI_classesNum();
        holder.tv_classTime.setText(classHoursText);
        // The holder keeps no bean of its own, so these tags are how onClick finds the bean the
        // row shows now.
        holder.checkBox.setTag(bean);
        holder.tv_try.setTag(bean);
        return convertView;
    }

    /**
     * Keeps the caller's list instance itself and redraws, so later changes the caller makes to
     * that list show on the next refresh.
     */
    public void setNewData(ArrayList<CheckClassListInfo.DataBean> mList) {
        this.mList = mList;

        notifyDataSetChanged();
    }
    public void setTid(String tid) {
        this.mTid = tid;
    }
    /**
     * Returns the held list itself, so callers see the check flags toggled in onClick.
     */
    public ArrayList<CheckClassListInfo.DataBean> getmList() {
        return mList;
    }

    /**
     * Non-static inner class, so its click handler can reach the adapter's list, callback,
     * context, tid and type.
     */
    private class DetailViewHolder {
        @ViewInject(R.id.tv_className)
        private TextView tv_className;

        @ViewInject(R.id.tv_try)
        private TextView tv_try;

        @ViewInject(R.id.study_progress)
        private TextView study_progress;

        @ViewInject(R.id.tv_classTime)
        private TextView tv_classTime;

        @ViewInject(R.id.checkbox)
        private ImageView checkBox;

        @Event(value = {R.id.checkbox, R.id.tv_try},type = View.OnClickListener.class)
        private void onClick(View v){

            if(v.getId() == R.id.checkbox){

                CheckClassListInfo.DataBean bean = (CheckClassListInfo.DataBean) v.getTag();

                boolean isCheck = bean.isCheck();
                // The flag changes on the bean that mList also holds, so the list passed to the
                // callback already carries the new state.
                bean.setCheck(!isCheck);

                if(bean.isCheck()){
                    checkBox.setBackgroundResource(R.mipmap.bg_checkbox_blue);
                }else {
                    checkBox.setBackgroundResource(R.mipmap.bg_checkbox_gray);
                }

                // Types 3, 1 and 2 each map to one callback. Any other type changes the flag and
                // image but notifies no one.
                if(type == 3){
                    callBack.onElectiveItemChecked(mList);
                }else if(type == 1){
                    callBack.onMajorItemChecked(mList);
                }else if(type == 2){
                    callBack.onRequiredItemChecked(mList);
                }

            } else if(v.getId() == R.id.tv_try){

                int id = ((CheckClassListInfo.DataBean)v.getTag()).getI_cid();

                Intent intent = new Intent(mContext, ClassResourceActivity.class);
                // The course id goes out as a string; for example, cid 57 becomes the extra "57".
                intent.putExtra("id", Integer.toString(id));
                intent.putExtra("tid", mTid);
                intent.putExtra("clickSoure", "isCourseSelection");
                mContext.startActivity(intent);

            }

        }
    }
    /**
     * Written by getView and read by onClick. It starts at 0, which matches no callback branch.
     */
    int type = 0;

}
