/*
 * Drives the exam centre through AppDriver against a fake backend whose JSON data the helpers both
 * seed and read back. Finished attempts are added straight to backend.data() before a screen
 * opens, and the stored records are checked after a submit. The helpers form one path:
 * openExamCentre signs in and launches the centre with the study centre's extras, openExamWindow
 * taps 进入考试 and follows the started screen, and startExam taps 开始考试 and waits for five question
 * pages. tapAnswers and clickCommit then answer and submit, and resultAfterSubmit waits out the
 * closing dialog and follows to the result screen. Static exam flags such as AppConfig2.isScore
 * are set by hand where a test skips the screen that sets them.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.ui.ClassOfExamActivity;
import com.example.administrator.yiluxue.ui.ClassOfExamActivityNew;
import com.example.administrator.yiluxue.ui.ExaminationRecordActivity;
import com.example.administrator.yiluxue.ui.ExamingActivity;
import com.example.administrator.yiluxue.ui.ExamingActivityNew;
import com.example.administrator.yiluxue.ui.SelectExamPayActivity;
import com.example.administrator.yiluxue.ui.TestResultActivity;
import com.example.administrator.yiluxue.ui.WindowOfExamActivity;
import com.example.administrator.yiluxue.ui.WindowOfExamActivityNew;
import com.example.administrator.yiluxue.ui.WrongSubjectActivityNew;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.TestListInfoNew;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Exam centre jobs (user 1001, class 201 with an open exam: 3 attempts, 5 questions of 20 points, pass 60). */
public class ExamJobsTest extends AppTest {

    private static final String UID = "1001";

    // ------------------------------------------------------------------ helpers

    /** The row view of a list (lays the screen out, as a frame would). */
    private View row(ListView list, int position) {
        // Advancing the clock by 50 ms lets a pending layout pass run, so the row exists as a
        // child of the list. The child index is the position minus the first visible position, so
        // position 0 with nothing scrolled is child 0.
        app.idleFor(50);
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        // A row that is not laid out (scrolled off) falls back to a fresh view from the adapter,
        // which is not attached to the list.
        return v != null ? v : list.getAdapter().getView(position, null, list);
    }

    private JsonObject cls201() {
        // Linear scan by i_id. A seed without class 201 throws rather than letting a test run on
        // missing data.
        for (JsonElement c : backend.data().getAsJsonArray("classes")) {
            if (c.getAsJsonObject().get("i_id").getAsInt() == 201) return c.getAsJsonObject();
        }
        throw new IllegalStateException("class 201");
    }

    private List<JsonObject> examRecords() {
        List<JsonObject> out = new ArrayList<>();
        // A snapshot of the backend's stored attempts at the moment of the call; later submits are
        // not reflected in the returned list.
        for (JsonElement r : backend.data().getAsJsonArray("examRecords")) out.add(r.getAsJsonObject());
        return out;
    }

