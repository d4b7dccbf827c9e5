/*
 * End-to-end Robolectric checks for paying for another user's order, asking someone else to pay
 * one's own order, and the purchased-courses and favourites lists. Each test signs in, launches
 * the screen under test directly, drives it through the shared `app` helper, and follows any
 * screen it opens. Then it checks both the UI and the rows of the in-memory backend. `rows` is the
 * common way to read a backend table, so assertions can confirm that a request was stored or a
 * record deleted rather than trusting the UI alone.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ApplyDaiFuActivity;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.DaiFuActivity;
import com.example.administrator.yiluxue.ui.DaiFuDetailActivity;
import com.example.administrator.yiluxue.ui.MyAccountActivity;
import com.example.administrator.yiluxue.ui.MyClassActivity;
import com.example.administrator.yiluxue.ui.MyCollectActivity;
import com.example.administrator.yiluxue.ui.SelectPayActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 代付, my purchased courses, my favourites. */
public class PayForOthersAndPurchasesJobsTest extends AppTest {

    /**
     * Identity number of the main signed-in user. The same value is used as the login name in
     * every test that signs in as this user.
     */
    private static final String ME = "110101199003071234";

    private static boolean toastShown(String text) {
        return ShadowToast.showedToast(text);
    }

    /**
     * Copies every element of the named backend table into a list of JSON objects, so callers can
     * loop or stream over rows. An empty table gives an empty list.
     */
    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    // MyAccountActivity has no in-code entry: started directly, then its 代付 row.
    @Test
    public void requestsFromOthersToPayForThem() {
        signIn(ME, "ylxue2024");
        app.launch(MyAccountActivity.class, intent(MyAccountActivity.class));
        app.click(app.current.findViewById(R.id.tv_daifu));
        // Waits up to three seconds for the activity started by the click and returns it. The next
        // assertion checks its class.
        Activity list = app.followNextScreen(3000);
        assertEquals(DaiFuActivity.class, list.getClass());
        ListView lv = list.findViewById(R.id.my_listview);
        assertTrue("daifu list", app.listFilled(lv, 1));
        assertEquals("李华向你申请代付", app.text(app.row(lv, 0), R.id.tv_info));

        app.clickRow(lv, 0);
        Activity detail = app.followNextScreen(3000);
        assertEquals(DaiFuDetailActivity.class, detail.getClass());
        // The order code and request text must appear somewhere on the detail screen, so the
        // assertions search all visible texts rather than a fixed view.
        assertTrue(app.texts().contains("YLX20260301100000005"));
        assertTrue(app.texts().contains("李华向你申请代付"));

        app.click(detail.findViewById(R.id.btn_pay));
        Activity pay = app.followNextScreen(3000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        // The payment screen receives the order code through the "order" extra. The backend state
        // is read afterwards to confirm that opening the screen alone changes nothing.
        assertEquals("YLX20260301100000005", pay.getIntent().getStringExtra("order"));
        assertEquals("2", order("YLX20260301100000005").get("i_state").getAsString()); // still unpaid
    }

    // ApplyDaiFuActivity: its caller (SelectPayActivity 代付) never sets the flag; started with the extras it puts.
    @Test
    public void askAnotherUserToPayMyOrder() {
        signIn(ME, "ylxue2024");
        Activity a = app.launch(ApplyDaiFuActivity.class, intent(ApplyDaiFuActivity.class)
                .putExtra("code", "YLX20260301100000004").putExtra("total", "20.0"));
        EditText et = a.findViewById(R.id.search_layout);
        et.setText("110101198805056789");
        app.pressEnter(et);
        // The commit button turns visible only after the payer lookup answers, so its visibility
        // is the signal that the lookup finished. The name and phone are then checked in masked
        // form.
        assertTrue("payer shown", app.runUntil(8000, () -> a.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE));
        assertEquals("姓    名：李*", app.text(a, R.id.tv_daifuName));
        assertEquals("手机号：139****9000", app.text(a, R.id.tv_phone));

        app.click(a.findViewById(R.id.btn_commit));
        assertTrue(app.runUntil(8000, a::isFinishing));
        assertTrue(toastShown("代付申请已发送"));
        // ORs a match over every stored request, so the flag ends true if any row names payer 1002
        // and this order code, wherever that row sits in the table.
        boolean asked = false;
        for (JsonObject d : rows("daifu"))
            asked |= d.get("payer").getAsInt() == 1002 && d.get("ordercode").getAsString().equals("YLX20260301100000004");
        assertTrue("daifu request stored", asked);
    }

    // 代付 request rules: a malformed ID number is refused before any request; an unknown one is answered "没有此用户".
    @Test
    public void payerLookupErrors() {
        signIn(ME, "ylxue2024");
        Activity a = app.launch(ApplyDaiFuActivity.class, intent(ApplyDaiFuActivity.class)
                .putExtra("code", "YLX20260301100000004").putExtra("total", "20.0"));
        EditText et = a.findViewById(R.id.search_layout);
        // A 5-digit value fails the local format check, so the toast is expected immediately, with
        // no waiting.
        et.setText("12345");
        app.pressEnter(et);
        assertTrue(toastShown("请输入正确的身份证号！"));
        // This number is well formed but unknown to the backend, so the refusal arrives
        // asynchronously and is awaited.
        et.setText("110101200001011234");
        app.pressEnter(et);
        assertTrue(app.runUntil(8000, () -> toastShown("没有此用户，请重新输入")));
        // After a failed lookup the commit button must not become visible.
        assertFalse(a.findViewById(R.id.btn_commit).getVisibility() == View.VISIBLE);
    }

    // drawer 我的课程
    @Test
    public void myPurchasedCourses() {
        signIn(ME, "ylxue2024");
        Activity a = app.launch(MyClassActivity.class, intent(MyClassActivity.class));
        ListView lv = a.findViewById(R.id.listview);
        assertTrue("purchased list", app.listFilled(lv, 1));
        assertTrue(((TextView) app.row(lv, 0).findViewById(R.id.tv_name)).getText().toString().contains("内科常见病诊疗进展"));
        app.clickRow(lv, 0);
        Activity next = app.followNextScreen(3000);
        assertEquals(ClassResourceActivity.class, next.getClass());
        // Tapping the first purchased course passes the course id "101" to the resource screen
        // through the "id" extra.
        assertEquals("101", next.getIntent().getStringExtra("id"));
    }

    // 我的课程 branch: a user who bought nothing gets the empty picture, no list.
    @Test
    public void noPurchasesShowsEmptyImage() {
        signIn("110101198805056789", "lisi2024");
        Activity a = app.launch(MyClassActivity.class, intent(MyClassActivity.class));
        // Waits until the orders request has reached the backend. The empty-state check is only
        // meaningful after the app has asked.
        assertTrue(app.runUntil(8000, () -> backend.requests().stream().anyMatch(r -> r.endsWith("ordersService.aspx"))));
        // A condition that is never true just spends the 300 ms, giving the response time to reach
        // the main thread before the views are read.
        app.runUntil(300, () -> false); // the answer's way back to the main thread
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_empty).getVisibility());
        // With nothing bought, no adapter is attached at all. This differs from an attached
        // adapter with zero rows.
        assertEquals(null, ((ListView) a.findViewById(R.id.listview)).getAdapter());
    }

    // drawer 我的收藏: open a favourite, then delete one through the edit bar.
    @Test
    public void myFavourites() {
        signIn(ME, "ylxue2024");
        Activity a = app.launch(MyCollectActivity.class, intent(MyCollectActivity.class));
        ListView lv = a.findViewById(R.id.listview);
        assertTrue("favourites", app.listFilled(lv, 2));
        app.clickRow(lv, 0);
        // Opening the first favourite passes id "102". Favourite rows are therefore not in id
        // order: record 1 is not the first row.
        assertEquals("102", app.followNextScreen(3000).getIntent().getStringExtra("id"));

        // After following the next screen the helper points elsewhere, so it is pointed back at
        // the list before more clicks.
        app.current = a;
        View edit = a.findViewById(R.id.txt_right);
        // The edit button toggles the edit bar, so it is clicked only when the bar is hidden. A
        // blind click could close an already open bar.
        if (a.findViewById(R.id.layout_edit).getVisibility() != View.VISIBLE) app.click(edit);
        View first = app.row(lv, 0);
        ((CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        app.click(a.findViewById(R.id.btn_delete));
        // The list shrinks from 2 to 1 at once on the device side, while the backend delete is
        // awaited separately below.
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue("deleted on the backend", app.runUntil(8000, () -> rows("collections").stream()
                .noneMatch(c -> c.get("id").getAsInt() == 1)));
        // Only the checked favourite is removed. Record 2 must survive.
        assertTrue(rows("collections").stream().anyMatch(c -> c.get("id").getAsInt() == 2));
    }
}
