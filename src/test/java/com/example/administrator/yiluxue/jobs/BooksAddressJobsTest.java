/*
 * Uses the textbook shop and the address book as a user would, against the test backend, and
 * checks both the screens and the backend's orders and addresses tables. One test goes from the
 * book list through a detail page and checkout to the pay screen. Another starts a user with no
 * address on a one-book order, adds an address through the form and hands the chosen address back
 * to the order as an activity result. CallbackErrors is registered as xUtils' default tracker for
 * that test only, and it gathers exceptions thrown inside response callbacks so the test can fail
 * on them. The remaining tests check that refusals happen before any request or screen change.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.AddAddressActivity;
import com.example.administrator.yiluxue.ui.AddressActivity;
import com.example.administrator.yiluxue.ui.BookOrderActivity;
import com.example.administrator.yiluxue.ui.BooksActivity;
import com.example.administrator.yiluxue.ui.BooksDetailActivity;
import com.example.administrator.yiluxue.ui.SelectPayActivity;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

import java.util.ArrayList;
import java.util.List;

/** Textbooks and delivery addresses. */
public class BooksAddressJobsTest extends AppTest {

    private static final String ME = "110101199003071234";

    /**
     * Returns the named array from the backend's data. Tests read its size or an index before and
     * after an action to find what was added.
     */
    private JsonArray table(String name) {
        return backend.data().getAsJsonArray(name);
    }

    /** BookOrderActivity as BooksActivity starts it: the chosen books (with counts) in the "data" extra. */
    private Intent bookOrder(int count) {
        // A single book, id 1, priced 36, with the given count. It goes into an ArrayList so that
        // it can be put into the Bundle as a Serializable under "data".
        BooksInfo.DataBean b = new BooksInfo.DataBean();
        b.setT_id(1);
        b.setT_Name("公务员职业道德读本");
        b.setT_price(36);
        b.setShopCount(count);
        ArrayList<BooksInfo.DataBean> books = new ArrayList<>();
        books.add(b);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", books);
        return intent(BookOrderActivity.class).putExtras(bundle);
    }

    // home 电子图书: choose quantities, look at a book, 结算, default address, 提交 -> pay screen; order unpaid.
    @Test
    public void textbooksBrowseAndOrder() {
        signIn(ME, "ylxue2024");
        FragmentActivity books = (FragmentActivity) app.launch(BooksActivity.class, intent(BooksActivity.class));
        // The list belongs to the activity's first fragment, so it is reached through the support
        // fragment manager.
        ListView lv = books.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.books_list);
        assertTrue("civil-servant books", app.listFilled(lv, 2));
        View first = app.row(lv, 0);
        assertEquals("公务员职业道德读本", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Each plus goes through app.click, which waits out xUtils' click guard, so both taps
        // count and the total must then include 72.
        app.click(first.findViewById(R.id.btn_plus));
        app.click(first.findViewById(R.id.btn_plus));
        assertTrue(app.text(books, R.id.tv_total).contains("72"));

        app.clickRow(lv, 0);
        Activity detail = app.followNextScreen(3000);
        assertEquals(BooksDetailActivity.class, detail.getClass());
        assertEquals("《公务员职业道德读本》", app.text(detail, R.id.tv_book_title));

        // followNextScreen made the detail screen current. Pointing app back at the book list
        // keeps its text and dialog lookups on the screen being tapped.
        app.current = books;
        app.click(books.findViewById(R.id.btn_balance));
        Activity order = app.followNextScreen(3000);
        assertEquals(BookOrderActivity.class, order.getClass());
        // The order screen fetches the default address itself. Waiting on the phone field makes
        // sure that answer has arrived before the address is compared.
        assertTrue("default address", app.runUntil(8000, () -> app.text(order, R.id.tv_phone).equals("13800138000")));
        assertEquals("北京市东城区东直门南大街1号", app.text(order, R.id.tv_address));

        // Taking the count first lets the test pick the order the commit adds by its index.
        int before = table("orders").size();
        app.click(order.findViewById(R.id.btn_commit));
        Activity pay = app.followNextScreen(8000);
        assertNotNull("pay screen", pay);
        assertEquals(SelectPayActivity.class, pay.getClass());
        assertEquals("6", pay.getIntent().getStringExtra("type"));
        // The total reaches the pay screen as the string "84.0", and it must match the created
        // order's d_total.
        assertEquals("84.0", pay.getIntent().getStringExtra("total"));
        JsonObject created = table("orders").get(before).getAsJsonObject();
        assertEquals(pay.getIntent().getStringExtra("order"), created.get("s_code").getAsString());
        assertEquals(84.0, created.get("d_total").getAsDouble(), 0.001);
        assertEquals("0", created.get("i_state").getAsString());
    }

    // textbook rule: 结算 without any book chosen.
    @Test
    public void checkoutWithoutBooksIsRefused() {
        signIn(ME, "ylxue2024");
        Activity books = app.launch(BooksActivity.class, intent(BooksActivity.class));
        app.click(books.findViewById(R.id.btn_balance));
        assertTrue(ShadowToast.showedToast("您还没有选择购买的书籍！"));
        assertEquals(null, shadowOf(books).getNextStartedActivity());
    }

