/*
 * Drives one signed-in user's account screen through its buttons against the test backend, and
 * checks both the screens reached and the backend's data. Each test starts from account(), which
 * signs in and waits for the balance of 500.00 to show. withdraw() then opens the withdrawal
 * screen from it. The tests cover a recharge order (type 4) and a pay-for-another order (type 3),
 * an Alipay withdrawal that lowers the balance by 50, the record list, and form rules that must
 * stop before any request is sent.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.MyAccountActivity;
import com.example.administrator.yiluxue.ui.ReChargeForAnotherActivity;
import com.example.administrator.yiluxue.ui.RechargeActivity;
import com.example.administrator.yiluxue.ui.RecordTixianActivity;
import com.example.administrator.yiluxue.ui.SelectPayActivity;
import com.example.administrator.yiluxue.ui.TixianBankActivity;
import com.example.administrator.yiluxue.ui.TixianZFBActivity;
import com.example.administrator.yiluxue.ui.WithdrawCrashActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * My account of user 1001 (balance 500). MyAccountActivity has no caller in the code; it is started
 * directly (no extras), and its buttons lead to the other screens as its code does.
 */
public class BalanceJobsTest extends AppTest {

    /**
     * The ID number of user 1001. account() signs in with it and balance() reads that user's
     * backend record.
     */
    private static final String ME = "110101199003071234";

    /** Types an ID number in ReChargeForAnotherActivity's search box and presses Enter (the box has the focus). */
    private void enterId(Activity a, String id) {
        EditText search = a.findViewById(R.id.search_layout);
        search.setText(id);
        // A malformed number gets its toast during this call, as the last test reads it at once. A
        // valid one starts a lookup that callers must wait for.
        app.pressEnter(search);
    }

    private double balance() {
        // Reads under the backend's lock, as AppTest's order lookups do, so it does not race a
        // request that is changing the record.
        synchronized (backend) {
            return backend.user(ME).get("d_balance").getAsDouble();
        }
    }

    private MyAccountActivity account() {
        signIn(ME, "ylxue2024");
        MyAccountActivity a = app.launch(MyAccountActivity.class, intent(MyAccountActivity.class));
        // The balance shows only after the account request's answer is applied. Waiting up to 10 s
        // here gives every test the same starting balance.
        assertTrue(app.runUntil(10000, () -> "500.00".equals(((TextView) a.findViewById(R.id.tv_account)).getText().toString())));
        return a;
    }

    /** WithdrawCrashActivity from the account's 提现, balance loaded. */
    private Activity withdraw(MyAccountActivity a) {
        // app.click first waits 350 ms of real time, so xUtils' 300 ms guard does not drop this
        // tap.
        app.click(a.findViewById(R.id.tv_tixian));
        Activity w = app.followNextScreen(3000);
        assertEquals(WithdrawCrashActivity.class, w.getClass());
        // The withdrawal screen loads the balance itself. Its text with the 元 suffix appears only
        // once that answer is shown.
        assertTrue(app.runUntil(10000, () -> app.texts().contains("500.00元")));
        return w;
    }

    @Test
    public void myAccountShowsBalance() {
        MyAccountActivity a = account();
        app.click(a.findViewById(R.id.tv_xiugaizhifumima));
        // This is read with no wait because the change-password entry answers with a toast only,
        // with no request and no screen.
        assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
        withdraw(a);
    }

