/*
 * Dialog for requesting a reissued invoice. The caller supplies the invoice, whose details are
 * shown as text, and its reissue flag. showDialog opens the dialog only if no reissue has been
 * made yet. Submit requires a non-empty reason, posts a JSON body built from the invoice and the
 * stored user id, and on success dismisses and passes the reason to the listener.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.InvoiceDataBean;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.base.BaseDialog;

import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新申请开票：显示发票信息，填写原因后提交
 */
public class ResendInvoiceDialog extends BaseDialog.DialogBuilder<ResendInvoiceDialog>
        implements View.OnClickListener, HttpResultCallback {

    /** 重新申请开票 */
    private static final String RESEND_URL = "https://newapi.example/api/invoice/ApplicationInvoiceAgain";

    private final TextView infoView;
    private final EditText markView;
    /**
     * Defaults to 0, so showDialog opens the dialog unless setApplyAgain gives a non-zero value.
     */
    private int applyAgain;
    private InvoiceDataBean invoice;
    private OnResendListener listener;
    private String mark;

    public ResendInvoiceDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_resend_invoice);
        infoView = findViewById(R.id.tv_resend_invoice_info);
        markView = findViewById(R.id.et_resend_invoice_mark);
        findViewById(R.id.tv_resend_invoice_cancel).setOnClickListener(this);
        findViewById(R.id.tv_resend_invoice_submit).setOnClickListener(this);
    }

    /** i_appliAgain：0 未重新申请过，其它 已重新申请 */
    public ResendInvoiceDialog setApplyAgain(int applyAgain) {
        this.applyAgain = applyAgain;
        return this;
    }

    public ResendInvoiceDialog setInvoice(InvoiceDataBean invoice) {
        // invoice must be non-null: it is read here and again on submit.
        this.invoice = invoice;
        // The company name is appended in parentheses only when the payable title equals the
        // enterprise label.
        infoView.setText("订单号：" + invoice.getS_orderCode()
                + "\n发票抬头：" + invoice.getS_payable() + ("企业".equals(invoice.getS_payable()) ? "（" + invoice.getS_companyName() + "）" : "")
                + "\n金额：" + invoice.getD_money() + "元"
                + "\n申请时间：" + invoice.getS_commitTime());
        return this;
    }

    public ResendInvoiceDialog setOnResendListener(OnResendListener listener) {
        this.listener = listener;
        return this;
    }

    /** 每张发票只能重新申请一次 */
    public void showDialog() {
        // Calling show directly skips this check.
        if (applyAgain != 0) {
            ToastUtils.show(getContext(), "该发票已重新申请过，请等待处理");
            return;
        }
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_resend_invoice_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_resend_invoice_submit) {
            // Stored in a field so that onSuccess can report the submitted reason.
            mark = markView.getText().toString().trim();
            if (TextUtils.isEmpty(mark)) {
                ToastUtils.show(getContext(), "请填写重新申请的原因");
                return;
            }
            RequestParams params = new RequestParams(RESEND_URL);
            Map<String, Object> map = new HashMap<>();
            map.put("i_id", invoice.getI_id());
            // The user id is read from stored preferences and falls back to an empty string.
            map.put("uid", PreferenceHelper.getInstance(getContext()).getString("uid", ""));
            map.put("orderCode", invoice.getS_orderCode());
            map.put("applyAgainMark", mark);
            String json = JsonUtils.toJsonMap(map);
            Logger.logLong("重新申请开票 params:" + params + "\njson:" + json);
            // The map travels as a JSON request body, not as query parameters.
            params.setAsJsonContent(true);
            params.setBodyContent(json);
            // The tag is passed, but onSuccess and onFailure ignore it, since this dialog makes
            // only this one request.
            new HttpApi(getContext()).submitForm(this, "invoice_resend", params);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        ToastUtils.show(getContext(), "提交成功");
        // The dialog is dismissed before the listener runs. A failure instead leaves it open with
        // the reason still filled in for another try.
        dismiss();
        if (listener != null) {
            listener.onResend(getDialog(), mark);
        }
    }

    @Override
    public void onFailure(String tag, Object data) {
        ToastUtils.show(getContext(), "提交失败：" + data);
    }
}
