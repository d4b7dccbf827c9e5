/*
 * Shows withdrawal records, one row per bean with amount, time and status text. Rows are recycled
 * through a holder that xUtils fills. The holder also keeps the status view's colors from
 * inflation, so a row painted red for the 未受理 status can be restored when the view is reused for
 * another status.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.TiXianListInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class TixianListAdapter extends BaseAdapter {
    private ArrayList<TiXianListInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public TixianListAdapter(Context mContext,  ArrayList<TiXianListInfo.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TiXianListInfo.DataBean bean = mList.get(position);
        TixianViewHolder holder;
        if (convertView == null) {
            holder = new TixianViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_tixian, null);
            x.view().inject(holder, convertView);
            // Read once per inflated view, before any setTextColor call, so it holds the layout's
            // own colors. Reading it from a recycled view instead could pick up the red.
            holder.statusColors = holder.tv_status.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (TixianViewHolder) convertView.getTag();
        }

        // The amount text is the fixed label followed directly by the formatted cash, with no
        // separator.
        holder.tv_cash.setText("提现金额" + PriceFormatter.format(bean.getCash()));
        holder.tv_time.setText(bean.getAtime());
        holder.tv_status.setText(bean.getStatus());

        // getStatus() must not be null here, since equals is called on it. Only an exact match
        // turns the text red.
        if(bean.getStatus().equals("未受理")){
            holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.price_red));
        } else {
            // Restoring is needed because this view may have been red when it last showed a row
            // with that status.
            holder.tv_status.setTextColor(holder.statusColors);
        }

        return convertView;
    }

    class TixianViewHolder {
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_cash)
        private TextView tv_cash;
        @ViewInject(R.id.tv_status)
        private TextView tv_status;
        /**
         * Not injected; getView sets it right after injection.
         */
        private ColorStateList statusColors;
    }
}
