/*
 * Callback run after a reissue request succeeds; it receives the reason text the user entered.
 */
package com.example.administrator.yiluxue.view.dialog;

import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 重新申请开票成功回调
 */
public interface OnResendListener {

    void onResend(BaseDialog dialog, String resendMark);
}
