/*
 * Shows an agreement dialog that cannot be cancelled, with two tappable link phrases in its text
 * plus confirm and cancel buttons. DialogBuilder creates the dialog and then assigns the listener;
 * this works because report reads clickListener only when a tap happens. Every tap goes through
 * report. The buttons dismiss first and pass their own view ID. The links keep the dialog open and
 * pass the content TextView's ID. Each call also passes a text tag naming what was tapped.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;

/**
 * 首次启动的《用户协议》《隐私政策》确认弹窗
 */
public class DialogHelper extends Dialog {
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";

    private DialogClickListener clickListener;

    private DialogHelper(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_agreement);
        // The back key and taps outside cannot close the dialog, so one of the two buttons must be
        // tapped.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        final TextView content = (TextView) findViewById(R.id.tv_privacy_dialog_content);
        String text = "欢迎使用易路学！我们非常重视您的个人信息和隐私保护。在您使用我们的服务前，请仔细阅读"
                + USER_AGREEMENT + "和" + PRIVACY_POLICY
                + "，了解我们对您个人信息的处理规则。如您同意，请点击“确定”开始接受我们的服务。";
        SpannableString spannable = new SpannableString(text);
        setProtocolSpan(spannable, text, USER_AGREEMENT, content.getId());
        setProtocolSpan(spannable, text, PRIVACY_POLICY, content.getId());
        content.setText(spannable);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight hides the tap background.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);

        findViewById(R.id.tv_privacy_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                report(v.getId(), "确定按钮");
            }
        });
        findViewById(R.id.tv_privacy_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                report(v.getId(), "取消按钮");
            }
        });
    }

    private void setProtocolSpan(SpannableString spannable, String text, final String tag, final int viewId) {
        // Only the first occurrence of tag is linked, and tag must appear in text, because an
        // index of -1 would make setSpan throw.
        int start = text.indexOf(tag);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                report(viewId, tag);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1E88E5"));
                ds.setUnderlineText(false);
            }
        }, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void report(int viewId, String tag) {
        if (clickListener != null) {
            clickListener.onClick(viewId, tag);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // The width is set once the dialog is shown: a 1080 px wide screen gives a 918 px
            // dialog, with the height wrapping the content.
            int width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (width * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface DialogClickListener {
        void onClick(int viewId, String tag);
    }

    public static class DialogBuilder {
        private final Context context;
        private DialogClickListener clickListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setClickListener(DialogClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * Each build makes a new dialog; with no listener set, the buttons still dismiss it but
         * taps report nothing.
         */
        public DialogHelper build() {
            DialogHelper dialog = new DialogHelper(context);
            dialog.clickListener = clickListener;
            return dialog;
        }
    }
}
