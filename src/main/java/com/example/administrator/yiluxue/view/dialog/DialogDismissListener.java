/*
 * Callback run when a builder-made dialog is dismissed; it receives that dialog.
 */
package com.example.administrator.yiluxue.view.dialog;

import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 对话框消失监听
 */
public interface DialogDismissListener {

    void onDismiss(BaseDialog dialog);
}
