/*
 * Two-level offline download browser backed by the xUtils database. It loads every TaskList row
 * tagged with the MD5 of the current uid, groups them by course id into one entry per course, and
 * on a tap shows that course's videos through DownLoadDetaileAdapter. The showVideos flag decides
 * which level is visible and makes back return to the course list instead of closing. The
 * right-hand button toggles edit mode, and its second press deletes the checked videos' files and
 * rows. Both levels are built from allTasks.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.DownLoadDetaileAdapter;
import com.example.administrator.yiluxue.ui.adapter.DownloadManagerAdapter1;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 离线下载管理：先按课程列出已下载/下载中的视频，点击课程后列出该课程的每个视频及下载进度，可编辑删除
 */
@ContentView(R.layout.activity_download_manager1)
public class DownloadManagerActivity1 extends BaseActivity2 {

    @ViewInject(R.id.include_download_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.txt_right)
    private TextView txt_right;
    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_download_not_msg)
    private TextView mTvNotMsg;

    /**
     * Database handle built from the application's config in initData; every load and delete uses
     * it.
     */
    private DbManager db;
    /**
     * Current user id from preferences; its MD5 is the idTag value that limits queries to this
     * user.
     */
    private String uid;
    //当前用户的全部下载任务
    private List<TaskList> allTasks = new ArrayList<>();
    //课程列表（每门课程一条）
    private ArrayList<TaskList> courseList = new ArrayList<>();
    //选中课程的视频列表
    private ArrayList<TaskList> videoList = new ArrayList<>();
    /**
     * Adapter of the video level, null until a course is opened; its timer is cancelled on
     * returning to courses and on destroy.
     */
    private DownLoadDetaileAdapter detailAdapter;
    //是否在显示某门课程的视频
    private boolean showVideos = false;
    /**
     * True while the video rows are in edit mode; the next press of the right button then deletes
     * instead of entering edit mode.
     */
    private boolean editMode = false;

    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.txt_right:
                // Second press: delete first, then switch the adapter back to mode 0 so the
                // remaining rows redraw. detailAdapter is non-null here because the button is
                // visible only on the video level.
                if (editMode) {
                    deleteSelected();
                    editMode = false;
                    txt_right.setText("编辑");
                    detailAdapter.setData(0);
                } else {
                    editMode = true;
                    txt_right.setText("删除");
                    detailAdapter.setData(1);
                }
                break;
        }
    }

    @Event(value = R.id.my_listview, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps navigate only on the course level; on the video level the position indexes
        // videoList, not courseList.
        if (!showVideos) {
            showVideos(courseList.get(position));
        }
    }

    @Override
    public void onBackPressed() {
        if (showVideos) {
            showCourses();
        } else {
            super.onBackPressed();
        }
    }

    private void loadTasks() {
        // Cleared before reading so reloads never duplicate rows; after a database error the list
        // stays empty and the no-downloads text shows.
        allTasks.clear();
        try {
            // A null result is treated as no rows.
            List<TaskList> tasks = db.selector(TaskList.class).where("idTag", "=", Md5Utils.md5(uid)).findAll();
            if (tasks != null) {
                allTasks.addAll(tasks);
            }
        } catch (DbException e) {
            e.printStackTrace();
            Logger.logLong("下载管理-读取下载任务异常：" + e.toString());
        }
    }

    //按课程显示
    private void showCourses() {
        // Resets both flags and stops the video adapter's timer before rebuilding; reloading from
        // the database picks up deletions made on the video level.
        showVideos = false;
        editMode = false;
        if (detailAdapter != null) {
            detailAdapter.cancelTimer();
        }
        loadTasks();
        // LinkedHashMap keeps the first task seen for each cid, in database order. For example,
        // tasks with cids A, B, A give two entries, A then B; tasks with a null cid share one
        // entry.
        Map<String, TaskList> courses = new LinkedHashMap<>();
        for (TaskList task : allTasks) {
            if (!courses.containsKey(task.cid)) {
                courses.put(task.cid, task);
            }
        }
        courseList.clear();
        courseList.addAll(courses.values());
        tv_title.setText("下载管理");
        // The edit button is hidden on this level, so the edit toggle only runs once a detail
        // adapter exists.
        txt_right.setVisibility(View.GONE);
        mTvNotMsg.setVisibility(courseList.size() == 0 ? View.VISIBLE : View.GONE);
        mListView.setAdapter(new DownloadManagerAdapter1(courseList, this));
    }

    //显示某门课程的视频
    private void showVideos(TaskList course) {
        // Built from allTasks in memory, not from the database. Each matching task's delete flag
        // is reset so no earlier selection carries over, and a course with a null cid shows no
        // videos.
        showVideos = true;
        editMode = false;
        videoList.clear();
        for (TaskList task : allTasks) {
            if (course.cid != null && course.cid.equals(task.cid)) {
                task.delete = false;
                videoList.add(task);
            }
        }
        tv_title.setText(course.name);
        txt_right.setText("编辑");
        txt_right.setVisibility(View.VISIBLE);
        // A fresh adapter for each course; deleteSelected later reads the delete flags on these
        // same TaskList objects.
        detailAdapter = new DownLoadDetaileAdapter(this, videoList, uid);
        mListView.setAdapter(detailAdapter);
    }

    //删除勾选的视频及其下载记录
    private void deleteSelected() {
        // Each checked video's stored file is removed before its row; a row whose delete throws is
        // logged and kept in both lists.
        ArrayList<TaskList> deleted = new ArrayList<>();
        for (TaskList task : videoList) {
            if (task.delete) {
                StorageUtils.deleteTxtFile(this, task.videoId);
                try {
                    db.delete(task);
                    deleted.add(task);
                } catch (DbException e) {
                    e.printStackTrace();
                    Logger.logLong("下载管理-删除下载任务异常：" + e.toString());
                }
            }
        }
        // Removing from allTasks too keeps a later showVideos call consistent without a reload;
        // for example, deleting 2 of 5 videos leaves 3 and toasts "已删除2个视频".
        if (deleted.size() > 0) {
            videoList.removeAll(deleted);
            allTasks.removeAll(deleted);
            ToastUtils.show(this, "已删除" + deleted.size() + "个视频");
        }
    }

    @Override
    protected void initData() {
        // uid and db must be set before showCourses runs the first query.
        uid = prefs.getString("uid", "");
        db = x.getDb(((MyApplication) getApplication()).getDbConfig());
        showCourses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's timer is cancelled here too, for when the screen closes with the video
        // level open.
        if (detailAdapter != null) {
            detailAdapter.cancelTimer();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("下载管理");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager1;
    }
}