    @Test
    public void rechargeMyAccountCreatesOrderAndOpensPayment() {
        MyAccountActivity a = account();
        app.click(a.findViewById(R.id.tv_chongzhi));
        Activity r = app.followNextScreen(3000);
        assertEquals(RechargeActivity.class, r.getClass());
        app.type(r, R.id.et_account, "100");
        app.click(r.findViewById(R.id.btn_select));
        Activity pay = app.followNextScreen(10000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        // The recharge must have created the newest backend order, of type 4, for 100, in state 0.
        // The balance stays at 500 because nothing has been paid yet.
        JsonObject ord = newestOrder();
        assertEquals(4, ord.get("i_ordertype").getAsInt());
        assertEquals(100, ord.get("d_total").getAsDouble(), 0.001);
        assertEquals("0", ord.get("i_state").getAsString());
        assertEquals(ord.get("s_code").getAsString(), pay.getIntent().getStringExtra("order"));
        assertEquals("4", pay.getIntent().getStringExtra("type"));
        assertEquals(500, balance(), 0.001);
    }

    @Test
    public void rechargeAnotherUsersAccount() {
        MyAccountActivity a = account();
        app.click(a.findViewById(R.id.tv_daichong));
        Activity r = app.followNextScreen(3000);
        assertEquals(ReChargeForAnotherActivity.class, r.getClass());
        enterId(r, "110101198805056789");
        // The lookup by ID number shows a masked name and phone. The spaces in the label are part
        // of the shown text.
        assertTrue(app.runUntil(10000, () -> app.texts().contains("姓    名：李*")));
        assertTrue(app.texts().contains("手机号：139****9000"));
        app.type(r, R.id.et_money, "20");
        app.click(r.findViewById(R.id.btn_select));
        Activity pay = app.followNextScreen(10000);
        assertEquals(SelectPayActivity.class, pay.getClass());
        JsonObject ord = newestOrder();
        // The order records the recipient found by the lookup, uid 1002, and the pay screen gets
        // type 3 rather than 4.
        assertEquals(1002, ord.get("toUserId").getAsInt());
        assertEquals(ord.get("s_code").getAsString(), pay.getIntent().getStringExtra("order"));
        assertEquals("3", pay.getIntent().getStringExtra("type"));
    }

    @Test
    public void withdrawToAlipayReturnsToAccount() {
        MyAccountActivity a = account();
        Activity w = withdraw(a);
        app.type(w, R.id.et_amount, "50");
        app.click(w.findViewById(R.id.tv_withdraw_zfb));
        Activity zfb = app.followNextScreen(3000);
        assertEquals(TixianZFBActivity.class, zfb.getClass());
        app.type(zfb, R.id.et_name, "张明");
        app.type(zfb, R.id.et_account, "13800138000");
        app.type(zfb, R.id.et_reAccount, "13800138000");
        app.click(zfb.findViewById(R.id.btn_commit));
        // expectToast scans every toast shown, not only the latest.
        app.expectToast("提现成功");
        // A successful withdrawal closes both the Alipay form and the withdrawal screen and
        // returns to the account screen. The backend balance becomes 500 - 50 = 450.
        assertTrue(zfb.isFinishing());
        assertTrue(w.isFinishing());
        assertFalse(a.isFinishing());
        assertEquals(450, balance(), 0.001);
    }

    @Test
    public void withdrawalRecordsAreListed() {
        MyAccountActivity a = account();
        app.click(a.findViewById(R.id.tv_tixianjilu));
        Activity r = app.followNextScreen(3000);
        assertEquals(RecordTixianActivity.class, r.getClass());
        ListView list = r.findViewById(R.id.my_listview);
        assertTrue(app.listFilled(list, 2)); // user 1001's two records in the backend
        // app.row builds the row through the adapter, so its text is read without laying out or
        // scrolling the list.
        assertEquals("2026-06-01 09:30:00", app.text(app.row(list, 0), R.id.tv_time));
    }

    @Test
    public void balanceRules_insufficientBalanceAndWithdrawFormChecks() {
        MyAccountActivity a = account();
        Activity w = withdraw(a);
        app.type(w, R.id.et_amount, "20");
        app.click(w.findViewById(R.id.tv_withdraw_bank));
        Activity bank = app.followNextScreen(3000);
        assertEquals(TixianBankActivity.class, bank.getClass());
        app.type(bank, R.id.et_name, "张明");
        app.type(bank, R.id.et_account, "6222000011112222");
        app.type(bank, R.id.et_reAccount, "6222000011112222");
        // Name, account and the repeated account are filled, yet the bank form still reports
        // incomplete information. It therefore requires more than these three fields.
        app.click(bank.findViewById(R.id.btn_commit));
        assertEquals("请输入完整信息！", ShadowToast.getTextOfLatestToast());

        // recharging someone else may not exceed my balance (extra "count" as MyAccountActivity passes it)
        Activity other = app.launch(ReChargeForAnotherActivity.class, intent(ReChargeForAnotherActivity.class).putExtra("count", "500.00"));
        // 600 exceeds the 500.00 passed in count, so the screen refuses it without a request.
        app.type(other, R.id.et_money, "600");
        app.click(other.findViewById(R.id.btn_select));
        assertEquals("您的账户余额不足！", ShadowToast.getTextOfLatestToast());
        // A five-digit number fails the ID format check before any lookup is made.
        enterId(other, "12345");
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
        // A short wait lets any stray request arrive. The balance must still be 500 and no order
        // request may have reached the backend, which shows every refusal here was local.
        app.runUntil(300, () -> false);
        assertEquals(500, balance(), 0.001);
        assertFalse(backend.requests().toString().contains("AddCourseOrders"));
    }
}
