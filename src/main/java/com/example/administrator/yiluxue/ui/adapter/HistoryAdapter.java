/*
 * Shows past courses, one row per course, with its name, a completed or not-completed badge and a
 * button for viewing the certificate. getView stores the row's DataBean on the certificate button
 * as a tag. The holder's xUtils click handler reads that tag back to decide whether to open
 * CertificateActivity or show a toast. The adapter's context must be the HistoryClassActivity that
 * hosts the list.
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
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.CertificateActivity;
import com.example.administrator.yiluxue.ui.HistoryClassActivity;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<StudyCenterInfo.DataBean> mList;
    private Context mContext;
    private HistoryClassActivity activity;

    /**
     * The context is cast to HistoryClassActivity so it can launch the certificate screen; passing
     * any other Context throws ClassCastException.
     */
    public HistoryAdapter(Context context, ArrayList<StudyCenterInfo.DataBean> mList) {
        mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
        activity = (HistoryClassActivity) context;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StudyCenterInfo.DataBean dataBean = mList.get(i);
        HistoryViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_histroyclass, null);
            viewHolder = new HistoryViewHolder();
            x.view().inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder)view.getTag();
        }
        viewHolder.tv_title.setText(dataBean.getS_name());
        // Only an i_isqualified value of 1 gets the completed image; 0 or any other value gets the
        // not-completed one.
        if (dataBean.getI_isqualified() == 1) {
            viewHolder.img_pic.setBackgroundResource(R.mipmap.img_yiwancheng);
        } else {
            viewHolder.img_pic.setBackgroundResource(R.mipmap.img_weiwancheng);
        }
        // The button is recycled along with its row, so the tag must be refreshed on every bind;
        // onClick relies on it to know which course was tapped.
        viewHolder.btn_watchCertificate.setTag(dataBean);
        return view;
    }

    class HistoryViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.btn_watchCertificate)
        private TextView btn_watchCertificate;

        @Event(value = {R.id.btn_qualification, R.id.btn_watchCertificate})
        private void onClick(View v) {
            Intent intent = new Intent();
            StudyCenterInfo.DataBean currentSelected = (StudyCenterInfo.DataBean) v.getTag();
            switch (v.getId()) {
                case R.id.btn_qualification: //是否合格

                    break;
                case R.id.btn_watchCertificate: //查看证书
                    // A certificate opens only when both flags are 1, meaning printing is required
                    // and the course is passed. With the print flag at 1 and qualified at 0, the
                    // user sees 你未通过此课程. With any other print flag, the user sees 不需要打印证书 whatever
                    // the result.
                    if (currentSelected.getI_isPrintCert() == 1) {
                        if (currentSelected.getI_isqualified() == 1) {
                            intent.setClass(mContext, CertificateActivity.class);
                            // The id is sent as a String by concatenating it with "", so the
                            // receiving screen has to read it as a string extra.
                            intent.putExtra("id", currentSelected.getI_id() + "");
                            ActivityStack.getInstance().startNext(activity, intent, true);
                        } else {
                            ToastUtils.show(mContext, "你未通过此课程");
                        }
                    } else {
                        ToastUtils.show(mContext, "不需要打印证书");
                    }
                    break;
            }
        }
    }
}
