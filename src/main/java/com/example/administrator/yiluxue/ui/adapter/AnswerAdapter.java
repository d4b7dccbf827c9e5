/*
 * Connects the old exam API's answer options to the generic AnswerOptionAdapter by supplying each
 * option's text and whether it is checked, which decides its highlight.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;

import com.example.administrator.yiluxue.ui.entity.TestListInfo;

import java.util.ArrayList;

/**
 * 考试选项（旧接口），选中项高亮，点击由TestFragment处理
 */
public class AnswerAdapter extends AnswerOptionAdapter<TestListInfo.ListBean.AnswerListBean> {

    public AnswerAdapter(ArrayList<TestListInfo.ListBean.AnswerListBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected CharSequence getOptionText(TestListInfo.ListBean.AnswerListBean bean) {
        return bean.getS_answers();
    }

    @Override
    protected boolean isHighlighted(TestListInfo.ListBean.AnswerListBean bean) {
        // The highlight follows the bean's own checked flag.
        return bean.isCheck();
    }
}
