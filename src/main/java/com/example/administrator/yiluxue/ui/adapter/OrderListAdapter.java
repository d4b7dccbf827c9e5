/*
 * Renders orders as rows showing a category label, order number, pay time and total. It chooses
 * which action buttons to show from the list's type string: "3" and "4" give refund-state labels,
 * and any value other than "1", "3" or "4" shows "已完成" and may offer an invoice button. Each
 * button's tag holds the row's order, which the xUtils click handler in the view holder reads to
 * run the invoice checks and, if they all pass, to open OrderInvoiceActivity through
 * ActivityStack.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.enumerate.OrderType;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.OrderActivity;
import com.example.administrator.yiluxue.ui.OrderInvoiceActivity;
import com.example.administrator.yiluxue.ui.entity.OrderListNewInfo;
import com.example.administrator.yiluxue.utils.DateUtils;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    private ArrayList<OrderListNewInfo.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * List category code compared against "1" to "4"; it must not be null, because equals is
     * called on it.
     */
    private String type;
    private OrderActivity activity;

    public OrderListAdapter(Context context, ArrayList<OrderListNewInfo.DataBean> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        // This cast throws ClassCastException unless the adapter is built with an OrderActivity,
        // which is later used for toasts and navigation.
        this.activity = (OrderActivity) mContext;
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
        final OrderListNewInfo.DataBean order = mList.get(position);
        OrderListViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_list, null);
            viewHolder = new OrderListViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderListViewHolder) convertView.getTag();
        }
        String classifyString = order.getS_trainClassName();
        String order_type = order.getI_ordertype();

        // Builds the label from two parts. A class name alone is used as is, and a type code alone
        // becomes that type's name. With both, the label becomes "[type name]class name", and with
        // neither it is empty.
        if (TextUtils.isEmpty(classifyString)) {
            if (!TextUtils.isEmpty(order_type)) {
                classifyString = OrderType.getNameByCode(order_type);
            } else {
                classifyString = "";
            }
        } else {
            if (!TextUtils.isEmpty(order_type)) {
                classifyString = "[" + OrderType.getNameByCode(order_type) + "]" + classifyString;
            }
        }
        // An empty or blank label falls back to "其他".
        String type_name = TextUtils.isEmpty(classifyString.trim()) ? "其他" : classifyString;
        viewHolder.tv_type.setText(type_name);

        viewHolder.tv_orderNo.setText(order.getS_code());
        String payTime = order.getS_payTime();
        // Pay time is a numeric string of Unix seconds. A null, blank or zero value shows "--",
        // and a non-numeric value makes parseLong throw.
        if (payTime != null && payTime.trim().length() != 0 && Long.parseLong(payTime) > 0) {
            // Appending three zeros turns seconds into milliseconds; for example, "1600000000"
            // becomes 1600000000000 for DateUtils.format.
            String utc = payTime + "000";
            String time = DateUtils.format(Long.parseLong(utc), "yyyy-MM-dd HH:mm:ss");
            viewHolder.tv_orderTime.setText(time);
        } else {
            viewHolder.tv_orderTime.setText("--");
        }

        // An empty total counts as 0; otherwise it is parsed, formatted by PriceFormatter and
        // given the 元 unit.
        double total_price = TextUtils.isEmpty(order.getD_total()) ? 0 : Double.parseDouble(order.getD_total());
        String tem_string = PriceFormatter.format(total_price) + "元";

        viewHolder.tv_total.setText(tem_string);

        if (type.equals("1")) {
            if (order.getI_state().equals("2")) {
                viewHolder.btn_yidaifu.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btn_yidaifu.setVisibility(View.GONE);
            }
            viewHolder.btn_fukuan.setBackgroundResource(R.mipmap.img_btn_fukuan);
            viewHolder.btn_fukuan.setText("");
            if ("1".equals(order.getI_ordertype())) {
                viewHolder.btn_fukuan.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.btn_fukuan.setVisibility(View.VISIBLE);
            }
            viewHolder.btn_fukuan.setVisibility(View.GONE);
            viewHolder.btn_invoice.setVisibility(View.GONE);

        } else if ("3".equals(type)) {
            // Types "3" and "4" reuse the pay button as a status label and hide the invoice
            // button.
            viewHolder.btn_invoice.setVisibility(View.GONE);
            setPayButton(viewHolder, "退款中");
        } else if ("4".equals(type)) {
            viewHolder.btn_invoice.setVisibility(View.GONE);
            setPayButton(viewHolder, "已退款");
        } else {
            // Any other type marks the order done and offers an invoice only when the total is
            // positive, the order type is not "12" and no invoice has been applied for. The empty
            // check comes first, so parseDouble never sees an empty total.
            setPayButton(viewHolder, "已完成");
            viewHolder.btn_invoice.setText("申请发票");
            viewHolder.btn_invoice.setBackgroundResource(R.drawable.bg_fillet_invoice);
            if (TextUtils.isEmpty(order.getD_total()) || !(Double.parseDouble(order.getD_total()) > 0) || "12".equals(order_type)) {
                viewHolder.btn_invoice.setVisibility(View.GONE);
            } else {
                if (order.getI_isAppliInvoice() == 1) {
                    viewHolder.btn_invoice.setVisibility(View.GONE);
                } else {
                    viewHolder.btn_invoice.setVisibility(View.VISIBLE);
                }
            }
        }
        viewHolder.btn_yidaifu.setVisibility(View.GONE);
        // The tags carry the row's current order, so the click handler acts on the right order
        // after the view is reused.
        viewHolder.btn_fukuan.setTag(order);
        viewHolder.btn_invoice.setTag(order);

        return convertView;
    }

    /**
     * Turns the pay button into a visible text label showing tip over the invoice-style
     * background.
     */
    private void setPayButton(OrderListViewHolder viewHolder, String tip) {
        viewHolder.btn_fukuan.setBackgroundResource(R.drawable.bg_fillet_invoice);
        viewHolder.btn_fukuan.setText(tip);
        viewHolder.btn_fukuan.setVisibility(View.VISIBLE);
    }

    private class OrderListViewHolder {
        @ViewInject(R.id.btn_yidaifu)
        private TextView btn_yidaifu;
        @ViewInject(R.id.tv_type)
        private TextView tv_type;
        @ViewInject(R.id.tv_total)
        private TextView tv_total;
        @ViewInject(R.id.tv_orderNo)
        private TextView tv_orderNo;
        @ViewInject(R.id.btn_fukuan)
        private TextView btn_fukuan;
        @ViewInject(R.id.btn_invoice)
        private TextView btn_invoice;
        @ViewInject(R.id.tv_orderTime)
        private TextView tv_orderTime;

        /**
         * xUtils binds this handler to both buttons of each inflated row, and view.getId picks the
         * branch.
         */
        @Event(value = {R.id.btn_fukuan, R.id.btn_invoice})
        private void onClick(View view) {
            OrderListNewInfo.DataBean tempOrderBean = (OrderListNewInfo.DataBean) view.getTag();
            switch (view.getId()) {
                case R.id.btn_fukuan:
                    if (type.equals("1")) {

                    }
                    break;
                case R.id.btn_invoice:
                    org.xutils.common.util.LogUtil.e("点击 申请发票");
                    // Invoice checks run in order and stop at the first failure. The list type
                    // must be "2", the total must be above 0, the order type must not be "12", no
                    // invoice may already be applied for, and the order must be paid no more than
                    // 365 days ago.
                    if (type.equals("2")) {
                        // An empty total would make parseDouble throw here; getView hides the
                        // button for empty totals in this kind of list.
                        if (Double.parseDouble(tempOrderBean.getD_total()) <= 0) {
                            ToastUtils.show(activity, "该订单金额为0，不可开发票!");
                        } else {
                            if ("12".equals(tempOrderBean.getI_ordertype())) {
                                ToastUtils.showLong(activity, "购买学习卡订单，不可开发票!");
                            } else {
                                if (tempOrderBean.getI_isAppliInvoice() == 1) {
                                    ToastUtils.showLong(activity, "该订单已申请发票,请勿重复申请");
                                } else {
                                    String payTime = tempOrderBean.getS_payTime();
                                    // A missing or zero pay time skips the age check, so such
                                    // orders go on to the invoice screen.
                                    if (payTime != null && payTime.trim().length() != 0 && Long.parseLong(payTime) > 0) {
                                        // Pay-time seconds are multiplied by 1000 to give the
                                        // milliseconds that DateUtils.getDaysAgo takes.
                                        int days = DateUtils.getDaysAgo(Long.parseLong(payTime) * 1000L);
                                        if (days > 365) {
                                            ToastUtils.showLong(activity, "仅限一年内的订单可申请发票！");
                                            return;
                                        }
                                    }
                                    // The invoice screen receives the order code, the total as a
                                    // string and the raw pay-time seconds.
                                    Intent invoiceIntent = new Intent(activity, OrderInvoiceActivity.class);
                                    invoiceIntent.putExtra("order", tempOrderBean.getS_code());
                                    invoiceIntent.putExtra("total", "" + tempOrderBean.getD_total());
                                    invoiceIntent.putExtra("payTime", tempOrderBean.getS_payTime());
                                    ActivityStack.getInstance().startNext(activity, invoiceIntent, true);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
}
