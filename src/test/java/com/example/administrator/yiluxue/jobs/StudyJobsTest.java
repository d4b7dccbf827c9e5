/*
 * Walks a signed-in learner through the study screens: messages, the study centre class list,
 * course packages, course selection with its hour rules, make-up lessons and the face check before
 * a course opens. openStudyCentre is the shared entry point. It returns the class list only after
 * both start loads have refilled it, so the row positions the tests tap (0 to 5, classes 201 to
 * 206) are stable. courseRow finds a course's row by id rather than by position, and orderByCode
 * fetches the order a payment screen was opened for. Some tests change backend seed data before
 * signing in to turn a class setting on.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.CameraActivity;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.MessageActivity;
import com.example.administrator.yiluxue.ui.SelectPayActivity;
import com.example.administrator.yiluxue.ui.StudyCenterActivity;
import com.example.administrator.yiluxue.ui.StudyCenterBuyCoursePackageActivity;
import com.example.administrator.yiluxue.ui.StudyCenterDetails1Activity;
import com.example.administrator.yiluxue.ui.StudyCenterDetails2Activity;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StudyJobsTest extends AppTest {

    @Before
    public void apartFromTheLastTest() {
        // 350 ms is just over the 300 ms window, so this test's first click is not dropped because
        // of the previous test's last click.
        app.runUntil(350, () -> false); // xUtils' quick-click guard is static and counts real time
    }

    @Test
    public void messagesReadAndClear() {
        signIn("110101199003071234", "ylxue2024");
        MessageActivity a = app.launch(MessageActivity.class, intent(MessageActivity.class));
        ListView list = a.findViewById(R.id.my_listView);
        // This user has three messages; after clearing, the backend still holds the one message of
        // another user.
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        assertTrue(app.texts().contains("学习提醒"));
        // Tapping a message shows its text as a toast.
        shadowOf(list).performItemClick(0);
        assertEquals("您的培训还有课程未学完，请及时学习。", ShadowToast.getTextOfLatestToast());
        app.click(a.findViewById(R.id.txt_right)); // xUtils drops a click that follows another within 300 ms
        assertTrue(app.runUntil(8000, () -> "清除列表成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, backend.data().getAsJsonArray("messages").size()); // only user 1002's is left
    }

    @Test
    public void studyCentreListsMyClassesAndOpensAnEnrolledOne() {
        signIn("110101199003071234", "ylxue2024");
        ListView list = openStudyCentre();
        // Six classes, 201 to 206 in list order; the other tests tap them by these positions.
        assertEquals(6, list.getAdapter().getCount());
        shadowOf(list).performItemClick(5); // 206, enrolled, half learned
        Intent next = shadowOf(context()).getNextStartedActivity();
        assertEquals(StudyCenterDetails2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("206", next.getStringExtra("tid"));
    }

    // study centre rules: an ended class and a search narrowing the list
    @Test
    public void endedClassIsRefusedAndSearchNarrowsTheList() {
        signIn("110101199003071234", "ylxue2024");
        ListView list = openStudyCentre();
        // The ended class only shows a toast, and no screen is started.
        shadowOf(list).performItemClick(4); // 205 ended
        assertEquals("培训已结束！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context()).getNextStartedActivity());
        ((EditText) app.current.findViewById(R.id.et_select_search)).setText("套包");
        app.current.findViewById(R.id.btn_select_search).performClick();
        assertTrue(app.runUntil(8000, () -> list.getAdapter().getCount() == 1));
        assertTrue(backend.requests().size() > 0);
    }

    @Test
    public void enrolInCoursePackageLeadsToPaymentWithOrderUnpaid() {
        signIn("110101199003071234", "ylxue2024");
        ListView list = openStudyCentre();
        shadowOf(list).performItemClick(2); // 203, package
        Activity pkg = app.followNextScreen(3000);
        assertEquals(StudyCenterBuyCoursePackageActivity.class, pkg.getClass());
        RecyclerView catalog = pkg.findViewById(R.id.rv_course_package_catalog);
        // Waits for the three-course catalog to load before tapping sign-up.
        assertTrue(app.runUntil(8000, () -> catalog.getAdapter().getItemCount() == 3));
        app.tapLater(pkg.findViewById(R.id.btn_course_package_sign_up));
        Activity pay = app.followNextScreen(8000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        // The package path opens payment with type "2".
        assertEquals("2", pay.getIntent().getStringExtra("type"));
        String code = pay.getIntent().getStringExtra("order");
        JsonObject order = orderByCode(code);
        assertEquals(203, order.get("tid").getAsInt());
        // The order exists for class 203 but its i_state is not "1", so it is still unpaid.
        assertNotEquals("1", order.get("i_state").getAsString());
    }

    @Test
    public void selectCoursesOfAFreeClassAndSettle() {
        signIn("110101199003071234", "ylxue2024");
        shadowOf(openStudyCentre()).performItemClick(3); // 204, free, 1 public hour
        Activity sel = app.followNextScreen(3000);
        assertEquals(StudyCenterDetails1Activity.class, sel.getClass());
        ListView list = sel.findViewById(R.id.select_professionalstudy_list);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // app.row gets the row view at courseRow's index, so the trial button is tapped on course
        // 108 wherever that row sits.
        app.click(app.row(list, courseRow(list, 108)).findViewById(R.id.tv_try)); // 试看 opens the course's lessons
        Intent trial = shadowOf(sel).getNextStartedActivity();
        assertNotNull("试看 opened nothing", trial);
        assertEquals(ClassResourceActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals("108", trial.getStringExtra("id"));
        // Selecting course 108 alone gives the one public hour this class asks for.
        shadowOf(list).performItemClick(courseRow(list, 108));
        app.tapLater(sel.findViewById(R.id.tv_select_ks_number));
        assertTrue(app.texts().toString(), app.texts().contains("您当前所选课时数为1课时(公需课：1课时)，是否进行提交？"));
        // For this free class, confirming enrols directly without payment and finishes the
        // selection screen.
        app.dialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        assertTrue(app.runUntil(8000, () -> "选课成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(sel.isFinishing());
        assertTrue(backend.data().getAsJsonArray("enrolments").toString().contains("\"tid\":204"));
    }

    // course selection rules: hour limits per type, then a priced selection goes to payment and stays unpaid
    @Test
    public void hourLimitsThenPricedOrderGoesToPayment() {
        signIn("110101199003071234", "ylxue2024");
        shadowOf(openStudyCentre()).performItemClick(1); // 202, 4 public hours exactly, 120 yuan
        Activity sel = app.followNextScreen(3000);
        ListView list = sel.findViewById(R.id.select_professionalstudy_list);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        View submit = sel.findViewById(R.id.tv_select_ks_number);
        app.tapLater(submit);
        // With nothing selected, the 4-hour public minimum is checked first.
        assertEquals("您的公需课需选够4课时!", ShadowToast.getTextOfLatestToast());
        // Selecting 106, 107 and 108 goes over the 4-hour maximum. Tapping 108 again below
        // deselects it and leaves exactly 4 hours.
        for (int cid : new int[]{106, 107, 108}) {
            shadowOf(list).performItemClick(courseRow(list, cid));
        }
        app.tapLater(submit);
        assertEquals("您的公需课最多只能选择4课时!", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(courseRow(list, 108));
        app.tapLater(submit);
        app.dialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        Activity pay = app.followNextScreen(8000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        // The total has two decimals: 120 yuan is passed as "120.00".
        assertEquals("120.00", pay.getIntent().getStringExtra("total"));
        assertNotEquals("1", orderByCode(pay.getIntent().getStringExtra("order")).get("i_state").getAsString());
    }

    // course selection for make-up lessons, from the enrolled class page's 补课 (class 201 with an hour interval: 2 of max 4 专业课 hours bought)
    @Test
    public void makeUpLessonsNeedOneCourseAndMakeAMakeUpOrder() {
        // Turns on i_isProSection for class 201 (index 0), so its detail page shows the make-up
        // button.
        backend.data().getAsJsonArray("classes").get(0).getAsJsonObject().addProperty("i_isProSection", 1);
        signIn("110101199003071234", "ylxue2024");
        shadowOf(openStudyCentre()).performItemClick(0); // 201
        Activity detail = app.followNextScreen(3000);
        View makeUp = detail.findViewById(R.id.tv_study_detail1_pro_make_up);
        assertTrue(app.runUntil(8000, () -> makeUp.getVisibility() == View.VISIBLE));
        app.tapLater(makeUp);
        Activity sel = app.followNextScreen(3000);
        // The selection screen opens in make-up mode and loads its list through
        // GetCatchCoursePage.
        assertEquals("makeUpMissedLesson", sel.getIntent().getStringExtra("flag"));
        ListView list = sel.findViewById(R.id.select_professionalstudy_list);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertTrue(backend.requests().toString().contains("GetCatchCoursePage"));
        View submit = sel.findViewById(R.id.tv_select_ks_number);
        app.tapLater(submit);
        // In make-up mode, submitting with no course selected is refused.
        assertEquals("请选择专业课所需补课课程!", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(courseRow(list, 102));
        app.tapLater(submit);
        app.dialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        Activity pay = app.followNextScreen(8000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        JsonObject order = orderByCode(pay.getIntent().getStringExtra("order"));
        // Make-up orders have type 7; course 102 alone comes to 20.00.
        assertEquals(7, order.get("i_ordertype").getAsInt());
        assertEquals("20.00", pay.getIntent().getStringExtra("total"));
    }

    private static int courseRow(ListView list, int cid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The cast needs every adapter item to be a CheckClassListInfo.DataBean; the first row
            // with this course id wins.
            if (((CheckClassListInfo.DataBean) list.getAdapter().getItem(i)).getI_cid() == cid) {
                return i;
            }
        }
        throw new AssertionError("no course " + cid);
    }

    @Test
    public void openEnrolledClassShowsMyCoursesAndOpensOne() {
        signIn("110101199003071234", "ylxue2024");
        shadowOf(openStudyCentre()).performItemClick(5); // 206
        Activity detail = app.followNextScreen(3000);
        assertEquals(StudyCenterDetails2Activity.class, detail.getClass());
        ListView pro = detail.findViewById(R.id.class_professionalstudy_list);
        ListView pub = detail.findViewById(R.id.class_muststudy_list);
        // Waits until both lists are set, then expects one professional and one public course for
        // class 206.
        assertTrue(app.runUntil(8000, () -> pro.getAdapter() != null && pub.getAdapter() != null));
        assertEquals(1, pro.getAdapter().getCount());
        assertEquals(1, pub.getAdapter().getCount());
        // Opening course 103 passes the course id and the class id to the lesson screen.
        app.clickRow(pro, 0);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassResourceActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("103", play.getStringExtra("id"));
        assertEquals("206", play.getStringExtra("tid"));
    }

    // enrolled class rule: with learn verification, a course opens only after a face check of 85 or more
    @Test
    public void faceCheckBelow85RefusesTheCourse() {
        // Turns on learning verification for class 206 (index 5) and gives the user a face record,
        // so opening a course goes to the camera first.
        backend.data().getAsJsonArray("classes").get(5).getAsJsonObject().addProperty("i_isLearnVerification", 1);
        backend.user("110101199003071234").addProperty("s_face_attribute_id", "ylx_users_success1");
        signIn("110101199003071234", "ylxue2024");
        shadowOf(openStudyCentre()).performItemClick(5);
        Activity detail = app.followNextScreen(3000);
        ListView pro = detail.findViewById(R.id.class_professionalstudy_list);
        assertTrue(app.runUntil(8000, () -> pro.getAdapter() != null));
        app.clickRow(pro, 0);
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("face_verification", camera.getStringExtra("faceTag"));
        // The camera result carries the similarity as a string. 60 is below 85, so the course is
        // refused and nothing starts; 91 then opens the lesson screen.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("similarity", "60"));
        assertEquals("非本人学习，本次学习要求本人学习", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("similarity", "91"));
        assertEquals(ClassResourceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private ListView openStudyCentre() {
        StudyCenterActivity a = app.launch(StudyCenterActivity.class, intent(StudyCenterActivity.class));
        ListView list = a.findViewById(R.id.my_listview);
        // both start loads (the train years' answer and the log-in check's) end in a list request whose answer refills
        // the list: wait until both answers have landed (each logs 本地数据长度 once it has), so none lands after a tap
        assertTrue(app.runUntil(8000, () -> ShadowLog.getLogsForTag("debug").stream()
                .filter(l -> l.msg.startsWith("本地数据长度：")).count() == 2));
        // A non-empty list is required here, so taps by position fail early rather than later.
        assertTrue(list.getAdapter().getCount() > 0);
        return list;
    }

    private JsonObject orderByCode(String code) {
        // A null code skips the lookup and fails with a message that names the code.
        JsonObject order = code == null ? null : order(code);
        assertNotNull("no order " + code, order);
        return order;
    }
}
