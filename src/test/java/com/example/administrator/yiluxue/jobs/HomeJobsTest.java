/*
 * Checks what HomeActivity does after sign-in. It fills the recommended-course list and routes
 * taps to the course, study-centre and my-class screens. It also prompts a user who lacks a
 * job-title grade and uploads a learning record saved in the local database. Navigation is checked
 * by catching the started intents through next() rather than following each screen.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.EditMajorGradActivity;
import com.example.administrator.yiluxue.ui.HomeActivity;
import com.example.administrator.yiluxue.ui.MyClassActivity;
import com.example.administrator.yiluxue.ui.StudyCenterActivity;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.xutils.DbManager;
import org.xutils.x;

/** The home screen after log-in: dashboard and navigation, platform settings prompt, pending progress upload. */
public class HomeJobsTest extends AppTest {

    /**
     * Polls for up to 3000 for the next intent started from the application context; a one-element
     * array carries the value out of the lambda. It returns null if nothing is started in that
     * time.
     */
    private Intent next() {
        Intent[] i = new Intent[1];
        app.runUntil(3000, () -> (i[0] = shadowOf(context()).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void homeShowsRecommendedCoursesDrawerAndNavigates() throws Exception {
        signIn("110101199003071234", "ylxue2024");
        HomeActivity home = app.launch(HomeActivity.class, intent(HomeActivity.class));
        ListView list = home.findViewById(R.id.listview);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertTrue(app.texts().contains("内科常见病诊疗进展"));

        shadowOf(list).performItemClick(0);
        Intent course = next();
        assertEquals(ClassResourceActivity.class.getName(), course.getComponent().getClassName());
        // A tap on a recommended course marks its source as isClassRecommend and passes a course
        // id.
        assertEquals("isClassRecommend", course.getStringExtra("clickSoure"));
        assertNotNull(course.getStringExtra("id"));

        home.findViewById(R.id.studyCenter_layout).performClick();
        assertEquals(StudyCenterActivity.class.getName(), next().getComponent().getClassName());

        home.findViewById(R.id.img_showdrawer).performClick();
        // the drawer fragment's own view (its onCreateView also leaves an unfilled copy of the layout underneath)
        View drawer = home.getSupportFragmentManager().findFragmentById(R.id.fragment_slide).getView();
        assertEquals("张明", ((TextView) drawer.findViewById(R.id.user_name)).getText().toString());
        assertEquals("北京市第一人民医院", ((TextView) drawer.findViewById(R.id.user_unity)).getText().toString());
        app.tapLater(drawer.findViewById(R.id.myclass_layout));
        assertEquals(MyClassActivity.class.getName(), next().getComponent().getClassName());
        // The my-class screen must have requested the centre list, matched by the exact
        // method-and-URL string the backend records.
        assertTrue(backend.requests().contains("POST api.study.example/api/Course/GetCenterList"));
    }

    // user 1002 has no job-title grade while the platform asks for one
    @Test
    public void missingJobTitlePromptLeadsToGradePage() {
        signIn("110101198805056789", "lisi2024");
        app.launch(HomeActivity.class, intent(HomeActivity.class));
        assertTrue(app.runUntil(8000, () -> app.find("您的基本信息中缺少职称级别，请先完善后再进行后续操作！") != null));
        // Confirming the prompt leads to the grade editor.
        app.dialog().findViewById(R.id.text_confirm).performClick();
        Intent grade = next();
        assertEquals(EditMajorGradActivity.class.getName(), grade.getComponent().getClassName());
        // -1 as the default tells a missing extra apart from the grade value 0 that is expected.
        assertEquals(0, grade.getIntExtra("majorGrad", -1));
    }

    @Test
    public void pendingLearningRecordIsUploadedOnHome() throws Exception {
        signIn("110101199003071234", "ylxue2024");
        // Opens the same database the app uses, through its DbConfig, so the saved row is the one
        // the home screen reads.
        DbManager db = x.getDb(((MyApplication) context()).getDbConfig());
        MediarList pending = new MediarList();
        pending.tid = "206";
        pending.cid = "103";
        pending.classesid = "10302";
        // The pending row holds 300000 as lasttime with isUpdate 2. Its idTag is the md5 of
        // "1001", the uid the stored backend record is matched on below.
        pending.lasttime = 300000;
        pending.isUpdate = 2;
        pending.idTag = Md5Utils.md5("1001");
        db.save(pending);

        app.launch(HomeActivity.class, intent(HomeActivity.class));
        // Waits until exactly one row has isupdate 1 after the upload; any exception from the
        // query counts as not yet.
        assertTrue(app.runUntil(8000, () -> {
            try {
                return db.selector(MediarList.class).where("isupdate", "=", 1).count() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        JsonObject saved = null;
        // The learning array is scanned while holding the backend's monitor, so the scan cannot
        // interleave with code that synchronizes on the same object.
        synchronized (backend) {
            for (JsonElement e : backend.data().getAsJsonArray("learning")) {
                JsonObject r = e.getAsJsonObject();
                // Matches uid 1001 and lesson 10302; if several rows match, the last one wins.
                if (r.get("uid").getAsInt() == 1001 && r.get("lessonId").getAsInt() == 10302) saved = r;
            }
        }
        assertNotNull(saved);
        assertEquals(300000, saved.get("lasttime").getAsLong());
        assertEquals("206", saved.get("tid").getAsString());
    }
}
