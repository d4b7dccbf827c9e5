/*
 * Lists the options of one question in the answer review. Each row shows the option text alone,
 * and the option whose correct flag equals 1 is highlighted.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;

import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfo;

import java.util.List;

/**
 * 试题解析中一道题的选项，正确选项高亮
 */
public class AnswersOfWrongListAdapter extends AnswerOptionAdapter<WrongSubjectInfo.DataBean.AnswerListBean> {

    public AnswersOfWrongListAdapter(List<WrongSubjectInfo.DataBean.AnswerListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected CharSequence getOptionText(WrongSubjectInfo.DataBean.AnswerListBean bean) {
        return bean.getS_answers();
    }

    @Override
    protected boolean isHighlighted(WrongSubjectInfo.DataBean.AnswerListBean bean) {
        // Any other flag value, including 0, leaves the row white.
        return bean.getI_iscorrect() == 1;
    }
}
