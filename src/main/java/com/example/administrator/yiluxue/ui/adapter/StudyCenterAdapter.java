/*
 * Binds study-center course entries to rows of a single layout and decides, per entry, which
 * action buttons show, what the main button says and which status image appears. getView derives
 * remaining-day texts from the entry's end value. It then branches on the selected-class count,
 * exam setting, certificate, pass and refund states. Clicks on the test and certificate buttons go
 * to the listener set through setOnItemChildClickListener, together with the row position. Each of
 * those buttons also carries its entry as its tag.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.StudyCenterActivity;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class StudyCenterAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<StudyCenterInfo.DataBean> mList;
    private OnItemChildClickListener listener;
   private PreferenceHelper preferenceUtils = null;
    private StudyCenterActivity activity;



    
    public StudyCenterAdapter(Context context, ArrayList<StudyCenterInfo.DataBean> mList) {
        this.mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(mContext);
        // The constructor casts the context, so the adapter must be created with a
        // StudyCenterActivity; any other context throws ClassCastException.
        activity = (StudyCenterActivity) context;

        preferenceUtils = PreferenceHelper.getInstance(context);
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
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
            return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        StudyCenterInfo.DataBean bean = mList.get(position);
        StudyCenterViewHolder holder;

            // Injection runs only on fresh inflation. Recycled rows keep their holder in the view
            // tag, so every bind must reset each field it touches.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_list_studycenter, null);
                holder = new StudyCenterViewHolder(convertView);
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (StudyCenterViewHolder) convertView.getTag();
            }

        LoginInfo.DataBean infobean = JsonUtils.fromJson(preferenceUtils.getString("loginStr",""), LoginInfo.DataBean.class);
        if(infobean != null && "xzzj.ylxue.net".equals(infobean.getS_learningsite())) {
            holder.btn_watchCertificate.setVisibility(View.GONE);
        }else{
            holder.btn_watchCertificate.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(bean.getS_name());

        long startTime = Long.parseLong(bean.getS_stime());
        long now = Long.parseLong(DateUtils.dateToTimestamp(DateUtils.formatNow("yyyy-MM-dd"), "yyyy-MM-dd"));
        Logger.logLong(" 今天时间戳 ： " + now + " , 开始时间（时间戳） ：" + startTime);
        // The end value is read as a count of days remaining and parsed with Integer.parseInt, so
        // an empty or non-numeric string throws NumberFormatException.
        long endTime = Integer.parseInt(bean.getS_etime());
        Logger.logLong("考试结束时间 ： " + endTime);

        String endTrainingTime = "";
        String endTestingTime = "";
        // Example: 1 gives the last-day text, 5 gives the label, then 5 and the day unit, and 0 or
        // any negative value gives the ended text.
        if(endTime > 0) {
            if(endTime == 1 ){
                endTrainingTime = "距离培训结束：今天是最后一天";
                endTestingTime = "距离考试结束：今天是最后一天";
            }else{
                endTrainingTime = "距离培训结束：" + endTime + "天";
                endTestingTime = "距离考试结束：" + endTime + "天";
            }
        }else{
            endTrainingTime = "距离培训结束：已结束";
            endTestingTime = "距离考试结束：已结束";
        }

        // Start index 7 equals the length of the label up to and including the full-width colon,
        // so the range passed covers only the day count or status.
        PriceFormatter.highlightText(mContext, holder.tv_train, 7, endTrainingTime.length(),
                endTrainingTime, R.color.txt_red2);

        PriceFormatter.highlightText(mContext, holder.tv_test, 7, endTestingTime.length(),
                endTestingTime, R.color.txt_red2);

            // Both buttons are reset to visible first because rows are recycled and the branches
            // below only hide them. Without this reset, a button hidden for an earlier entry would
            // stay hidden.
            holder.btn_testCenter.setVisibility(View.VISIBLE);
            holder.btn_watchClass.setVisibility(View.VISIBLE);

            int selNum = bean.getI_selClassNum();
            // A positive selected-class count takes this path; zero or a negative count falls
            // through to the sign-up branch at the end.
            if(selNum > 0) {
                // Setting 3 hides the test button, 2 hides the class button, and 1 keeps the test
                // button shown; any other value leaves both as reset above.
                if(bean.getI_examSettings() == 3){
                    DebugLog.logError("只学习不考试");
                    holder.btn_testCenter.setVisibility(View.GONE);
                }else if(bean.getI_examSettings() == 2){
                    DebugLog.logError("只考试不学习");
                    holder.btn_watchClass.setVisibility(View.GONE);
                }else if(bean.getI_examSettings() == 1){
                    DebugLog.logError("学习并考试");
                    holder.btn_testCenter.setVisibility(View.VISIBLE);
                }

                // Certificate visibility here depends only on the print flag and replaces whatever
                // was set earlier in this call.
                int isPrinted = bean.getI_isPrintCert();
                if(isPrinted == 1){
                    holder.btn_watchCertificate.setVisibility(View.VISIBLE);
                }else{
                    holder.btn_watchCertificate.setVisibility(View.GONE);
                }

                // Order matters: a pass flag of 1 wins even after the end date, then an end value
                // of 0 or less, and only otherwise does the row count as still in progress with
                // the start-learning text.
                int pass = bean.getI_isqualified();
                if (pass == 1) {
                    holder.img_pic.setBackgroundResource(R.mipmap.img_yiwancheng);
                    holder.btn_watchClass.setText("查看课程");
                }else if(endTime <= 0){
                    holder.img_pic.setBackgroundResource(R.mipmap.img_weiwancheng);
                    holder.btn_watchClass.setText("查看课程");
                }else{
                    holder.img_pic.setBackgroundResource(R.mipmap.img_zaixue);
                    holder.btn_watchClass.setText("开始学习");
                }

                // State 5 is checked last, so its refund text and hidden buttons override every
                // choice made above in this branch.
                if(bean.getI_state() == 5){
                    holder.btn_watchClass.setText("退款申请中");
                    holder.btn_watchCertificate.setVisibility(View.GONE);
                    holder.btn_testCenter.setVisibility(View.GONE);
                }

            }else{
                holder.img_pic.setBackgroundResource(R.mipmap.img_weigoumai);
                String applyend = bean.getS_signupETime();
                // The sign-up end value is parsed as an int. A positive value allows selection,
                // zero or less shows the sign-up-ended text, and an empty value is treated like a
                // positive one.
                if(!TextUtils.isEmpty(applyend)) {
                    if (Integer.parseInt(applyend) > 0) {
                        holder.btn_watchClass.setText("开始选课");
                        if(bean.getI_examSettings()==2  && bean.getI_isPackage()==1){//I_ExamSettings=2并且I_IsPackage=1时变成考试报名
                            holder.btn_watchClass.setText("考试报名");
                        }

                    } else {
                        holder.btn_watchClass.setText("报名结束");
                    }
                }else{
                    holder.btn_watchClass.setText("开始选课");
                    if(bean.getI_examSettings()==2  && bean.getI_isPackage()==1){
                        holder.btn_watchClass.setText("考试报名");
                    }
                }
                // In this branch the test and certificate buttons are hidden whatever the settings
                // are.
                holder.btn_testCenter.setVisibility(View.GONE);
                holder.btn_watchCertificate.setVisibility(View.GONE);
            }
        // The entry is stored on each button so a click handler can read it from the clicked view,
        // since the callback itself carries only the position.
        holder.btn_watchCertificate.setTag(bean);
        holder.btn_testCenter.setTag(bean);
        holder.bindClickListeners(position, holder.btn_testCenter,holder.btn_watchCertificate);
        return convertView;
    }

    class StudyCenterViewHolder {

        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_end_train)
        private TextView tv_train;
        @ViewInject(R.id.tv_end_test)
        private TextView tv_test;
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;

        @ViewInject(R.id.btn_watchClass)
        private TextView btn_watchClass;

        @ViewInject(R.id.btn_testCenter)
        private TextView btn_testCenter;

        @ViewInject(R.id.btn_watchCertificate)
        private TextView btn_watchCertificate;

        public StudyCenterViewHolder(View mConvertView){
            new SparseArray<View>();
        }

        /**
         * A new listener is attached on every bind, so a recycled button reports the current
         * position rather than the one it was first bound with. Null views are skipped, views that
         * are not clickable are made clickable, and with no listener set a click does nothing.
         */
        private void bindClickListeners(final int position, View... views) {
            for (View view : views) {
                if (view != null) {
                    if (!view.isClickable()) {
                        view.setClickable(true);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemChildClick(StudyCenterAdapter.this, v,
                                        position);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The listener may be set before or after the list is shown, since each click reads the field
     * at click time.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener){
        this.listener = onItemChildClickListener;
    }


    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

}
