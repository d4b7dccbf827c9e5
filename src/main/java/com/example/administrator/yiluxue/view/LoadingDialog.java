/*
 * Dialog with a spinner layout and a message. createDialog builds it, sets the text and shows it
 * in one call, which is how ToastUtils.showDialog uses it.
 */
package com.example.administrator.yiluxue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_spinner);
        // Only outside touches are blocked here; cancelable keeps its default, so the back key
        // still cancels.
        setCanceledOnTouchOutside(false);
    }

    /** 创建并显示 */
    public static LoadingDialog createDialog(Context context, String msg) {
        // The message view exists only after the constructor's setContentView, so it is looked up
        // on the built dialog.
        LoadingDialog dialog = new LoadingDialog(context);
        ((TextView) dialog.findViewById(R.id.tv_loading_dialog_message)).setText(msg);
        dialog.show();
        return dialog;
    }
}
