/*
 * Fills item_invoice rows for the invoice management list with the title, amount, order number,
 * request time and a state label. The reapply button is shown only for invoices that have not
 * already been reapplied.
 */
package com.example.administrator.yiluxue.ui.adapter;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.ui.adapter.base.BaseViewHolder2;
import com.example.administrator.yiluxue.ui.entity.InvoiceDataBean;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import java.util.List;

/**
 * 发票管理列表：抬头类型、金额、订单号、提交时间、状态，未重新申请过的可“重新申请”
 */
public class InvoiceAdapter extends BaseRecyclerAdapter<InvoiceDataBean, BaseViewHolder2> {

    public InvoiceAdapter(List<InvoiceDataBean> data) {
        super(R.layout.item_invoice, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, InvoiceDataBean item) {
        helper.setText(R.id.tv_item_invoice_payable, "发票抬头：" + getNonEmptyText(item.getS_payable()));
        helper.setText(R.id.tv_item_invoice_money, "¥" + PriceFormatter.format(item.getD_money()));
        helper.setText(R.id.tv_item_invoice_order, "订单号：" + getNonEmptyText(item.getS_orderCode()));
        helper.setText(R.id.tv_item_invoice_time, "申请时间：" + getNonEmptyText(item.getS_commitTime()));
        // States 0, 1 and 2 map to fixed labels; any other value is shown with a prefix, so 5
        // becomes "状态：5".
        helper.setText(R.id.tv_item_invoice_state, getStateName(item.getI_state()));
        // 只可重新申请一次
        helper.setVisible(R.id.tv_item_invoice_resend, item.getI_appliAgain() == 0);
        // The reapply view is registered for child clicks on every bind, even when it is hidden.
        helper.addOnClickListener(R.id.tv_item_invoice_resend);
    }

    private String getStateName(int state) {
        switch (state) {
            case 0:
                return "待开票";
            case 1:
                return "已开票";
            case 2:
                return "已驳回";
            // Unknown codes fall through here instead of failing.
            default:
                return "状态：" + state;
        }
    }
}
