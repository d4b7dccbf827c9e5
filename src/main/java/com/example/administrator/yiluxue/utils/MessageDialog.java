/*
 * Wraps one Dialog built from dialog_message and offers setters that fill its title, message,
 * input box, progress area and two buttons. Visibility follows the content: an empty title hides
 * the title row, and the message and the input box swap places, so an empty message shows the
 * input. Listeners are stored in fields that are read at click time, so they can be set before or
 * after build. build and getDialog both size the window and return the Dialog without showing it,
 * so the caller must call show.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;

/**
 * 通用提示框：标题、内容、一到两个按钮，可带输入框（支付密码）或进度条（版本更新）。
 * 取消按钮在设置了文字或监听后才显示，点击后自动关闭；确定按钮由调用方决定是否关闭。
 */
public class MessageDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final EditText inputView;
    private final View progressLayout;
    private final TextView progressTitleView;
    private final ProgressBar progressBar;
    private final TextView progressTextView;
    private final View buttonLayout;
    private final TextView negativeButton;
    private final TextView positiveButton;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public MessageDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        titleView = (TextView) dialog.findViewById(R.id.tv_message_dialog_title);
        messageView = (TextView) dialog.findViewById(R.id.tv_message_dialog_message);
        inputView = (EditText) dialog.findViewById(R.id.et_message_dialog_input);
        progressLayout = dialog.findViewById(R.id.ll_message_dialog_progress);
        progressTitleView = (TextView) dialog.findViewById(R.id.tv_message_dialog_progress_title);
        progressBar = (ProgressBar) dialog.findViewById(R.id.pb_message_dialog);
        progressTextView = (TextView) dialog.findViewById(R.id.tv_message_dialog_progress_text);
        buttonLayout = dialog.findViewById(R.id.ll_message_dialog_buttons);
        negativeButton = (TextView) dialog.findViewById(R.id.tv_message_dialog_negative);
        positiveButton = (TextView) dialog.findViewById(R.id.tv_message_dialog_positive);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a positive listener is set, the dialog stays open until the listener calls
                // dismiss, so the listener can check the input before closing.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // Dismiss runs after the listener whatever it does, so the negative button always
                // closes the dialog.
                dismiss();
            }
        });
    }

    /** 标题，为空时不显示 */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** 内容；设置了内容的提示框不显示输入框 */
    public void setMessage(String message) {
        messageView.setText(message);
        boolean empty = TextUtils.isEmpty(message);
        messageView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Call setMessage with null or "" to show the input box; a later non-empty message hides
        // it again.
        inputView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void setPositiveText(String text) {
        // Empty text falls back to 确定, so passing null restores the default label.
        positiveButton.setText(TextUtils.isEmpty(text) ? "确定" : text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(TextUtils.isEmpty(text) ? "取消" : text);
        // Setting the text, or setting a listener below, makes the negative button visible;
        // hideNegativeButton undoes this.
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeTextColor(int color) {
        negativeButton.setTextColor(color);
    }

    public void hideNegativeButton() {
        negativeButton.setVisibility(View.GONE);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public Dialog build() {
        return getDialog();
    }

    /**
     * Sets the width to 85% of the screen on every call, for example 918 px on a 1080 px screen,
     * with the height wrapping the content.
     */
    public Dialog getDialog() {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (width * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing, so the button handlers and outside
        // callers can both call this.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getInputText() {
        // The text is trimmed, so input typed with surrounding spaces comes back without them.
        return inputView.getText().toString().trim();
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    /** 显示/隐藏进度区域 */
    public void showProgressBar(boolean show) {
        // This toggles only the progress area; the title, message and buttons keep their own
        // visibility, so use setButtonsVisibility to hide the buttons while an update runs.
        progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressTitle(String title) {
        progressTitleView.setText(title);
    }

    public void setProgressText(String text) {
        progressTextView.setText(text);
    }

    public void setProgress(int progress) {
        // The value is measured against the ProgressBar's max, which this class never changes.
        progressBar.setProgress(progress);
    }

    /** 按钮栏的可见性 */
    public void setButtonsVisibility(int visibility) {
        buttonLayout.setVisibility(visibility);
    }
}
