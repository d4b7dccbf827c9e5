package com.example.administrator.yiluxue.view.dialog;

import com.example.administrator.yiluxue.view.base.BaseDialog;

/**
 * 列表选择对话框监听
 */
public interface OnItemSelectListener<T> {

    /** 选择了列表中的条目 */
    void onSelected(BaseDialog dialog, int position, T item);

    /** 点击了输入框的确定 */
    default void onInput(BaseDialog dialog, int position, String text) {
    }

    /** 点击取消 */
    default void onCancel(BaseDialog dialog) {
    }
}
