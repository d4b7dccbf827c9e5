/*
 * Lists invoice requests, one row per entry, showing type, creation time with status, amount,
 * recipient, phone, order id, invoice title, remark and address. getView fills a holder built by
 * xUtils injection and reused through the row's tag.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.InVoiceListInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * Desc: 发票管理adapter
 */
public class InvoiceManageAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's updates appear after notifyDataSetChanged; getItemId
     * simply returns the position.
     */
    private ArrayList<InVoiceListInfo.DataBean> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public InvoiceManageAdapter(Context context, ArrayList<InVoiceListInfo.DataBean> mList) {
        mContext = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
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
        // Every field is set on each call, so a recycled row never keeps values from the invoice
        // it showed before.
        InVoiceListInfo.DataBean dataBean = mList.get(i);
        InvoiceViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_invoice, null);
            viewHolder = new InvoiceViewHolder();
            x.view().inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceViewHolder)view.getTag();
        }
        viewHolder.tv_type.setText(dataBean.getTypename());
        // Time and status share one TextView, separated by four spaces.
        viewHolder.tv_time_status.setText(dataBean.getCtime() + "    " + dataBean.getStatusname());
        // The amount is passed through PriceFormatter and given a ¥ prefix; PriceFormatter alone
        // decides how the number is rendered.
        viewHolder.tv_pay.setText("¥" + PriceFormatter.format(dataBean.getAmount()));
        viewHolder.tv_name.setText(dataBean.getReceiver());
        viewHolder.tv__phone.setText(dataBean.getLinkphone());
        // The order row shows the bean's oid value.
        viewHolder.tv_order.setText(dataBean.getOid());
        viewHolder.tv_taitou.setText(dataBean.getTitle());
        viewHolder.tv_remark.setText(dataBean.getDetails());
        viewHolder.tv_address.setText(dataBean.getAddress());
        return view;
    }

    class InvoiceViewHolder {
        @ViewInject(R.id.tv_type)
        private TextView tv_type; //发票类型
        @ViewInject(R.id.tv_time_status)
        private TextView tv_time_status; //时间以及发票状态
        @ViewInject(R.id.tv_pay)
        private TextView tv_pay; //金额
        @ViewInject(R.id.tv_name)
        private TextView tv_name; //姓名
        @ViewInject(R.id.tv_phone)
        private TextView tv__phone; //手机号
        @ViewInject(R.id.tv_address)
        private TextView tv_address; //收货地址
        @ViewInject(R.id.tv_order)
        private TextView tv_order; //v_order
        @ViewInject(R.id.tv_taitou)
        private TextView tv_taitou; //抬头
        @ViewInject(R.id.tv_remark)
        private TextView tv_remark; //备注
    }

}
