/*
 * Supplies the new-format exam options to the shared option adapter. Each row shows the option's
 * code and text, and the row is highlighted when its option is marked as checked.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;

import com.example.administrator.yiluxue.ui.entity.TestListInfoNew;

import java.util.List;

/**
 * 考试选项（新接口），选中项高亮，点击由TestFragmentNew处理
 */
public class AnswerAdapterNew extends AnswerOptionAdapter<TestListInfoNew.DataBean.AnswerItemsBean> {

    public AnswerAdapterNew(List<TestListInfoNew.DataBean.AnswerItemsBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected CharSequence getOptionText(TestListInfoNew.DataBean.AnswerItemsBean bean) {
        // For example, code A with text "5" reads "A、5".
        return bean.getAnswersCode() + "、" + bean.getAnswers();
    }

    @Override
    protected boolean isHighlighted(TestListInfoNew.DataBean.AnswerItemsBean bean) {
        return bean.isCheck();
    }
}
