/*
 * Fills item_learning_record rows for training classes with the class name, learning progress,
 * exam score and a certificate button.
 */
package com.example.administrator.yiluxue.ui.adapter;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.ui.adapter.base.BaseViewHolder2;
import com.example.administrator.yiluxue.ui.entity.LearningRecordInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 培训班学习记录：培训班名称、学习进度、考试成绩，合格且需打印证书的可“查看证书”
 */
public class LearningRecordAdapter extends BaseRecyclerAdapter<LearningRecordInfo.DataBean, BaseViewHolder2> {

    public LearningRecordAdapter(ArrayList<LearningRecordInfo.DataBean> data) {
        super(R.layout.item_learning_record, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, LearningRecordInfo.DataBean item) {
        helper.setText(R.id.tv_item_learn_record_name, getNonEmptyText(item.getS_name()));
        // The "0.##" pattern drops trailing zeros and keeps at most two decimals, so 66.666 shows
        // as 66.67% and 50.0 as 50%.
        helper.setText(R.id.tv_item_learn_record_progress, "学习进度：" + new DecimalFormat("0.##").format(item.getF_Learning_Progress()) + "%");
        helper.setText(R.id.tv_item_learn_record_score, "考试成绩：" + item.getF_exam_score() + "分");
        // The certificate button shows only when both the print-certificate flag and the qualified
        // flag equal 1.
        helper.setVisible(R.id.tv_item_learn_record_cert, item.getI_isPrintCert() == 1 && item.getI_isqualified() == 1);
        helper.addOnClickListener(R.id.tv_item_learn_record_cert);
    }
}
