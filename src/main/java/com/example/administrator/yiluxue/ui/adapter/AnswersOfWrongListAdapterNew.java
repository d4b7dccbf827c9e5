/*
 * Shows review options from the new data as the upper-cased option code followed by the option
 * text. No row is ever highlighted, so every option row gets the white background.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;

import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfoNew;

import java.util.List;

/**
 * 试题解析中一道题的选项（新接口）：选项号 + 选项内容
 */
public class AnswersOfWrongListAdapterNew extends AnswerOptionAdapter<WrongSubjectInfoNew.DataBean.AnswerListBean> {

    public AnswersOfWrongListAdapterNew(List<WrongSubjectInfoNew.DataBean.AnswerListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected CharSequence getOptionText(WrongSubjectInfoNew.DataBean.AnswerListBean bean) {
        // The code must not be null because it is upper-cased. For example, "b" with text "Yes"
        // shows as "B、Yes".
        return bean.getS_answersCode().toUpperCase() + "、" + bean.getS_answers();
    }

    @Override
    protected boolean isHighlighted(WrongSubjectInfoNew.DataBean.AnswerListBean bean) {
        return false;
    }
}
