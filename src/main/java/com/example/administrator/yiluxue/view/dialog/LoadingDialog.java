/*
 * Waiting dialog with a message that the user cannot cancel by pressing back or touching outside.
 * show builds the dialog, forwards its dismissal to the optional listener and displays it. If a
 * delay was set, it also posts a main-thread task that dismisses the dialog after that many
 * milliseconds.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 等待对话框（AndroidProject WaitDialog），可在指定时间后自动消失
 */
public class LoadingDialog extends BaseDialog.DialogBuilder<LoadingDialog> {

    private final TextView messageView;
    private long dismissDelay;
    private DialogDismissListener dismissListener;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_wait_message);
        // Both flags are stored before create runs, so the dialog is built non-cancelable.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tv_wait_dialog_message);
    }

    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /** 显示后经过 delay 毫秒自动消失 */
    public LoadingDialog setDismissDelay(long delay) {
        this.dismissDelay = delay;
        return this;
    }

    public LoadingDialog setOnDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    @Override
    public BaseDialog show() {
        final BaseDialog dialog = create();
        // Set on every show, replacing any earlier listener; it fires for any dismissal, whether
        // timed or manual.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        dialog.show();
        // The default delay of 0, or any negative value, means the dialog is never dismissed
        // automatically.
        if (dismissDelay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Avoids dismissing a dialog that other code already closed before the delay
                    // ran out.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, dismissDelay);
        }
        return dialog;
    }
}
