/*
 * Plays course videos on ClassResourceActivity and PlayVideoActivity against the fake backend and
 * Robolectric's media player shadow. It checks both what reached the server ("learning" entries in
 * backend.data()) and what the app kept locally (MediarList rows in the xUtils database). Before
 * each test, four video URLs are registered as 20-minute media so preparing them succeeds without
 * a network. play() opens a course with an enrolled class's extras and waits for the course
 * request. Tests then advance the main looper's clock to stand for watching time, and pause,
 * switch lessons or let the video end to make the app report. learning() and localRecord() read
 * the two stores.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.MyGsyVideoPlayer;
import com.example.administrator.yiluxue.ui.PlayVideoActivity;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.fragment.ClassIntroduceFragment;
import com.example.administrator.yiluxue.ui.fragment.ClassPeriodFragment;
import com.example.administrator.yiluxue.ui.fragment.ProfessionalIntroduceFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

import java.time.Duration;
import java.util.List;

public class PlaybackJobsTest extends AppTest {

    private static final String ZHONGAN_9001 = "https://course-media.example/video/zhongan-9001.mp4";

    @Before
    public void videos() {
        // Clears media info from earlier tests before registering. Each MediaInfo is 20 × 60,000 =
        // 1,200,000 ms long, with a preparation delay of 0.
        ShadowMediaPlayer.resetStaticState();
        for (String url : new String[]{ZHONGAN_9001, "https://course-media.example/video/10301.mp4",
                "https://course-media.example/video/10801.mp4",
                "https://course-media.example/video/10401.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20 * 60_000, 0));
        }
    }

    // from an enrolled class's page (StudyCenterDetails2Activity.openCourseWatchPage extras): class 206, course 103; lesson 10301 done,
    // 10302 is a ZhongAn video (ZhongAn/GetVideo); watching 30 s then leaving saves the local record and reports it (GetEncryptToken, SaveLearningRecordByToken)
    @Test
    public void playCourseVideoAndReportProgress() throws Exception {
        signIn("110101199003071234", "ylxue2024");
        ActivityController<ClassResourceActivity> c = play("103", "206");
        // Thirty seconds on the clock counts as thirty seconds of playback. Pausing the screen
        // then triggers the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        c.pause();
        assertTrue(app.runUntil(8000, () -> learning(10302) != null));
        JsonObject rec = learning(10302);
        // At least 29,000 ms leaves room for playback starting slightly after the clock began to
        // advance.
        assertTrue(rec.toString(), rec.get("lasttime").getAsLong() >= 29_000);
        assertFalse(rec.get("finished").getAsBoolean());
        // The local row is marked 1 once the report has gone through, as the asserts below
        // require.
        app.runUntil(8000, () -> localRecord("10302") != null && localRecord("10302").isUpdate == 1);
        MediarList local = localRecord("10302");
        assertEquals("206", local.tid);
        assertEquals(1, local.isUpdate);
    }

    // playback rule: a lesson watched to its end is reported finished; the last one ends with 当前课程已全部学完
    // (course 108 of class 206: one lesson, 10801, not yet watched)
    @Test
    public void watchedToTheEndIsReportedFinished() {
        signIn("110101199003071234", "ylxue2024");
        play("108", "206");
        // 21 minutes on the clock passes the 20-minute media length, so the lesson plays to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertTrue(app.runUntil(8000, () -> learning(10801) != null && learning(10801).get("finished").getAsBoolean()));
        assertTrue(app.texts().toString(), app.texts().contains("当前课程已全部学完，谢谢观看！"));
        assertEquals(1, localRecord("10801").isComplete);
    }

    // playback rules: a refused report, or a token request that fails (network gone), leaves the local record marked
    // for re-sending (isupdate 2, uploaded later from home); opened as a preview (clickSoure) nothing is reported at all
    @Test
    public void refusedReportIsKeptForResendAndPreviewReportsNothing() {
        signIn("110101199003071234", "ylxue2024");
        ActivityController<ClassResourceActivity> c = play("103", "206");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Removing the enrolment at index 1 (class 206, per the comment above) makes the backend
        // refuse the report.
        backend.data().getAsJsonArray("enrolments").remove(1); // class 206 refunded meanwhile
        c.pause();
        assertTrue(app.runUntil(8000, () -> localRecord("10302") != null && localRecord("10302").isUpdate == 2));
        assertNull(learning(10302));
        c.destroy();

        ActivityController<ClassResourceActivity> d = play("108", "206");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String proxyPort = System.getProperty("https.proxyPort");
        // Port 1 makes HTTPS calls fail, so the token request cannot reach the backend.
        System.setProperty("https.proxyPort", "1"); // nothing listens there
        try {
            d.pause();
            assertTrue(app.runUntil(8000, () -> localRecord("10801") != null && localRecord("10801").isUpdate == 2));
        } finally {
            // Restored in finally, so a failing assert does not leave later requests unable to
            // connect.
            System.setProperty("https.proxyPort", proxyPort);
        }
        assertNull(learning(10801));
        d.destroy();

        // Later requests are counted from here, so only the preview's own requests are checked.
        int before = backend.requests().size();
        // The preview intent carries no tid and marks the source as course selection.
        ActivityController<ClassResourceActivity> p = Robolectric.buildActivity(ClassResourceActivity.class,
                intent(ClassResourceActivity.class).putExtra("id", "104").putExtra("clickSoure", "isCourseSelection")).setup();
        app.current = p.get();
        assertTrue(app.runUntil(8000, () -> backend.requests().size() > before));
        // Two seconds of real time let the reply arrive and playback start before the clock
        // advances.
        app.runUntil(2000, () -> false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        p.pause();
        app.runUntil(2000, () -> false);
        assertFalse(backend.requests().subList(before, backend.requests().size()).toString().contains("GetEncryptToken"));
    }

    // trial playback, with the extras ClassResourceActivity's 试看 puts (button hidden in this build):
    // stops at the trial limit; a trial carries no task/course ids, so nothing is reported
    @Test
    public void trialPlaybackStopsAtTheLimitAndReportsNothing() {
        signIn("110101199003071234", "ylxue2024");
        // "time" is the trial limit in ms: 5 × 60,000 = 300,000.
        Intent trial = intent(PlayVideoActivity.class).putExtra("time", 5 * 60_000)
                .putExtra("url", "https://course-media.example/video/10401.mp4").putExtra("isFirst", true)
                .putExtra("className", "公务员职业道德建设").putExtra("periodName", "第一讲");
        ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(PlayVideoActivity.class, trial).setup();
        app.current = c.get();
        MyGsyVideoPlayer player = c.get().findViewById(R.id.video_player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        // After 4 minutes the position is still under the 5-minute limit.
        assertTrue(player.isInPlayingState() && player.getCurrentPositionWhenPlaying() < 5 * 60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("试看结束，请购买课程观看", ShadowToast.getTextOfLatestToast());
        int at = player.getCurrentPositionWhenPlaying();
        // Two more minutes (6 on the clock) have passed the limit. The stop leaves the position
        // between 5 and 6 minutes.
        assertTrue(at >= 5 * 60_000 && at < 6 * 60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A further minute does not move the position, so playback stayed stopped.
        assertEquals(at, player.getCurrentPositionWhenPlaying());
        c.pause();
        app.runUntil(1500, () -> false);
        assertFalse(backend.requests().toString().contains("GetEncryptToken"));
    }

    // before the course has come back (backend held meanwhile) 立即购买 goes nowhere and leaving records nothing;
    // once it has, leaving before anything has played still reports no progress
    @Test
    public void leavingBeforeAnythingPlayedRecordsNothing() {
        signIn("110101199003071234", "ylxue2024");
        ActivityController<ClassResourceActivity> c;
        // Everything in this block runs while the test holds the backend object's lock, the state
        // the comment above calls backend held. The buy tap, its dialog's confirm and the pause
        // all happen before the course is shown.
        synchronized (backend) {
            c = Robolectric.buildActivity(ClassResourceActivity.class, fromDetails2("103", "206")).setup();
            app.current = c.get();
            c.get().findViewById(R.id.btn_buy).performClick();
            app.dialog().findViewById(R.id.tv_message_dialog_positive).performClick();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            c.pause();
        }
        TextView title = c.get().findViewById(R.id.class_titleTv);
        // The course reply fills the title once the lock is released.
        assertTrue(app.runUntil(8000, () -> title.getText().length() > 0)); // the course has come back
        // A resume and pause with nothing played must not ask for a token.
        c.resume().pause();
        app.runUntil(1500, () -> false);
        assertFalse(backend.requests().toString().contains("GetEncryptToken"));
        assertNull(learning(10302));
    }

    // switching to another lesson reports the one being left, with its own progress, unfinished
    @Test
    public void switchingLessonReportsTheLessonLeft() {
        signIn("110101199003071234", "ylxue2024");
        ActivityController<ClassResourceActivity> c = play("103", "206");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ListView lessons = c.get().findViewById(R.id.listview_classperiod);
        // Selecting lesson 10301 leaves 10302 after about 30 s, which is reported as unfinished.
        shadowOf(lessons).performItemClick(0); // back to 10301, already finished
        assertTrue(app.runUntil(8000, () -> learning(10302) != null));
        assertTrue(learning(10302).toString(), learning(10302).get("lasttime").getAsLong() >= 29_000);
        assertFalse(learning(10302).get("finished").getAsBoolean());
        // The local row of the lesson left is marked 2, the value this test asserts for
        // unfinished.
        assertEquals(2, localRecord("10302").isComplete);
    }

    // the course page opens on the lesson list; each tab shows the page it names; back leaves the page
    @Test
    public void tabsShowThePageTheyNameAndBackLeaves() {
        signIn("110101199003071234", "ylxue2024");
        ClassResourceActivity a = play("103", "206").get();
        ViewPager pager = a.findViewById(R.id.classResource_viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(pager.getCurrentItem()) instanceof ClassPeriodFragment);
        assertTrue(a.findViewById(R.id.btn_classperiod_list).isSelected());
        a.findViewById(R.id.btn_professional_des).performClick();
        assertTrue(pages.getItem(pager.getCurrentItem()) instanceof ProfessionalIntroduceFragment);
        a.findViewById(R.id.btn_class_des).performClick();
        assertTrue(pages.getItem(pager.getCurrentItem()) instanceof ClassIntroduceFragment);
        a.findViewById(R.id.btn_classperiod_list).performClick();
        assertTrue(pages.getItem(pager.getCurrentItem()) instanceof ClassPeriodFragment);
        // Back from the course page finishes it.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private ActivityController<ClassResourceActivity> play(String courseId, String tid) {
        ActivityController<ClassResourceActivity> c = Robolectric.buildActivity(ClassResourceActivity.class, fromDetails2(courseId, tid)).setup();
        app.current = c.get();
        // The course request shows the page has asked for its data. Two more seconds of real time
        // let the reply arrive and playback begin.
        assertTrue(app.runUntil(8000, () -> backend.requests().toString().contains("GetEntityById_APP")));
        app.runUntil(2000, () -> false);
        return c;
    }

    private Intent fromDetails2(String courseId, String tid) {
        // autoPlay 1 makes the page start a lesson without a tap, which the tests rely on. The
        // zero hanging, cheat and capture settings are passed as the details screen would.
        return intent(ClassResourceActivity.class).putExtra("id", courseId).putExtra("tid", tid)
                .putExtra("selIsHanging", "0").putExtra("setHangningTime", "0").putExtra("selIsCheat", "0")
                .putExtra("learningCapture", 0).putExtra("learningCaptureTime", 0).putExtra("autoPlay", 1);
    }

    private JsonObject learning(int lessonId) {
        for (JsonElement e : backend.data().getAsJsonArray("learning")) {
            JsonObject r = e.getAsJsonObject();
            // Only user 1001's entries count, and the first match for the lesson is returned, or
            // null if there is none.
            if (r.get("uid").getAsInt() == 1001 && r.get("lessonId").getAsInt() == lessonId) {
                return r;
            }
        }
        return null;
    }

    private MediarList localRecord(String lessonId) {
        try {
            // Reads the local rows whose classesid is the lesson id and returns the first, or null
            // when there are none.
            List<MediarList> all = x.getDb(((MyApplication) context()).getDbConfig()).selector(MediarList.class)
                    .where("classesid", "=", lessonId).findAll();
            return all == null || all.isEmpty() ? null : all.get(0);
        } catch (Exception e) {
            // A database error fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
