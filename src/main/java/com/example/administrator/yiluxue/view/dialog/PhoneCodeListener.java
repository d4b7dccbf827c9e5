package com.example.administrator.yiluxue.view.dialog;

import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 手机验证码对话框监听
 */
public interface PhoneCodeListener {

    /** 验证码校验通过 */
    void onConfirm(BaseDialog dialog, String phone, String code);

    /** 点击取消 */
    default void onCancel(BaseDialog dialog) {
    }
}
