/*
 * Signs in as one seeded user, opens the settings screen and checks what each settings action
 * leaves behind. That covers the profile text shown, the preferences cleared on log-out and
 * cancellation, the progress rows removed from the xUtils database and the files removed from the
 * cache directory. Progress rows are written through the application's own database configuration,
 * so the screen sees them. Each confirmation dialog is accepted through its positive button.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.LogInActivity;
import com.example.administrator.yiluxue.ui.SettingActivity;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Settings screen (drawer 设置): personal information, log out, cancel account, clear cache. */
public class SettingJobsTest extends AppTest {

    /**
     * The signed-in user's ID number. On screen it is masked down to its first two and last four
     * digits.
     */
    private static final String ME = "110101199003071234";

    /**
     * Signs in before launching, so the screen starts with this user's data.
     */
    private Activity settings() {
        signIn(ME, "ylxue2024");
        return app.launch(SettingActivity.class, intent(SettingActivity.class));
    }

    /** Confirms the MessageDialog in front. */
    private void confirm() {
        assertNotNull("confirm dialog", app.dialog());
        app.click(app.dialog().findViewById(R.id.tv_message_dialog_positive));
    }

    /**
     * Uses the application's DbConfig, so rows saved here go into the same database that log-out
     * and cancellation clear.
     */
    private DbManager db() {
        return x.getDb(((MyApplication) context()).getDbConfig());
    }

    /** A pending learning-progress record, as the player leaves one. */
    private void saveProgressRecord() throws Exception {
        // The tests only count rows afterwards, so these field values are never checked.
        MediarList m = new MediarList();
        m.cid = "101";
        m.tid = "201";
        m.lasttime = 1000;
        db().save(m);
    }

    private List<MediarList> progressRecords() throws Exception {
        return db().findAll(MediarList.class);
    }

    @Test
    public void viewPersonalInformationAndSettings() {
        Activity a = settings();
        assertEquals("姓    名：张明", app.text(a, R.id.tv_name));
        // Masking example: 18 digits shown as 2 digits, 12 stars and 4 digits; the 11-digit phone
        // keeps its first 3 and last 4.
        assertEquals("身份证：11************1234", app.text(a, R.id.tv_id));
        assertEquals("手机号：138****8000", app.text(a, R.id.tv_phone));
        assertEquals("所在地：北京市北京市东城区", app.text(a, R.id.tv_address));
        assertEquals("单    位：北京市第一人民医院", app.text(a, R.id.tv_unity));
        assertEquals("专    业：临床医学", app.text(a, R.id.tv_studentid));
        // The version check answers asynchronously, hence the wait before its text is read.
        assertTrue("version check", app.runUntil(8000, () -> app.text(a, R.id.update_version_tv).startsWith("已是最新版本")));
        app.click(a.findViewById(R.id.tv_questionnaire));
        assertEquals("请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOut() throws Exception {
        saveProgressRecord();
        Activity a = settings();
        // Waits for the screen's version check to finish before tapping; the result is not
        // asserted here.
        app.runUntil(3000, () -> app.text(a, R.id.update_version_tv).startsWith("已是最新版本"));
        app.click(a.findViewById(R.id.tv_logout));
        confirm();
        Intent next = shadowOf(context()).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        PreferenceHelper prefs = PreferenceHelper.getInstance(context());
        assertEquals("", prefs.getString("uid", ""));
        assertEquals("", prefs.getString("passWord", ""));
        // Log-out writes "1" under the ignored-version key rather than clearing it.
        assertEquals("1", prefs.getString(com.example.administrator.yiluxue.constant.AppConfig2.ignoredVersionKey, ""));
        // Either a null result or an empty list counts as no rows left.
        assertTrue(progressRecords() == null || progressRecords().isEmpty());
        assertTrue(a.isFinishing());
    }

    // local only: no server call, local data wiped, process ended.
    @Test
    public void cancelAccount() throws Exception {
        saveProgressRecord();
        Activity a = settings();
        app.runUntil(3000, () -> app.text(a, R.id.update_version_tv).startsWith("已是最新版本")); // its own version check call
        // Notes how many requests exist now, so the check below looks only at those made after the
        // tap.
        int requests = backend.requests().size();
        app.click(a.findViewById(R.id.tv_setting_cancellation));
        assertTrue(app.texts().contains("账号注销将退出应用，下载的视频和记录也会被删除，您确定进行注销吗?"));
        confirm();
        assertEquals("", PreferenceHelper.getInstance(context()).getString("userCard", ""));
        assertEquals("", PreferenceHelper.getInstance(context()).getString("loginStr", ""));
        assertTrue(progressRecords() == null || progressRecords().isEmpty());
        assertTrue(a.isFinishing());
        // Cancelling kills the process, which ShadowProcess records for this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // no server call (the avatar picture may still be on its way in)
        assertTrue(backend.requests().subList(requests, backend.requests().size()).stream().noneMatch(r -> r.contains("/api/")));
    }

    @Test
    public void clearCache() throws Exception {
        // A 64 KB file makes sure the cache size shown before clearing is not zero.
        File junk = new File(context().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[64 * 1024]);
        }
        Activity a = settings();
        assertFalse("0KB".equals(app.text(a, R.id.tv_cache)));
        app.click(a.findViewById(R.id.tv_cleancache));
        confirm();
        // Clearing ends asynchronously, and the toast marks the end.
        assertTrue(app.runUntil(8000, () -> "清除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(junk.exists());
    }
}
