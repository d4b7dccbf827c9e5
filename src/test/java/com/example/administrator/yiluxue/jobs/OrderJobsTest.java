/*
 * Robolectric tests of buying, paying, orders and invoices. Every test signs in as `ME` and
 * launches a screen directly, with the extras that the screen before it would pass. The helpers
 * build those intents, tap pay-password digits and find an order's row inside a tab of
 * `OrderActivity`. The "jobs" tests follow a purchase or an invoice through to the next screen and
 * check the fake backend's JSON (`orders`, `bills`, `cart`, `invoices`, user fields). The "rules"
 * tests check that refusals show their toast and leave that JSON unchanged.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ChangePayPassWordActivity;
import com.example.administrator.yiluxue.ui.ConfirmOrderActivity;
import com.example.administrator.yiluxue.ui.ConfirmOrderActivity2;
import com.example.administrator.yiluxue.ui.InvoiceManageActivity;
import com.example.administrator.yiluxue.ui.OrderActivity;
import com.example.administrator.yiluxue.ui.OrderDetailsActivity;
import com.example.administrator.yiluxue.ui.OrderInvoiceActivity;
import com.example.administrator.yiluxue.ui.PayPassWordActivity;
import com.example.administrator.yiluxue.ui.SelectPayActivity;
import com.example.administrator.yiluxue.ui.ShoppingCarActivity;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.OrderListInfo;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Buying, paying, orders and invoices of user 1001, and the rules they rest on. */
public class OrderJobsTest extends AppTest {

    /**
     * The ID number of user 1001. Every test signs in with it.
     */
    private static final String ME = "110101199003071234";
    /** seeded unpaid order of user 1001: course 103, 20 yuan */
    private static final String UNPAID = "YLX20260301100000004";

    // ------------------------------------------------------------------ helpers
    /** The bean ClassResourceActivity's 购买 puts as "courseList" (its E-GetEntityById_APP data). */
    private Intent confirmOrder(int cid, double price, String name) {
        // Only the id, price and name are set on the bean. These are the values the order screen
        // shows, and the ones the later checks read back.
        ClassResourceInfo.DataBean course = new ClassResourceInfo.DataBean();
        course.setI_id(cid);
        course.setD_price(price);
        course.setS_courseName(name);
        Bundle b = new Bundle();
        b.putSerializable("courseList", course);
        return intent(ConfirmOrderActivity.class).putExtras(b);
    }

    /** SelectPayActivity as ConfirmOrderActivity2 starts it. */
    private Intent selectPay(String order, String total) {
        return intent(SelectPayActivity.class).putExtra("type", "1").putExtra("total", total).putExtra("order", order);
    }

    private void enterPayPassword(Activity a, String digits) {
        int[] keys = {R.id.pwd_view_key_0, R.id.pwd_view_key_1, R.id.pwd_view_key_2, R.id.pwd_view_key_3, R.id.pwd_view_key_4,
                R.id.pwd_view_key_5, R.id.pwd_view_key_6, R.id.pwd_view_key_7, R.id.pwd_view_key_8, R.id.pwd_view_key_9};
        // `c - '0'` turns '0'..'9' into 0..9 to pick the key. For example, "123456" taps `key_1`
        // through `key_6`. Any other character would index outside the array.
        for (char c : digits.toCharArray()) a.findViewById(keys[c - '0']).performClick();
    }

