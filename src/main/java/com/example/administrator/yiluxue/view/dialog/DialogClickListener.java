package com.example.administrator.yiluxue.view.dialog;

import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 确认对话框点击监听
 */
public interface DialogClickListener {

    /** 点击确定 */
    void onConfirm(BaseDialog dialog);

    /** 点击取消 */
    default void onCancel(BaseDialog dialog) {
    }
}
