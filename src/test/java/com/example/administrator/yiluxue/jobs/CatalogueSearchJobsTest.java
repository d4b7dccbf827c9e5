/*
 * Runs the course catalogue screen and the search screen under Robolectric against the backend
 * that AppTest provides, and signs in at the start of each test. The page helper reaches into the
 * ViewPager's fragments by index. The count helper reads adapter row counts, and childWithText
 * finds category labels among the tree's laid-out children. Each test waits with app.runUntil
 * until an asynchronous load gives the expected row count or visibility. Only then does it assert
 * on screen texts or on the Intent that a row tap records.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.NewClassResourceActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.adapter.MyFragmentViewPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Course catalogue and search, signed in as user 1001. */
public class CatalogueSearchJobsTest extends AppTest {

    /**
     * Takes the fragment at index i from the adapter's getItem and returns its root view. The cast
     * assumes the pager was given a MyFragmentViewPagerAdapter, and the view is only there once
     * the pager has created that page.
     */
    private static View page(ViewPager pager, int i) {
        Fragment f = ((MyFragmentViewPagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView();
    }

    /**
     * Returns -1 while the list has no adapter yet, so a wait such as count(courses) == 2 keeps
     * polling instead of throwing. An adapter with no rows gives 0, which a caller can tell apart
     * from "not loaded".
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Idles 50 ms so the list lays out, then reads the TextView textId from the attached child at
     * that index. If no child is attached there, it builds the row from adapter.getView with no
     * recycled view.
     */
    private String rowText(ListView list, int position, int textId) {
        app.idleFor(50);
        View row = list.getChildAt(position) != null ? list.getChildAt(position) : list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /**
     * Looks only at the children the RecyclerView has attached after a 50 ms idle, so a label not
     * yet bound or laid out gives null. A child matches only if it is itself a TextView whose
     * whole text equals text.
     */
    private View childWithText(RecyclerView rv, String text) {
        app.idleFor(50);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (c instanceof TextView && text.equals(((TextView) c).getText().toString())) return c;
        }
        return null;
    }

    @Test
    public void browseCatalogueByCategoryAndOpenCourse() {
        signIn("110101199003071234", "ylxue2024");
        NewClassResourceActivity screen = app.launch(NewClassResourceActivity.class, intent(NewClassResourceActivity.class));
        ViewPager pager = screen.findViewById(R.id.class_viewPager);
        ListView courses = page(pager, 0).findViewById(R.id.class_list_z);
        // 默认：公务员课程（类型 2）
        assertTrue(app.runUntil(8000, () -> count(courses) == 2));
        // 分类树：医药卫生 → 临床医学 → 专业课（类型 1，分类 11）
        RecyclerView tree = page(pager, 0).findViewById(R.id.rv_professional_type);
        // The category tree fills in after its own load, so the test waits for the top label
        // before it taps.
        assertTrue(app.runUntil(8000, () -> childWithText(tree, "医药卫生") != null));
        app.click(childWithText(tree, "医药卫生"));
        // The child label is looked up right after the tap on its parent with no wait, so the
        // expanded children must be attached by the time the click returns.
        View clinical = childWithText(tree, "临床医学");
        app.click(clinical);
        // The default list has two rows, so waiting for exactly one row shows the category
        // filter's reply has replaced it.
        assertTrue(app.runUntil(8000, () -> count(courses) == 1));
        app.idleFor(50);
        // The joined list of on-screen texts is the failure message, so a failed check shows what
        // the screen did show.
        assertTrue(app.texts().toString(), app.texts().contains("内科常见病诊疗进展"));
        // 点课程 → 课程详情（不记学时）
        app.clickRow(courses, 0);
        // getNextStartedActivity pops the Intent the row tap asked to start, so its target class
        // and extras can be checked without running that screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassResourceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("isNewClassAct", next.getStringExtra("clickSoure"));
        // 公需课 tab：courseType 3
        app.click(screen.findViewById(R.id.tv_civil));
        ListView civil = page(pager, 1).findViewById(R.id.class_list);
        // The second page has its own list, class_list, which is filled when its tab is tapped;
        // three rows mark the reply for that tab.
        assertTrue(app.runUntil(8000, () -> count(civil) == 3));
    }

    @Test
    public void searchCoursesNoticesAndNews() {
        signIn("110101199003071234", "ylxue2024");
        SearchActivity search = app.launch(SearchActivity.class, intent(SearchActivity.class));
        ViewPager pager = search.findViewById(R.id.viewPager);
        EditText box = search.findViewById(R.id.search_layout);
        box.requestFocus(); // the user taps the search box
        app.idleFor(50);
        assertTrue("search box focused", box.hasFocus());
        shadowOf(search).setCurrentFocus(box); // Robolectric's Activity.getCurrentFocus() only knows what it is told
        box.setText("专业技术人员");
        // Only a key-down ENTER is sent to the box, and that alone must start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // One wait covers all three result pages: pages 0 and 2 each reach one row, and page 1
        // shows its empty image. A partial reply therefore cannot pass.
        assertTrue(app.runUntil(8000, () -> count(page(pager, 0).findViewById(R.id.lv_menu)) == 1
                && count(page(pager, 2).findViewById(R.id.lv_menu)) == 1
                && page(pager, 1).findViewById(R.id.img_empty).getVisibility() == View.VISIBLE));
        ListView courses = page(pager, 0).findViewById(R.id.lv_menu);
        assertTrue(app.texts().toString(), app.texts().contains("专业技术人员创新能力"));
        // A page that has results keeps its empty image hidden. This is checked on the courses
        // page after the wait above.
        assertTrue(page(pager, 0).findViewById(R.id.img_empty).getVisibility() != View.VISIBLE);
        app.clickRow(courses, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassResourceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("id"));
    }

    @Test // catalogue rule: a category without professional courses → "暂无数据", list hidden
    @Config(qualifiers = "h1000dp") // room for the whole category tree
    public void emptyCategoryShowsNoData() {
        signIn("110101199003071234", "ylxue2024");
        NewClassResourceActivity screen = app.launch(NewClassResourceActivity.class, intent(NewClassResourceActivity.class));
        ViewPager pager = screen.findViewById(R.id.class_viewPager);
        ListView courses = page(pager, 0).findViewById(R.id.class_list_z);
        // Waiting for the default two rows first keeps the later GONE check from passing before
        // the first load has happened.
        assertTrue(app.runUntil(8000, () -> count(courses) == 2));
        RecyclerView tree = page(pager, 0).findViewById(R.id.rv_professional_type);
        assertTrue(app.runUntil(8000, () -> childWithText(tree, "行政管理") != null));
        app.click(childWithText(tree, "行政管理"));
        // The child category is tapped at once, relying on the tap on 行政管理 to attach it before
        // returning.
        app.click(childWithText(tree, "公务员培训"));
        TextView msg = page(pager, 0).findViewById(R.id.tsMsg);
        // The list going GONE is the sign that the empty reply has arrived, and the message view
        // is checked only after it.
        assertTrue(app.runUntil(8000, () -> courses.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals("暂无数据", msg.getText().toString());
    }
}
