/*
 * Message dialog with a title, text, and confirm and cancel buttons. Both buttons share one click
 * handler. It dismisses first, then calls the listener's confirm or cancel method depending on
 * which view was pressed. With no listener, a press only closes the dialog.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 消息确认对话框（AndroidProject MessageDialog）：标题、内容、确定、取消
 */
public class ConfirmDialog extends BaseDialog.DialogBuilder<ConfirmDialog> implements View.OnClickListener {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;
    private DialogClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // This must come before the lookups below, which search the inflated content view.
        setContentView(R.layout.dialog_confirm_message);
        titleView = findViewById(R.id.tv_confirm_dialog_title);
        messageView = findViewById(R.id.tv_confirm_dialog_message);
        cancelView = findViewById(R.id.tv_confirm_dialog_cancel);
        confirmView = findViewById(R.id.tv_confirm_dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /** 标题，为空时隐藏 */
    public ConfirmDialog setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    /** 确定按钮文字 */
    public ConfirmDialog setPositiveText(CharSequence text) {
        confirmView.setText(text);
        return this;
    }

    /** 取消按钮文字，为空时隐藏 */
    public ConfirmDialog setNegativeText(CharSequence text) {
        cancelView.setText(text);
        // Hiding the cancel view leaves a single-button dialog; its click handler stays attached.
        cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the callback, so the dialog is already closing when onConfirm
        // or onCancel runs.
        dismiss();
        if (listener == null) {
            return;
        }
        // Views are matched by reference rather than by id, since both buttons are held as fields.
        if (v == confirmView) {
            listener.onConfirm(getDialog());
        } else if (v == cancelView) {
            listener.onCancel(getDialog());
        }
    }
}
