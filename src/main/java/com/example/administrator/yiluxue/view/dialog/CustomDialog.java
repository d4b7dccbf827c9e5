/*
 * Dialog that wraps any inflated layout. The nested builder collects a layout resource, cancel
 * flags and a window size. build inflates a fresh view, wraps it in a new CustomDialog and sizes
 * the dialog's window. The dialog then offers view lookup and click wiring by id on that view.
 */
package com.example.administrator.yiluxue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 任意布局的对话框，由 {@link CustomDialogBuilder} 创建
 */
public class CustomDialog extends Dialog {

    private final View contentView;

    /**
     * Private, so instances come only from the builder.
     */
    private CustomDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // The no-title feature must be requested before setContentView on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        // The id must exist in the layout; if findViewById returns null here, this call throws.
        contentView.findViewById(viewId).setOnClickListener(listener);
    }

    public static class CustomDialogBuilder {

        private final Context context;
        /**
         * Resource id to inflate; setLayout must be called before build.
         */
        private int layoutRes;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setLayout(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** 宽度单位 dp；高度大于 0 时单位 dp，否则为 WRAP_CONTENT / MATCH_PARENT */
        public CustomDialogBuilder setSize(int widthDp, int height) {
            float density = context.getResources().getDisplayMetrics().density;
            // Positive values are converted to px and rounded: 101dp at density 1.5 gives 151.5 +
            // 0.5 = 152px. Zero and negative values, such as WRAP_CONTENT or MATCH_PARENT, pass
            // through unchanged.
            this.width = widthDp > 0 ? (int) (widthDp * density + 0.5f) : widthDp;
            this.height = height > 0 ? (int) (height * density + 0.5f) : height;
            return this;
        }

        /** 宽度铺满屏幕 */
        public CustomDialogBuilder setFullWidth() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public CustomDialog build() {
            // Each build inflates a new view and returns a new dialog, so one builder can produce
            // several independent dialogs.
            View view = LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false);
            CustomDialog dialog = new CustomDialog(context, view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, height);
            }
            return dialog;
        }
    }
}
