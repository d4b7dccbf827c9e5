/*
 * Fills item_course_catalog rows for a course package catalog, each showing the course name and
 * its class hours.
 */
package com.example.administrator.yiluxue.ui.adapter;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.ui.adapter.base.BaseViewHolder2;
import com.example.administrator.yiluxue.ui.entity.StudyCenterCoursePackageInfo;

import java.util.List;

/**
 * 课程包目录：课程名称、学时
 */
public class CourseCatalogAdapter extends BaseRecyclerAdapter<StudyCenterCoursePackageInfo.DataBean.CourseListBean, BaseViewHolder2> {

    public CourseCatalogAdapter(List<StudyCenterCoursePackageInfo.DataBean.CourseListBean> data) {
        super(R.layout.item_course_catalog, data);
    }

    @Override
    protected void convert(BaseViewHolder2 helper, StudyCenterCoursePackageInfo.DataBean.CourseListBean item) {
        // The name goes through the base class's getNonEmptyText helper before display.
        helper.setText(R.id.tv_course_name, getNonEmptyText(item.getS_courseName()));
        // A class count of 12 shows as "12学时".
        helper.setText(R.id.tv_course_hours, item.getI_classesNum() + "学时");
    }
}