    // a user with no address yet (every new user), from BookOrderActivity's address row: the order and the
    // list open cleanly (the backend's "no address" answer is its failure one), add the first address (encrypted on
    // the way), the list shows it (decrypted), pick it and the order is filled.
    @Test
    public void deliveryAddresses() {
        // Clears what an earlier test may have gathered before installing the tracker class.
        // xUtils then reports this test's callback exceptions to it.
        CallbackErrors.thrown.clear();
        UriRequestFactory.registerDefaultTrackerClass(CallbackErrors.class);
        signIn("110101198805056789", "lisi2024");
        Activity order = app.launch(BookOrderActivity.class, bookOrder(1));
        app.click(order.findViewById(R.id.layout_select));
        // Kept so that AddressActivity's result can be delivered to the order later, because the
        // two screens are driven separately here.
        Intent toList = shadowOf(order).peekNextStartedActivityForResult().intent;
        Activity list = app.followNextScreen(3000);
        assertEquals(AddressActivity.class, list.getClass());
        app.click(list.findViewById(R.id.txt_right)); // 编辑 on the still empty list

        app.click(list.findViewById(R.id.btn_add));
        Activity add = app.followNextScreen(3000);
        assertEquals(AddAddressActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) add.findViewById(R.id.et_address)).setText("北京市海淀区中关村大街1号");
        // txt_right saves the form. A successful save finishes the screen, and that is what the
        // wait watches for.
        app.click(add.findViewById(R.id.txt_right));
        assertTrue(app.runUntil(8000, add::isFinishing));
        assertTrue(ShadowToast.showedToast("添加地址成功"));
        // The table starts with one address, so the new one is at index 1. It must belong to uid
        // 1002, with phone and address readable as plain text on the backend.
        JsonObject stored = table("addresses").get(1).getAsJsonObject();
        assertEquals(1002, stored.get("uid").getAsInt());
        assertEquals("13912345678", stored.get("phone").getAsString());
        assertEquals("北京市海淀区中关村大街1号", stored.get("address").getAsString());

        // back on the list (reloaded on restart), choose the new address and go back to the order
        Activity again = app.launch(AddressActivity.class, intent(AddressActivity.class));
        ListView lv = again.findViewById(R.id.list_address);
        assertTrue(app.listFilled(lv, 1));
        assertEquals("北京市海淀区中关村大街1号", ((TextView) app.row(lv, 0).findViewById(R.id.tv_address)).getText().toString());
        // Picking a row and then going back sets AddressActivity's result. Its shadow's code and
        // intent are handed to the order through the saved request intent, as the system would on
        // return.
        app.clickRow(lv, 0);
        again.onBackPressed();
        shadowOf(order).receiveResult(toList, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("北京市海淀区中关村大街1号", app.text(order, R.id.tv_address));
        assertEquals("13912345678", app.text(order, R.id.tv_phone));
        // Unregistered before the assertion, so a failure here cannot leave the tracker installed
        // for later tests.
        UriRequestFactory.registerDefaultTrackerClass(null);
        // "[]" means no callback threw during the whole flow.
        assertEquals("what the answers' callbacks threw", "[]", CallbackErrors.thrown.toString());
    }

    /** Keeps what an answer's callback threw: xUtils hands it to onError(ex, true) and nothing shows. */
    public static class CallbackErrors implements RequestTracker {
        /**
         * Static because xUtils is given only the class and creates the tracker itself. The test
         * clears this list when it starts.
         */
        static final List<Throwable> thrown = new ArrayList<>();

        public void onError(UriRequest request, Throwable ex, boolean isCallbackError) {
            // Only callback errors are kept. Request failures arrive with false and are left out,
            // because the backend's "no address" answer is itself a failure.
            if (isCallbackError) thrown.add(ex);
        }

        public void onWaiting(RequestParams params) {}
        public void onStart(RequestParams params) {}
        public void onRequestCreated(UriRequest request) {}
        public void onCache(UriRequest request, Object result) {}
        public void onSuccess(UriRequest request, Object result) {}
        public void onCancelled(UriRequest request) {}
        public void onFinished(UriRequest request) {}
    }

    // address rules: each missing or wrong field stops the form before any request.
    @Test
    public void addressFormValidation() {
        signIn(ME, "ylxue2024");
        Activity add = app.launch(AddAddressActivity.class, intent(AddAddressActivity.class));
        EditText name = add.findViewById(R.id.et_name), phone = add.findViewById(R.id.et_phone), addr = add.findViewById(R.id.et_address);
        View done = add.findViewById(R.id.txt_right);
        // Every toast is read straight after its click with no wait, so each check here runs
        // locally and in order.
        app.click(done);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王五");
        app.click(done);
        assertEquals("请输入收货人手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1391234");
        app.click(done);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13912345678");
        app.click(done);
        assertEquals("请输入收货人地址", ShadowToast.getTextOfLatestToast());
        // The one address from the backend's start data is still the only one, so none of the
        // refusals sent a request, and the form stays open.
        assertEquals(1, table("addresses").size());
        assertTrue(!add.isFinishing());
    }
}