    /** The row of an order in a tab of OrderActivity (each tab is an OrderFragment with its own list). */
    private View orderRow(OrderActivity a, int tab, String code) {
        // Each tab's list only exists once its fragment has a view, so the lookup is repeated
        // until that list has an adapter with at least one item.
        ViewPager pager = a.findViewById(R.id.myViewPager);
        final ListView[] list = new ListView[1];
        // The result of the wait is not checked. If it times out, `list[0]` may still be null and
        // the `populateItems` call below fails.
        app.runUntil(10000, () -> {
            View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab)).getView();
            list[0] = page == null ? null : page.findViewById(R.id.my_listView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        // `populateItems` lays the adapter's rows out as children, so only laid-out rows are
        // searched. The method returns null when no row shows the code.
        shadowOf(list[0]).populateItems();
        for (int i = 0; i < list[0].getChildCount(); i++) {
            View row = list[0].getChildAt(i);
            if (code.equals(((TextView) row.findViewById(R.id.tv_orderNo)).getText().toString())) return row;
        }
        return null;
    }

    // ------------------------------------------------------------------ jobs
    @Test
    public void buySingleCourseWithInvoiceThenPreviewAndPay() {
        // ClassResourceActivity's 购买/加入购物车 layout is always hidden, so the job starts where the 购买 dialog
        // leads: ConfirmOrderActivity with the course bean.
        signIn(ME, "ylxue2024");
        // Ticks the invoice box, fills its fields, and picks the first entry of the invoice-type
        // popup, which the shadow exposes as the latest popup window.
        ConfirmOrderActivity a = app.launch(ConfirmOrderActivity.class, confirmOrder(104, 15, "公务员职业道德建设"));
        app.click(a.findViewById(R.id.checkbox_invoice));
        app.type(a, R.id.et_invoiceInfo, "张明");
        app.type(a, R.id.et_address, "北京市东城区东直门南大街1号");
        app.click(a.findViewById(R.id.btn_invoiceType));
        PopupWindow popup = shadowOf(context()).getLatestPopupWindow();
        shadowOf((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(0);
        app.click(a.findViewById(R.id.btn_commit));

        Activity preview = app.followNextScreen(10000);
        assertEquals(ConfirmOrderActivity2.class, preview.getClass());
        // The preview must show the new order's code, and the bill must carry the same code with
        // the type picked from the popup.
        JsonObject ord = newestOrder();
        assertEquals(104, ord.getAsJsonArray("items").get(0).getAsJsonObject().get("cid").getAsInt());
        assertEquals(ord.get("s_code").getAsString(), ((TextView) preview.findViewById(R.id.tv_invoiceNumber)).getText().toString());
        // `get(0)` takes the first bill; this test expects it to be the one just made.
        JsonObject bill = backend.data().getAsJsonArray("bills").get(0).getAsJsonObject();
        assertEquals(ord.get("s_code").getAsString(), bill.get("ordercode").getAsString());
        assertEquals("电子发票", bill.get("type").getAsString());

        app.click(preview.findViewById(R.id.txt_right)); // 确认支付
        Activity pay = app.followNextScreen(3000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        assertEquals(ord.get("s_code").getAsString(), pay.getIntent().getStringExtra("order"));
        assertEquals("1", pay.getIntent().getStringExtra("type"));
    }

    @Test
    public void shoppingCartChecksOutTickedItemsAndDeletes() {
        signIn(ME, "ylxue2024");
        ShoppingCarActivity a = app.launch(ShoppingCarActivity.class, intent(ShoppingCarActivity.class));
        ListView list = a.findViewById(R.id.my_listview);
        // The cart must hold exactly one item. Ticking it brings the total to 15.0.
        assertTrue(app.runUntil(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        shadowOf(list).populateItems();
        assertEquals("公务员职业道德建设", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        assertEquals("合计：15.0元", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());

        app.click(a.findViewById(R.id.tv_number)); // 结算
        Activity order = app.followNextScreen(3000);
        assertEquals(ConfirmOrderActivity.class, order.getClass());
        View course = app.row(order.findViewById(R.id.class_gridview), 0);
        assertEquals("公务员职业道德建设", app.text(course, R.id.tv_title));
        assertEquals("价格：15.0元", app.text(course, R.id.tv_price));
        // Without the invoice box ticked, the invoice section stays hidden.
        assertEquals(View.GONE, order.findViewById(R.id.layout_invoice).getVisibility()); // no invoice unless 发票 is ticked
        app.click(order.findViewById(R.id.btn_commit));
        assertEquals(ConfirmOrderActivity2.class, app.followNextScreen(10000).getClass());
        assertEquals(104, newestOrder().getAsJsonArray("items").get(0).getAsJsonObject().get("cid").getAsInt());

        // Points the helper back at the cart screen, which stayed underneath while the order
        // screens were followed.
        app.current = a;
        app.click(a.findViewById(R.id.txt_right)); // 编辑
        app.click(a.findViewById(R.id.select_all));
        app.click(a.findViewById(R.id.btn_delete));
        // Deletion is checked on the backend's cart, read while holding its lock, and then on the
        // empty-cart image.
        assertTrue(app.runUntil(10000, () -> {
            synchronized (backend) {
                return backend.data().getAsJsonArray("cart").size() == 0;
            }
        }));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void payOrderWithAlipayLeavesItUnpaid() {
        signIn(ME, "ylxue2024");
        PayTask.setResultForTests(null);
        SelectPayActivity a = app.launch(SelectPayActivity.class, selectPay(UNPAID, "20.0"));
        assertTrue(app.texts().contains(UNPAID));
        app.click(a.findViewById(R.id.zhifubao_layout));
        app.tapLater(a.findViewById(R.id.btn_sure));
        app.expectToast("支付失败");
        assertTrue(backend.requests().contains("POST payment.study-site.example/api/OnlinePay/PayDo"));
        assertEquals("0", order(UNPAID).get("i_state").getAsString());
        // After a failed payment the screen stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void payByBalanceWithPayPassword() {
        // orphan: PayPassWordActivity started directly with the extras its code reads (code, type);
        // "paypassword" is what ChangePayPassWordActivity caches.
        signIn(ME, "ylxue2024");
        // The cached pay password is what the typed digits are checked against. In the rules test,
        // a wrong entry is refused without any `YePayOrders_APP` request.
        PreferenceHelper.getInstance(context()).putString("paypassword", "123456");
        PayPassWordActivity a = app.launch(PayPassWordActivity.class,
                intent(PayPassWordActivity.class).putExtra("code", UNPAID).putExtra("type", "1"));
        enterPayPassword(a, "123456");
        app.expectToast("支付成功！");
        assertEquals(OrderActivity.class, app.followNextScreen(3000).getClass());
        assertEquals("1", order(UNPAID).get("i_state").getAsString());
        // The balance is compared as a double within 0.001.
        assertEquals(480, backend.user(ME).get("d_balance").getAsDouble(), 0.001);
    }

    @Test
    public void setPayPasswordWithSmsCode() {
        // The code sends the SMS only for the cached phone ("phone") and only when checkMobile says it is not bound.
        signIn(ME, "ylxue2024");
        // The SMS is sent only when the typed phone equals the cached `phone` and the backend
        // reports it as unbound, so both are set to the same unbound number.
        PreferenceHelper.getInstance(context()).putString("phone", "13700137000");
        ChangePayPassWordActivity a = app.launch(ChangePayPassWordActivity.class, intent(ChangePayPassWordActivity.class));
        app.type(a, R.id.changepaypass_phone, "13700137000");
        app.click(a.findViewById(R.id.changepaypass_btn_sendCode));
        app.expectToast("发送成功");
        app.type(a, R.id.et_password, "ylxue2024");
        app.type(a, R.id.et_paypassword, "654321");
        app.type(a, R.id.et_rePaypassword, "654321");
        app.type(a, R.id.changepaypass_etCode, backend.lastSmsCode("13700137000"));
        app.click(a.findViewById(R.id.btn_makesure));
        app.expectToast("设置支付密码成功");
        // The backend keeps `Md5Utils.md5` of the new pay password, and the app caches the plain
        // digits under `paypassword`.
        assertEquals(Md5Utils.md5("654321"), backend.user(ME).get("s_paypwd").getAsString());
        assertEquals("654321", PreferenceHelper.getInstance(context()).getString("paypassword", ""));
    }

    @Test
    public void completedOrderApplyForInvoice() {
        signIn(ME, "ylxue2024");
        OrderActivity a = app.launch(OrderActivity.class, intent(OrderActivity.class));
        // Tab 1 of the order screen holds completed orders. Its row for order …006 must show the
        // invoice button.
        View row = orderRow(a, 1, "YLX20260301100000006"); // 已完成
        assertNotNull(row);
        TextView apply = row.findViewById(R.id.btn_invoice);
        assertEquals(View.VISIBLE, apply.getVisibility());
        app.click(apply);
        Activity form = app.followNextScreen(3000);
        assertEquals(OrderInvoiceActivity.class, form.getClass());
        app.click(form.findViewById(R.id.order_invoice_grBtn)); // 个人
        // Choosing the personal type shows the address field, which is then filled in.
        assertTrue(form.findViewById(R.id.order_invoice_addressEdit).isShown());
        app.type(form, R.id.order_invoice_yearEdit, "2026");
        app.type(form, R.id.order_invoice_addressEdit, "北京市东城区东直门南大街1号");
        app.type(form, R.id.order_invoice_emailEdit, "zhangming@example.com");
        app.click(form.findViewById(R.id.order_invoice_commitBtn));
        app.expectToast("提交完成：申请已提交，请等待审核");
        assertTrue(form.isFinishing());
        // A submitted request sets `i_isAppliInvoice` to 1 on the order.
        assertEquals(1, order("YLX20260301100000006").get("i_isAppliInvoice").getAsInt());
    }

    @Test
    public void invoiceListDetailsAndResend() {
        signIn(ME, "ylxue2024");
        InvoiceManageActivity a = app.launch(InvoiceManageActivity.class, intent(InvoiceManageActivity.class));
        RecyclerView rv = a.findViewById(R.id.rv_invoice_manager);
        // The invoice list must show exactly one invoice, in the rejected state.
        assertTrue(app.runUntil(10000, () -> rv.getChildCount() == 1));
        View item = rv.getChildAt(0);
        assertEquals("已驳回", ((TextView) item.findViewById(R.id.tv_item_invoice_state)).getText().toString());

        item.performClick(); // details, read-only
        Activity details = app.followNextScreen(3000);
        assertEquals(OrderInvoiceActivity.class, details.getClass());
        assertTrue(app.texts().contains("发票详情"));
        assertTrue(app.texts().contains("zhangming@example.com"));
        // Opened from the list, the invoice form shows its data read-only: the commit button is
        // invisible.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.order_invoice_commitBtn).getVisibility());

        app.current = a;
        app.click(item.findViewById(R.id.tv_item_invoice_resend)); // 重新申请
        assertNotNull(app.dialog());
        ((EditText) app.dialog().findViewById(R.id.et_resend_invoice_mark)).setText("抬头填错了");
        app.dialog().findViewById(R.id.tv_resend_invoice_submit).performClick();
        app.expectToast("提交成功");
        // A re-application updates the first invoice in place, setting `i_appliAgain` to 1 and
        // storing the note typed in the dialog.
        JsonObject inv = backend.data().getAsJsonArray("invoices").get(0).getAsJsonObject();
        assertEquals(1, inv.get("i_appliAgain").getAsInt());
        assertEquals("抬头填错了", inv.get("s_applyAgainMark").getAsString());
    }

    @Test
    public void orderDetailsListProducts() {
        // orphan: OrderDetailsActivity started directly with its extra "data" (an OrderListInfo.DataBean).
        signIn(ME, "ylxue2024");
        // The bean carries the code and summary fields. The product list is loaded separately and
        // must reach two items.
        OrderListInfo.DataBean data = new OrderListInfo.DataBean();
        data.setCode("YLX20260301100000001");
        data.setPaymethod("余额");
        data.setCtime("2026-03-01 10:00:00");
        data.setStatusname("已支付");
        data.setTotal("40.00");
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        OrderDetailsActivity a = app.launch(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtras(b));
        assertTrue(app.texts().contains("YLX20260301100000001"));
        ListView products = a.findViewById(R.id.my_listview);
        assertTrue(app.runUntil(10000, () -> products.getAdapter() != null && products.getAdapter().getCount() == 2));
        shadowOf(products).populateItems();
        // The message argument prints all visible texts if the title is not found.
        assertTrue(app.texts().toString(), app.texts().contains("《内科常见病诊疗进展》"));
        assertTrue(app.texts().contains("《专业技术人员创新能力》"));
    }

    // ------------------------------------------------------------------ rules
    @Test
    public void priceTotals_invoiceAddsTenAndCartNeedsSelection() {
        signIn(ME, "ylxue2024");
        ConfirmOrderActivity a = app.launch(ConfirmOrderActivity.class, confirmOrder(104, 15, "公务员职业道德建设"));
        TextView total = a.findViewById(R.id.tv_totalPrice);
        // Ticking the invoice adds 10 to the price: 15.0 becomes 25.0.
        assertEquals("总价：15.0元", total.getText().toString());
        app.click(a.findViewById(R.id.checkbox_invoice));
        assertEquals("总价：25.0元", total.getText().toString());
        // The order count is taken before the commit, so the check below shows that the refused
        // commit added no order and no bill.
        int orders = backend.data().getAsJsonArray("orders").size();
        app.click(a.findViewById(R.id.btn_commit)); // invoice ticked but not filled in
        app.expectToast("请完善发票信息后提交");
        assertEquals(0, backend.data().getAsJsonArray("bills").size());
        assertEquals("no order is made before the invoice is filled in", orders, backend.data().getAsJsonArray("orders").size());

        ShoppingCarActivity cart = app.launch(ShoppingCarActivity.class, intent(ShoppingCarActivity.class));
        ListView list = cart.findViewById(R.id.my_listview);
        // Only an adapter is waited for; no row is ticked before checkout.
        assertTrue(app.runUntil(10000, () -> list.getAdapter() != null));
        app.click(cart.findViewById(R.id.tv_number)); // 结算 with nothing ticked
        // The toast is read at once, since the refusal is shown without a request.
        assertEquals("您还没有选择商品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartTotals_untickingOneKeepsTheOtherAndCheckoutSumsAllTicked() {
        // A second cart row for course 102 is added to the backend before sign-in, so the cart
        // loads two items.
        JsonObject second = new JsonObject();
        second.addProperty("id", 2);
        second.addProperty("uid", 1001);
        second.addProperty("cid", 102);
        backend.data().getAsJsonArray("cart").add(second);
        signIn(ME, "ylxue2024");
        ShoppingCarActivity a = app.launch(ShoppingCarActivity.class, intent(ShoppingCarActivity.class));
        ListView list = a.findViewById(R.id.my_listview);
        assertTrue(app.listFilled(list, 2));
        // Rows are laid out again before each click, because a click may redraw the list.
        for (int row : new int[]{0, 1, 0}) { // tick both, then untick the first
            shadowOf(list).populateItems();
            app.click(list.getChildAt(row).findViewById(R.id.checkbox));
        }
        app.click(a.findViewById(R.id.tv_number)); // 结算
        Activity order = app.followNextScreen(3000);
        assertNotNull("the other course stays ticked", order);
        // After the first row is unticked, the remaining one totals 25.0. With both ticked the
        // total is 40.0, that is 15 plus 25.
        assertEquals("总价：25.0元", app.text(order, R.id.tv_totalPrice));

        app.current = a;
        shadowOf(list).populateItems();
        app.click(list.getChildAt(0).findViewById(R.id.checkbox));
        app.click(a.findViewById(R.id.tv_number));
        // The first row is ticked again, and checkout then sums both.
        assertEquals("总价：40.0元", app.text(app.followNextScreen(3000), R.id.tv_totalPrice));
    }

    @Test
    public void payMethodRules_noChoiceAndWechatLeaveOrderUnpaid() {
        signIn(ME, "ylxue2024");
        SelectPayActivity a = app.launch(SelectPayActivity.class, selectPay(UNPAID, "20.0"));
        // Confirming with no method chosen only shows a toast.
        app.tapLater(a.findViewById(R.id.btn_sure));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        app.click(a.findViewById(R.id.weixin_layout));
        app.tapLater(a.findViewById(R.id.btn_sure));
        // Choosing WeChat sends the `PayDo` request, but the order stays unpaid.
        assertTrue(app.runUntil(10000, () -> backend.requests().contains("POST payment.study-site.example/api/OnlinePay/PayDo")));
        // A condition that never holds turns `runUntil` into a plain 500 ms wait, which gives any
        // late reply time to change the order.
        app.runUntil(500, () -> false);
        assertEquals("0", order(UNPAID).get("i_state").getAsString());
    }

    @Test
    public void payPasswordRules_wrongPasswordAndFormChecks() {
        signIn(ME, "ylxue2024");
        PreferenceHelper.getInstance(context()).putString("paypassword", "123456");
        PayPassWordActivity pay = app.launch(PayPassWordActivity.class,
                intent(PayPassWordActivity.class).putExtra("code", UNPAID).putExtra("type", "1"));
        enterPayPassword(pay, "111111");
        assertEquals("支付密码错误!", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms, so that any request the wrong password started would already be logged.
        app.runUntil(300, () -> false);
        assertFalse(backend.requests().toString().contains("YePayOrders_APP"));

        ChangePayPassWordActivity a = app.launch(ChangePayPassWordActivity.class, intent(ChangePayPassWordActivity.class));
        View ok = a.findViewById(R.id.btn_makesure);
        // Each check below reads the latest toast right after the click, in the order the screen
        // tests its fields: login password, matching pay passwords, code present, code correct.
        app.type(a, R.id.et_password, "wrong");
        app.click(ok);
        assertEquals("请输入正确的登录密码！", ShadowToast.getTextOfLatestToast());
        app.type(a, R.id.et_password, "ylxue2024");
        app.type(a, R.id.et_paypassword, "654321");
        app.type(a, R.id.et_rePaypassword, "654322");
        app.click(ok);
        assertEquals("两次密码不同，请重新输入！", ShadowToast.getTextOfLatestToast());
        app.type(a, R.id.et_rePaypassword, "654321");
        app.click(ok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.type(a, R.id.changepaypass_etCode, "000000");
        app.click(ok);
        assertEquals("输入的验证码有误！", ShadowToast.getTextOfLatestToast());
        // the user's own phone is bound to the account: checkMobile answers "bound" and no SMS is sent
        PreferenceHelper.getInstance(context()).putString("phone", "13800138000");
        app.type(a, R.id.changepaypass_phone, "13800138000");
        app.click(a.findViewById(R.id.changepaypass_btn_sendCode));
        app.expectToast("手机号已经被绑定");
        assertNull(backend.lastSmsCode("13800138000"));
        // The stored hash still matches "123456", so none of the refused attempts changed the pay
        // password.
        assertEquals(Md5Utils.md5("123456"), backend.user(ME).get("s_paypwd").getAsString());
    }

    @Test
    public void balanceRule_payByBalanceRefusedWhenBalanceTooLow() {
        signIn(ME, "ylxue2024");
        synchronized (backend) {
            // A balance of 10 is below the order's 20 yuan.
            backend.user(ME).addProperty("d_balance", 10);
        }
        PreferenceHelper.getInstance(context()).putString("paypassword", "123456");
        PayPassWordActivity a = app.launch(PayPassWordActivity.class,
                intent(PayPassWordActivity.class).putExtra("code", UNPAID).putExtra("type", "1"));
        enterPayPassword(a, "123456");
        app.expectToast("余额不足");
        // A refused payment opens no screen, leaves the order at "0" and leaves the balance at 10.
        assertNull(shadowOf(context()).getNextStartedActivity());
        assertEquals("0", order(UNPAID).get("i_state").getAsString());
        assertEquals(10, backend.user(ME).get("d_balance").getAsDouble(), 0.001);
    }

    @Test
    public void invoiceRules_orderOlderThanAYearAndFormChecks() {
        signIn(ME, "ylxue2024");
        OrderActivity a = app.launch(OrderActivity.class, intent(OrderActivity.class));
        // An order older than a year gets a toast and no invoice form.
        app.click(orderRow(a, 1, "YLX20260301100000007").findViewById(R.id.btn_invoice)); // paid 900 days ago
        assertEquals("仅限一年内的订单可申请发票！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(context()).getNextStartedActivity());
        // An order that already has an invoice application hides its invoice button.
        assertEquals(View.GONE, orderRow(a, 1, "YLX20260301100000002").findViewById(R.id.btn_invoice).getVisibility()); // already applied

        app.click(orderRow(a, 1, "YLX20260301100000006").findViewById(R.id.btn_invoice));
        Activity form = app.followNextScreen(3000);
        View commit = form.findViewById(R.id.order_invoice_commitBtn);
        // The enterprise type is the default. A 5-character credit code fails the 18-character
        // check.
        app.type(form, R.id.order_invoice_unitEdit, "北京市第一人民医院"); // 企业 (default)
        app.type(form, R.id.order_invoice_codeEdit, "12345");
        app.click(commit);
        assertEquals("请填写正确的18位社会信用代码", ShadowToast.getTextOfLatestToast());
        // Switching to personal skips the credit code, so the next refusal is the missing study
        // year.
        app.click(form.findViewById(R.id.order_invoice_grBtn));
        app.click(commit);
        assertEquals("请选择学习年份", ShadowToast.getTextOfLatestToast());
        app.type(form, R.id.order_invoice_yearEdit, "2026");
        app.type(form, R.id.order_invoice_addressEdit, "北京市东城区");
        app.type(form, R.id.order_invoice_emailEdit, "a@example.com");
        // With the other fields filled, the 5-digit phone fails the phone check.
        app.type(form, R.id.order_invoice_teleEdit, "12345");
        app.click(commit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions marked the order as applied.
        assertEquals(0, order("YLX20260301100000006").get("i_isAppliInvoice").getAsInt());
    }
}
