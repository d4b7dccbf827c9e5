/*
 * Title-less dialog plus a self-typed fluent builder that subclasses extend. A subclass inflates
 * its layout with setContentView, looks up views and exposes its own setters. create builds the
 * dialog once and applies content, cancel flags, gravity and window size. show, dismiss and
 * getDialog all work on that single instance.
 */
package com.example.administrator.yiluxue.view.base;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 对话框基类（AndroidProject BaseDialog）
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, and create sets the content
        // afterwards.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 对话框构建器，子类即对话框本身
     */
    @SuppressWarnings("unchecked")
    public static class DialogBuilder<B extends DialogBuilder<?>> {

        private final Context context;
        /**
         * Null until create runs; later calls to create or show reuse this same dialog.
         */
        private BaseDialog dialog;
        private View contentView;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int gravity = Gravity.CENTER;
        /**
         * Only setGravity with BOTTOM changes this, setting it to MATCH_PARENT.
         */
        private int width;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        /**
         * On a screen 1080px wide, the default width is 1080 * 0.85 = 918px.
         */
        public DialogBuilder(Context context) {
            this.context = context;
            // 居中弹窗默认占屏幕宽度的 85%
            this.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        }

        /** 设置布局 */
        protected B setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout without attaching lets the root's layout
            // attributes be resolved. This must run before findViewById or create, since
            // contentView starts null.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return (B) this;
        }

        /** 设置重心位置，底部弹窗时宽度铺满 */
        protected B setGravity(int gravity) {
            this.gravity = gravity;
            // Only BOTTOM widens the window; switching later to another gravity leaves the width
            // as it is.
            if (gravity == Gravity.BOTTOM) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // After create, the change is also pushed to the live dialog. Gravity and size have no
            // such path and are ignored once the dialog exists.
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public BaseDialog create() {
            // Gravity and window layout are applied only here, on first creation.
            if (dialog == null) {
                dialog = new BaseDialog(context);
                dialog.setContentView(contentView);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(gravity);
                    window.setLayout(width, height);
                }
            }
            return dialog;
        }

        public BaseDialog show() {
            // create does nothing after the first call, so repeated show calls redisplay the same
            // dialog.
            create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        protected BaseDialog getDialog() {
            return dialog;
        }

        protected Context getContext() {
            return context;
        }

        protected <V extends View> V findViewById(int id) {
            // Unchecked cast: the caller's target type must match the view's real class, or a
            // ClassCastException occurs at the assignment.
            return (V) contentView.findViewById(id);
        }
    }
}
