/*
 * Runs offline download of a lesson in both outcomes. queueAndStartService performs the shared
 * steps up to handing MyService its start intent. Before that, each test registers the free space
 * that StatFs reports for external storage, and that space decides between fetching the file and
 * refusing. The download queue is read back from the xUtils database through tasks(), and @Before
 * clears DownloadUtils' static "instance" between tests.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.MyService;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import android.os.Environment;
import com.example.administrator.yiluxue.utils.DownloadUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.List;

public class DownloadJobTest extends AppTest {

    // in a bought course opened from an enrolled class's page (class 206, course 103), the lesson row's download icon on a mobile
    // network asks first, then queues the lesson (TaskList) and starts MyService, which fetches it to the hidden file
    @Test
    public void downloadLessonForOfflineStudy() throws Exception {
        // registerStats(path, blockCount, freeBlocks, availableBlocks): half of the 1,000,000
        // blocks are free and available, which leaves room for the file.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
        queueAndStartService();
        // Waits up to 15 s for the file named by the queued task's videoId to exist.
        assertTrue(app.runUntil(15000, () -> StorageUtils.hasTxtFile(context(), tasks().get(0).videoId)));
        // Then waits for that task's state to change from 0, its queued value, to 100.
        assertTrue(app.runUntil(5000, () -> tasks().get(0).state == 100));
    }

    // download rule: without room for the file the download does not start (您的手机内存不足)
    @Test
    public void noFreeSpaceRefusesTheDownload() throws Exception {
        // Zero free and zero available blocks, so the space check fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 0, 0);
        queueAndStartService();
        assertTrue(app.runUntil(8000, () -> "您的手机内存不足".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal leaves no file and keeps the task at state 0, the value it was queued with.
        assertFalse(StorageUtils.hasTxtFile(context(), tasks().get(0).videoId));
        assertEquals(0, tasks().get(0).state);
    }

    @Before
    public void freshDownloader() {
        // Sets DownloadUtils' static field "instance" to null before each test, so the next use
        // does not find the previous test's object there.
        ReflectionHelpers.setStaticField(DownloadUtils.class, "instance", null);
    }

    private void queueAndStartService() {
        signIn("110101199003071234", "ylxue2024");
        // The all-files permission is granted up front so the storage checks on the download path
        // pass.
        shadowOf(context()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Opens course 103 from class 206 with the hanging, cheat and capture settings at 0 and
        // autoPlay at 1.
        Intent open = intent(ClassResourceActivity.class).putExtra("id", "103").putExtra("tid", "206")
                .putExtra("selIsHanging", "0").putExtra("setHangningTime", "0").putExtra("selIsCheat", "0")
                .putExtra("learningCapture", 0).putExtra("learningCaptureTime", 0).putExtra("autoPlay", 1);
        ClassResourceActivity a = app.launch(ClassResourceActivity.class, open);
        // its ClassPeriodFragment binds MyService (BIND_AUTO_CREATE): the service is up, with nothing queued, before the tap
        ServiceController<MyService> running = Robolectric.buildService(MyService.class).create().bind();
        // The lesson list appears after the course data loads, so the test waits for it and its
        // adapter.
        assertTrue(app.runUntil(10000, () -> {
            ListView l = a.findViewById(R.id.listview_classperiod);
            return l != null && l.getAdapter() != null;
        }));
        ListView lessons = a.findViewById(R.id.listview_classperiod);
        // Row 0 is built straight from the adapter, so the test does not depend on the list's
        // layout.
        View row = lessons.getAdapter().getView(0, null, lessons);
        View down = row.findViewById(R.id.img_down);
        // the lesson's file may be left on the shared storage by an earlier test: this job starts with it absent
        StorageUtils.deleteTxtFile(context(), ((ClassResourceInfo.ListBean) down.getTag()).getS_videoPath());
        // On the mobile network the tap asks for confirmation first, and nothing is queued until
        // the positive button is tapped.
        down.performClick();
        assertTrue(app.texts().toString(), app.texts().contains("您现在是使用移动网络，您还要继续下载吗？"));
        app.dialog().findViewById(R.id.tv_message_dialog_positive).performClick();
        // The toast and the database row are checked right after the confirm, so queueing must
        // finish within that click.
        assertEquals("该视频已成功加入下载列表", ShadowToast.getTextOfLatestToast());
        TaskList queued = tasks().get(0);
        // The first queued task's classesid and its state of 0 are checked before the service has
        // run.
        assertEquals("10301", queued.classesid);
        assertEquals(0, queued.state);

        // The confirm asked to start MyService. Popping that intent and giving it to the
        // controller-built service through startCommand makes that instance process the queued
        // task.
        Intent service = shadowOf(context()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        running.withIntent(service).startCommand(0, 1);
    }

    /**
     * Reads every queued TaskList through the app's database config. Any database error is
     * rethrown as an AssertionError, so it fails the test with its cause.
     */
    private List<TaskList> tasks() {
        try {
            return x.getDb(((MyApplication) context()).getDbConfig()).findAll(TaskList.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