    /** A finished attempt as the backend stores one (the first answer wrong, the rest right). */
    private void addExamRecord(int score, int qualified) {
        // Answers follow the stored question order. Only the first gets "D" with IsCorrect 0, and
        // every later one gets its stored answer with IsCorrect 1. The score and pass flag come
        // from the arguments and are not computed from these answers.
        JsonArray answers = new JsonArray();
        for (JsonElement q : cls201().getAsJsonArray("questions")) {
            JsonObject a = new JsonObject();
            a.addProperty("Code", q.getAsJsonObject().get("Code").getAsString());
            a.addProperty("Answers", answers.size() == 0 ? "D" : q.getAsJsonObject().get("answer").getAsString());
            a.addProperty("IsCorrect", answers.size() == 0 ? 0 : 1);
            answers.add(a);
        }
        JsonObject r = new JsonObject();
        // The id is one past the current count: on empty data the first record gets 1, and after
        // three seeded records the next gets 4.
        r.addProperty("i_id", examRecords().size() + 1);
        r.addProperty("uid", 1001);
        r.addProperty("tid", 201);
        r.addProperty("f_exam_score", score);
        r.addProperty("i_isqualified", qualified);
        // Creation time is Unix seconds written as a string.
        r.addProperty("s_createTime", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("i_SpecialtyId", 301);
        r.addProperty("mock", 0);
        r.add("answers", answers);
        backend.data().getAsJsonArray("examRecords").add(r);
    }

    /** The correct answer codes of a question of class 201, by its code. */
    private String answerOf(String code) {
        for (JsonElement q : cls201().getAsJsonArray("questions")) {
            // The stored answer may hold several codes, which tapAnswers matches by substring.
            if (q.getAsJsonObject().get("Code").getAsString().equals(code)) return q.getAsJsonObject().get("answer").getAsString();
        }
        throw new IllegalStateException(code);
    }

    /** Study centre 考试中心 for class 201 (the extras StudyCenterActivity puts); waits for the exam row. */
    private ClassOfExamActivityNew openExamCentre() {
        // The centre fetches its data for the signed-in user, so it must be called before the
        // launch.
        signIn("110101199003071234", "ylxue2024");
        Intent i = intent(ClassOfExamActivityNew.class);
        i.putExtra("id", "201");
        i.putExtra("mExamVerification", 0);
        i.putExtra("mExamCapture", 0);
        ClassOfExamActivityNew centre = app.launch(ClassOfExamActivityNew.class, i);
        ListView list = centre.findViewById(R.id.listview);
        // Exactly one row is expected: class 201 has one open exam. A second row would fail this
        // wait just as an empty list would.
        assertTrue("exam row", app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        return centre;
    }

    private static ListView examList(Activity centre) {
        return centre.findViewById(R.id.listview);
    }

    /** 进入考试 on the exam row → the exam window. */
    private WindowOfExamActivityNew openExamWindow() {
        ClassOfExamActivityNew centre = openExamCentre();
        // app.click waits 350 ms of real time first, so xUtils' 300 ms click guard does not drop
        // the tap. followNextScreen then launches the screen the row started, or gives null if
        // none starts within 3 s, which makes the cast pass but later calls fail.
        app.click(row(examList(centre), 0).findViewById(R.id.btn_goTest));
        return (WindowOfExamActivityNew) app.followNextScreen(3000);
    }

    /** 开始考试 → the exam screen with its questions loaded. */
    private ExamingActivityNew startExam(WindowOfExamActivityNew window) {
        app.click(window.findViewById(R.id.btn_startexam));
        return questionsShown((ExamingActivityNew) app.followNextScreen(3000));
    }

    /** Waits until the exam screen shows its five questions. */
    private ExamingActivityNew questionsShown(ExamingActivityNew exam) {
        ViewPager pager = exam.findViewById(R.id.viewPager);
        // Five pages means all of class 201's questions have arrived. Earlier access to the pages
        // would find no fragments.
        assertTrue("questions", app.runUntil(8000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
        return exam;
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so the field must be
            // declared there and not in a superclass.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the answers of the question on the current page (the ListView of the page's fragment). */
    private void tapAnswers(ViewPager pager, String codes) {
        // The page's fragment is taken from the adapter and its view searched, so the fragment
        // must already have its view created.
        Fragment page = ((MyFragmentViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        ListView answers = page.getView().findViewById(R.id.answers_list);
        for (int i = 0; i < answers.getAdapter().getCount(); i++) {
            Object item = answers.getAdapter().getItem(i);
            // New-format items give their code through getAnswersCode and old-format items through
            // getS_answers, so the helper serves both exam screens. Any other item type fails the
            // cast.
            String code = item instanceof TestListInfoNew.DataBean.AnswerItemsBean
                    ? ((TestListInfoNew.DataBean.AnswerItemsBean) item).getAnswersCode()
                    : ((TestListInfo.ListBean.AnswerListBean) item).getS_answers();
            // Matching is by substring, so codes "AC" taps the A and C rows. Each tap goes through
            // clickRow, which first waits 350 ms of real time.
            if (codes.contains(code)) {
                app.clickRow(answers, i);
            }
        }
    }

    private void clickCommit(Activity exam) {
        // The wait runs on Robolectric's clock, which the app's one-second guard reads. app.click
        // then adds the real-time wait for xUtils' guard.
        app.idleFor(1100); // 防连点：距上次点击超过 1 秒
        app.click(exam.findViewById(R.id.btn_commit));
    }

    /** The exam's result screen, after the 3 s "考试完成" dialog. */
    private TestResultActivity resultAfterSubmit() {
        // Waits up to 10 s for a showing dialog with the completion text. Then 3.1 s on the clock
        // passes the 3 s delay before the result screen is started.
        assertTrue("submitted", app.runUntil(10000, () -> app.dialog() != null && app.texts().contains("考试完成，将在3秒后跳转！")));
        app.idleFor(3100);
        return (TestResultActivity) app.followNextScreen(2000);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void examCentreShowsTheExamAndStartsIt() {
        WindowOfExamActivityNew window = openExamWindow();
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("考试课程：临床医学专业考试"));
        assertTrue(texts.toString(), texts.contains("考试时长：60分钟"));
        assertTrue(texts.toString(), texts.contains("剩余考试次数：3次"));
        // With attempts left, the buy offer must not be visible at all.
        assertTrue("no buy offer while attempts remain", window.findViewById(R.id.buy_num).getVisibility() != View.VISIBLE);
        ExamingActivityNew exam = startExam(window);
        assertEquals("临床医学专业考试", ((TextView) exam.findViewById(R.id.tv_className)).getText().toString());
        // Requests are recorded as "METHOD host/path", so this proves the exam screen asked for
        // its questions.
        assertTrue(backend.requests().toString(), backend.requests().contains("POST examinationapi.training.example/api/TrainingPlatform/GetQuestions"));
    }

    @Test
    public void takeExamAnswerAndSubmit() {
        // Intended score: four right at 20 points each and the last wrong gives 80, above the pass
        // mark of 60.
        ExamingActivityNew exam = startExam(openExamWindow());
        // 前四题答对，最后一题（判断题）答错 → 80 分；答完两题时手机转成横屏，接着在转过来的画面上答
        for (int i = 0; i < 5; i++) {
            if (i == 2) {
                // The rotation happens before question index 2 is answered, so answers picked on
                // the first two pages must survive the recreation.
                Configuration land = new Configuration(exam.getResources().getConfiguration());
                land.orientation = Configuration.ORIENTATION_LANDSCAPE;
                // app.controller belongs to the exam screen, because followNextScreen launched it
                // last. configurationChange recreates the activity and returns the new instance.
                exam = (ExamingActivityNew) app.controller.configurationChange(land).get();
                // texts(), find() and show() read app.current, so it must point at the recreated
                // screen.
                app.current = exam;
                questionsShown(exam);
            }
            ViewPager pager = exam.findViewById(R.id.viewPager);
            // The question list is read from the live instance on each pass, because after
            // rotation the old instance's list is no longer shown. Its order decides which code is
            // right for page i.
            List<TestListInfoNew.DataBean> questions = (List<TestListInfoNew.DataBean>) field(exam, "questions");
            String right = answerOf(questions.get(i).getCode());
            // For the last question the tapped answer is "B" when the right one is "A", and "A"
            // otherwise, so a single-letter right answer is never chosen.
            tapAnswers(pager, i < 4 ? right : ("A".equals(right) ? "B" : "A"));
            app.click(exam.findViewById(R.id.btn_next));
        }
        clickCommit(exam);
        TestResultActivity result = resultAfterSubmit();
        assertEquals("80", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("恭喜您，考试通过", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        List<JsonObject> records = examRecords();
        // The one submit must add exactly one stored attempt, with the same score and pass flag
        // the screen showed.
        assertEquals(1, records.size());
        assertEquals(80, records.get(0).get("f_exam_score").getAsInt());
        assertEquals(1, records.get(0).get("i_isqualified").getAsInt());
    }

    @Test
    public void buyExtraAttemptWithAlipayLeavesOrderUnpaid() {
        // Three failed attempts of 40 use up class 201's three attempts, which brings out the buy
        // offer.
        for (int n = 0; n < 3; n++) addExamRecord(40, 0);
        WindowOfExamActivityNew window = openExamWindow();
        TextView buy = window.findViewById(R.id.buy_num);
        assertEquals("点此购买考试次数（10.0元/次）", buy.getText().toString());
        app.click(buy);
        SelectExamPayActivity pay = (SelectExamPayActivity) app.followNextScreen(3000);
        app.click(pay.findViewById(R.id.zhifubao_layout));
        app.click(pay.findViewById(R.id.btn_sure));
        // The payment is expected to end with this toast while the order it created stays unpaid.
        assertTrue(app.runUntil(10000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(backend.requests().toString(), backend.requests().contains("POST payment.study-portal.example/api/OnlinePay/PayDo"));
        JsonObject order = null;
        // Scans every order and keeps the last one of type 5, the order type the attempt purchase
        // uses here.
        for (JsonElement o : backend.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("i_ordertype").getAsInt() == 5) order = o.getAsJsonObject();
        }
        assertNotNull("exam-attempt order", order);
        assertEquals(201, order.get("tid").getAsInt());
        assertEquals("0", order.get("i_state").getAsString()); // unpaid
        assertFalse(pay.isFinishing());
    }

    @Test // extra-attempt payment rules: no pay way chosen; WeChat asks the pay service and the order stays unpaid
    public void payWayRequiredAndWechatLeavesOrderUnpaid() {
        signIn("110101199003071234", "ylxue2024");
        for (int n = 0; n < 3; n++) addExamRecord(40, 0);
        // Opens the pay screen directly with the string extras the exam window hands on.
        Intent i = intent(SelectExamPayActivity.class); // as WindowOfExamActivityNew puts them
        i.putExtra("tid", "201");
        i.putExtra("price", "10.0");
        SelectExamPayActivity pay = app.launch(SelectExamPayActivity.class, i);
        // Nothing is selected yet, so the toast is shown at once and checked without waiting.
        app.click(pay.findViewById(R.id.btn_sure));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        app.click(pay.findViewById(R.id.weixin_layout));
        app.click(pay.findViewById(R.id.btn_sure));
        assertTrue(app.runUntil(10000, () -> backend.requests().contains("POST payment.study-portal.example/api/OnlinePay/PayDo")));
        // After the pay request is seen, a further 500 ms lets its reply be applied before the
        // orders are read.
        app.runUntil(500, () -> false);
        for (JsonElement o : backend.data().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("i_ordertype").getAsInt() == 5) assertEquals("0", o.getAsJsonObject().get("i_state").getAsString());
        }
    }

    @Test // exam centre rules: attempts used up → no start, buy offered; passed exam → row locked; exam refused by the server → exit dialog
    public void attemptsExhaustedAndPassedExamRules() {
        for (int n = 0; n < 3; n++) addExamRecord(40, 0);
        WindowOfExamActivityNew window = openExamWindow();
        assertTrue(app.texts().toString(), app.texts().contains("剩余考试次数：0次"));
        // With zero attempts left, the start tap gives the used-up toast and disables the button,
        // and the buy offer shows.
        app.click(window.findViewById(R.id.btn_startexam));
        assertEquals("您的考试次数已用完！", ShadowToast.getTextOfLatestToast());
        assertFalse(window.findViewById(R.id.btn_startexam).isEnabled());
        assertEquals(View.VISIBLE, window.findViewById(R.id.buy_num).getVisibility());
        // 直接打开考试页：服务器拒发试题 → 退出对话框
        Intent i = intent(ExamingActivityNew.class);
        // The exam setting travels as a JSON string in "dateList". The three failed attempts are
        // still stored, so the server refuses the questions.
        i.putExtra("dateList", examSetting(60).toString());
        app.launch(ExamingActivityNew.class, i);
        assertTrue(app.runUntil(8000, () -> app.dialog() != null && app.texts().contains("您的考试次数已用完！")));
        // 已合格（非模拟考试）：进入考试按钮不可用
        addExamRecord(80, 1);
        ClassOfExamActivityNew centre = openExamCentre();
        assertFalse(row(examList(centre), 0).findViewById(R.id.btn_goTest).isEnabled());
    }

    /** The exam setting the exam window hands on ("dateList"), for class 201 with the given length. */
    private JsonObject examSetting(int minutes) {
        // The copy keeps the backend's class 201 data unchanged when the overrides below are
        // added.
        JsonObject ex = cls201().getAsJsonObject("exam").deepCopy();
        ex.addProperty("i_tid", 201);
        ex.addProperty("i_examMinute", minutes);
        ex.addProperty("i_isqualified", "0");
        ex.addProperty("i_surplusCount", 3);
        ex.addProperty("s_customerNo", "ylxue0000001");
        ex.addProperty("i_isExamVerification", 0);
        ex.addProperty("i_isExamingVerification", 0);
        return ex;
    }

    @Test // exam rules: first/last question bounds; the countdown's end submits the paper (unanswered → 0, not passed)
    public void pageBoundsAndCountdownSubmits() {
        signIn("110101199003071234", "ylxue2024");
        // Set directly because this test skips the exam row that sets it.
        AppConfig2.isScore = 1; // set by the exam row's 进入考试
        Intent i = intent(ExamingActivityNew.class);
        // A one-minute exam, so the countdown ends after 60 s on the clock.
        i.putExtra("dateList", examSetting(1).toString());
        ExamingActivityNew exam = app.launch(ExamingActivityNew.class, i);
        ViewPager pager = exam.findViewById(R.id.viewPager);
        assertTrue(app.runUntil(8000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
        app.click(exam.findViewById(R.id.btn_last));
        assertEquals("已经是第一题！", ShadowToast.getTextOfLatestToast());
        // From page 0, four taps reach the last page and the fifth hits the bound and shows the
        // toast.
        for (int n = 0; n < 5; n++) app.click(exam.findViewById(R.id.btn_next));
        assertEquals("已经是最后一题！请确认后提交！", ShadowToast.getTextOfLatestToast());
        // 61 s on the clock passes the 60 s limit, and the timer's end submits with nothing
        // answered.
        app.idleFor(61_000); // 1 分钟考试时间到
        TestResultActivity result = resultAfterSubmit();
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("很遗憾，考试未通过", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // Index 0 is the submitted attempt, since this test seeds no records.
        assertEquals(0, examRecords().get(0).get("f_exam_score").getAsInt());
        assertEquals(0, examRecords().get(0).get("i_isqualified").getAsInt());
    }

    @Test // result screen rules: full marks message; score hidden when the exam does not show scores
    public void resultFullMarksAndHiddenScore() {
        signIn("110101199003071234", "ylxue2024");
        // With isScore 0 the result screen hides its score panel.
        AppConfig2.isScore = 0;
        Intent i = intent(TestResultActivity.class); // the extras ExamingActivityNew puts
        // A score equal to sumScore (100 of 100) selects the full-marks message.
        i.putExtra("score", 100);
        i.putExtra("markScore", 60);
        i.putExtra("sumScore", 100);
        TestResultActivity result = app.launch(TestResultActivity.class, i);
        assertEquals("恭喜您！满分100分！", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.relative_topview).getVisibility());
    }

    @Test
    public void examRecordsAndWrongAnswers() {
        // The stored attempt answers "D" to the first question only, so its wrong-answer list has
        // one entry.
        addExamRecord(80, 1);
        ClassOfExamActivityNew centre = openExamCentre();
        // The row's tv_wrong opens the attempt records of the class.
        app.click(row(examList(centre), 0).findViewById(R.id.tv_wrong));
        ExaminationRecordActivity records = (ExaminationRecordActivity) app.followNextScreen(3000);
        ListView list = records.findViewById(R.id.my_listview);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View r = row(list, 0);
        assertEquals("第1次考试", ((TextView) r.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("80分", ((TextView) r.findViewById(R.id.tv_score)).getText().toString());
        app.click(r.findViewById(R.id.wrong_record_tv));
        WrongSubjectActivityNew wrong = (WrongSubjectActivityNew) app.followNextScreen(3000);
        ListView wl = wrong.findViewById(R.id.my_listview);
        assertTrue(app.runUntil(8000, () -> wl.getAdapter() != null && wl.getAdapter().getCount() == 1));
        List<String> texts = app.texts();
        // Shows the first question with the recorded "D" against its correct "A".
        assertTrue(texts.toString(), texts.contains("1、(单选) 高血压患者首选的生活方式干预是？"));
        assertTrue(texts.toString(), texts.contains("您的答案是：D"));
        assertTrue(texts.toString(), texts.contains("正确答案是：A"));
    }

    @Test // exam records rule: no attempt yet → "no records" message
    public void noRecordsShowsMessage() {
        signIn("110101199003071234", "ylxue2024");
        Intent i = intent(ExaminationRecordActivity.class); // as the exam row's 考试记录 puts it
        // Here tid is an int extra, unlike the string ids the exam centre gets.
        i.putExtra("tid", 201);
        ExaminationRecordActivity records = app.launch(ExaminationRecordActivity.class, i);
        TextView msg = records.findViewById(R.id.tv_exam_record_not_msg);
        assertTrue(app.runUntil(8000, () -> backend.requests().contains("POST api.study.example/api/StuExamRecord/GetTrainExamRecord_APP")));
        // After the request is seen, 300 ms lets its empty reply be applied before the message is
        // checked.
        app.runUntil(300, () -> false);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("暂无考试记录", msg.getText().toString());
        assertEquals(0, ((ListView) records.findViewById(R.id.my_listview)).getCount());
    }

    @Test // orphan: ClassOfExamActivity started as StudyCenterActivity starts the new exam centre
    public void legacyExamFlow() {
        signIn("110101199003071234", "ylxue2024");
        AppConfig2.isScore = 1;
        Intent i = intent(ClassOfExamActivity.class);
        i.putExtra("id", "201");
        i.putExtra("mExamVerification", 0);
        i.putExtra("mExamCapture", 0);
        ClassOfExamActivity centre = app.launch(ClassOfExamActivity.class, i);
        ListView list = centre.findViewById(R.id.listview);
        assertTrue(app.runUntil(8000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        app.click(row(list, 0).findViewById(R.id.btn_goTest));
        WindowOfExamActivity window = (WindowOfExamActivity) app.followNextScreen(3000);
        assertTrue(app.texts().toString(), app.texts().contains("剩余考试次数：3次"));
        app.click(window.findViewById(R.id.btn_startexam));
        ExamingActivity exam = (ExamingActivity) app.followNextScreen(3000);
        ViewPager pager = exam.findViewById(R.id.viewPager);
        assertTrue(app.runUntil(8000, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 8));
        // 第一题（单选）选正确项，其余不答 → 20 分
        Fragment page = ((MyFragmentViewPagerAdapter) pager.getAdapter()).getItem(0);
        ListView answers = page.getView().findViewById(R.id.answers_list);
        for (int n = 0; n < answers.getAdapter().getCount(); n++) {
            // The old items carry their own correct flag, so only the right option of page 0 is
            // tapped. The single right answer gives the expected 20 points.
            if (((TestListInfo.ListBean.AnswerListBean) answers.getAdapter().getItem(n)).getI_iscorrect() == 1) {
                app.clickRow(answers, n);
            }
        }
        clickCommit(exam);
        // No dialog wait here: the old screen is expected to start the result screen within 8 s of
        // the submit.
        TestResultActivity result = (TestResultActivity) app.followNextScreen(8000);
        assertNotNull("result screen", result);
        assertEquals("20", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(20, examRecords().get(0).get("f_exam_score").getAsInt());
    }
}
