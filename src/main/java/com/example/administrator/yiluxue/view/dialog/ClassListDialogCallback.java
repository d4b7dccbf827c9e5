/*
 * Callback that reports a deleted row's former position and item, together with the dialog.
 */
package com.example.administrator.yiluxue.view.dialog;

import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 已选课程对话框：删除条目回调
 */
public interface ClassListDialogCallback<T> {

    void onItemDelete(BaseDialog dialog, int position, T item);
}
