/*
 * Listener with one method per course category, each receiving the items currently checked in that
 * category's course selection list.
 */
package com.example.administrator.yiluxue.callback;

import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;

import java.util.ArrayList;

/**
 * 选课列表勾选变化的回调：专业课(1)、公需课(2)、选修课(3)
 */
public interface DataChangeCallback {

    void onMajorItemChecked(ArrayList<CheckClassListInfo.DataBean> list);

    void onRequiredItemChecked(ArrayList<CheckClassListInfo.DataBean> list);

    void onElectiveItemChecked(ArrayList<CheckClassListInfo.DataBean> list);
}
