/*
 * Robolectric tests that drive the sign-up, activation, profile-completion and password-reset
 * screens through the inherited app and backend helpers. Each test types into fields, taps with
 * tapLater, waits with runUntil, and reads toasts or the next started screen. It then checks what
 * the backend recorded. The private helpers pick, pickUnit and smsCode are shared by the tests.
 * pick keeps the last popup it handled in a one-element array that callers pass from one pick to
 * the next.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.CompleteMaterialActivity;
import com.example.administrator.yiluxue.ui.FindPassWord1Activity;
import com.example.administrator.yiluxue.ui.FindPassWord2Activity;
import com.example.administrator.yiluxue.ui.LogInActivity;
import com.example.administrator.yiluxue.ui.RegisterActivity;
import com.example.administrator.yiluxue.ui.RegisterByActivateActivity;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account jobs before the first log-in: register, activation code, complete profile, password reset. */
public class RegistrationJobsTest extends AppTest {

    /** Waits for a new picker popup (province/city/area/major) and taps the entry with this text. */
    private void pick(PopupWindow[] last, String entry) {
        // The condition requires a showing popup that is not the same object as last[0]. Without
        // that, the previous level of the picker, which is still the latest popup, would be taken
        // for the next level. On timeout the assertion fails with the entry text as its message.
        assertTrue(entry, app.runUntil(6000, () -> {
            PopupWindow p = shadowOf(context()).getLatestPopupWindow();
            return p != null && p != last[0] && p.isShowing();
        }));
        // Storing the popup here is what lets the next call wait for the following level. For
        // example, one tap on the province field leads to province, then city, then area popups,
        // all picked through the same array.
        last[0] = shadowOf(context()).getLatestPopupWindow();
        ListView list = last[0].getContentView().findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        // Items are compared to entry with equals, so the adapter must hold the plain strings the
        // user sees. The first match is clicked and the method returns at once.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (entry.equals(adapter.getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // Reached only after every item was compared without a match.
        throw new AssertionError(entry + " not offered");
    }

    /** Waits for the unit list dialog and taps the unit with this name. */
    private void pickUnit(String unit) {
        // Both parts are needed: app.dialog() may still be null, and a dialog without the unit
        // list view is not the one being waited for.
        assertTrue(app.runUntil(6000, () -> app.dialog() != null && app.dialog().findViewById(R.id.lv_input_list_items) != null));
        ListView list = app.dialog().findViewById(R.id.lv_input_list_items);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (unit.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(unit + " not offered");
    }

    /** Taps 发送验证码 and types the code the backend sent to this phone. */
    private void smsCode(Activity a, String phone) throws Exception {
        app.tapLater(a.findViewById(R.id.btn_sendCode));
        // The wait needs both a stored code for this phone and the success toast before the code
        // is read back and typed.
        assertTrue(app.runUntil(6000, () -> backend.lastSmsCode(phone) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        app.type(a, R.id.et_code, backend.lastSmsCode(phone));
    }

    // orphan: RegisterActivity has no caller; started directly, no extras read
    @Test
    public void registerNewAccountThenLogInScreen() throws Exception {
        AppPreferences.setProtocolShown(context());
        Activity a = app.launch(RegisterActivity.class, intent(RegisterActivity.class));
        app.type(a, R.id.et_name, "赵敏");
        app.type(a, R.id.et_account, "110101199505050011");
        app.type(a, R.id.et_pwd, "abcd1234");
        app.type(a, R.id.et_client_encod, "ylxue0000001");
        PopupWindow[] popup = new PopupWindow[1];
        // Picking 北京市 twice answers the province level and then the city level, and 东城区 answers
        // the area level.
        app.tapLater(a.findViewById(R.id.et_province));
        pick(popup, "北京市");
        pick(popup, "北京市");
        pick(popup, "东城区");
        app.tapLater(a.findViewById(R.id.et_unity));
        pickUnit("北京市第一人民医院");
        app.tapLater(a.findViewById(R.id.et_profession));
        pick(popup, "护理学");
        assertTrue(app.runUntil(3000, () -> app.find("重新选择") != null)); // the major warning
        // Confirming with 确定 keeps the chosen major, unlike 重新选择 in the validation test.
        app.find("确定").performClick();
        app.type(a, R.id.et_phone, "13700137000");
        smsCode(a, "13700137000");
        ((android.widget.CheckBox) a.findViewById(R.id.protocol_check)).setChecked(true);
        app.tapLater(a.findViewById(R.id.btn_commit));
        assertTrue(app.toastIs("注册成功"));
        // followNextScreen waits up to 3000 ms for the activity the app starts after the success
        // toast.
        assertEquals(LogInActivity.class, app.followNextScreen(3000).getClass());
        JsonObject u = backend.user("110101199505050011");
        assertNotNull(u);
        assertEquals("13700137000", u.get("s_mobile").getAsString());
        // The stored password is compared with md5Default of the plain text. The reset test below
        // compares with md5 instead.
        assertEquals(Md5Utils.md5Default("abcd1234"), u.get("s_loginpwd").getAsString());
        assertEquals(2, u.get("i_majorId").getAsInt());
        assertEquals(1, u.get("i_unitsid").getAsInt());
        assertEquals(110101, u.get("i_areaCode").getAsInt());
    }

    // registration rules: the form checks in their order, and a wrong SMS code
    @Test
    public void registerValidatesTheForm() throws Exception {
        // Each commit is expected to stop at the first failing rule, so the toast sequence pins
        // the order: ID, password, name, province, unit, client code, major, phone, then SMS code.
        Activity a = app.launch(RegisterActivity.class, intent(RegisterActivity.class));
        View commit = a.findViewById(R.id.btn_commit);
        app.type(a, R.id.et_account, "1101011995");
        app.tapLater(commit);
        assertTrue(app.toastIs("请输入正确的18位身份证号"));
        app.type(a, R.id.et_account, "110101199505050011");
        app.tapLater(commit);
        assertTrue(app.toastIs("请填写密码"));
        // "050011" is the last six digits of the account 110101199505050011, which triggers the
        // last-six rule.
        app.type(a, R.id.et_pwd, "050011");
        app.tapLater(commit);
        assertTrue(app.toastIs("不可使用账号后六位作为密码"));
        // "abc123" has only 6 characters, below the 8–20 range, while "abcd1234" has 8 and passes.
        app.type(a, R.id.et_pwd, "abc123");
        app.tapLater(commit);
        assertTrue(app.toastIs("密码须为8-20位字母和数字的组合"));
        app.type(a, R.id.et_pwd, "abcd1234");
        app.tapLater(commit);
        assertTrue(app.toastIs("请填写姓名"));
        app.type(a, R.id.et_name, "Zhao");
        app.tapLater(commit);
        assertTrue(app.toastIs("姓名请输入中文且不得超过15个字！"));
        app.type(a, R.id.et_name, "赵敏");
        app.tapLater(commit);
        assertTrue(app.toastIs("请选择省份"));
        // The unit list refuses to open until a place has been chosen.
        app.tapLater(a.findViewById(R.id.et_unity));
        assertTrue(app.toastIs("请先选择省市县"));
        app.tapLater(a.findViewById(R.id.et_province));
        PopupWindow[] popup = new PopupWindow[1];
        pick(popup, "北京市");
        // This entry ends the chain at the second level, and the next commit complains only about
        // the unit, so the place counts as chosen.
        pick(popup, "省属单位点击此项");
        app.tapLater(commit);
        assertTrue(app.toastIs("请选择单位"));
        app.tapLater(a.findViewById(R.id.et_unity));
        pickUnit("北京市第一人民医院");
        app.tapLater(commit);
        assertTrue(app.toastIs("请输入客户编码"));
        app.type(a, R.id.et_client_encod, "ylxue0000001");
        app.tapLater(commit);
        assertTrue(app.toastIs("请选择专业"));
        app.tapLater(a.findViewById(R.id.et_profession));
        pick(popup, "临床医学");
        app.runUntil(3000, () -> app.find("重新选择") != null);
        // The warning is left with 重新选择 here, yet the next commit reaches the phone rule, not the
        // major rule.
        app.find("重新选择").performClick();
        app.type(a, R.id.et_phone, "1380013");
        app.tapLater(commit);
        assertTrue(app.toastIs("请输入正确的手机号"));
        app.type(a, R.id.et_phone, "13800138000"); // user 1001's phone
        app.tapLater(a.findViewById(R.id.btn_sendCode));
        // The refused send means no code exists for this phone, so the later 000000 can only be
        // wrong.
        assertTrue(app.toastIs("手机号已经被绑定"));
        app.tapLater(commit);
        assertTrue(app.toastIs("请输入验证码"));
        app.type(a, R.id.et_code, "000000");
        app.tapLater(commit);
        assertTrue(app.toastIs("输入的验证码有误！"));
        // None of the rejected commits may have reached the registration endpoint; the check
        // matches its name inside the recorded request strings.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("AddAPPEntity")));
    }

    // orphan: RegisterByActivateActivity, started directly
    @Test
    public void activationCodeLeadsToCompleteProfile() throws Exception {
        Activity a = app.launch(RegisterByActivateActivity.class, intent(RegisterByActivateActivity.class));
        app.tapLater(a.findViewById(R.id.btn_activateSend));
        // With an empty code field, the check fails before anything is sent.
        assertTrue(app.toastIs("请输入正确的激活码"));
        app.type(a, R.id.et_activate, "YLXACT2026");
        app.tapLater(a.findViewById(R.id.btn_activateSend));
        assertTrue(app.toastIs("激活成功"));
        Activity next = app.followNextScreen(3000);
        assertEquals(CompleteMaterialActivity.class, next.getClass());
        // This route passes flag "0", whereas the log-in route described below passes "1".
        assertEquals("0", next.getIntent().getStringExtra("flag"));
        synchronized (backend) {
            // Only the first entry of activationCodes is checked, so the typed code must be that
            // first entry.
            assertTrue(backend.data().getAsJsonArray("activationCodes").get(0).getAsJsonObject().get("used").getAsBoolean());
        }
    }

    // as log-in opens it for user 1003, i_state 2: loginStr saved, flag "1"
    @Test
    public void completeProfileAfterFirstLogIn() throws Exception {
        AppPreferences.setProtocolShown(context());
        LogInActivity login = app.launch(LogInActivity.class, intent(LogInActivity.class));
        app.logIn(login, "110108199505051230", "wangwu2024", true);
        Activity a = app.followNextScreen(6000);
        assertEquals(CompleteMaterialActivity.class, a.getClass());
        // The account field is filled in from the logged-in user's ID number.
        assertEquals("110108199505051230", ((EditText) a.findViewById(R.id.et_account)).getText().toString());
        // opening the province list and backing out of it leaves no half-kept address: the place is asked for again
        PopupWindow[] popup = new PopupWindow[1];
        app.tapLater(a.findViewById(R.id.et_province));
        assertTrue(app.runUntil(6000, () -> shadowOf(context()).getLatestPopupWindow() != null));
        // Dismissing the province popup without picking anything must leave no place set, which
        // the next tap proves.
        shadowOf(context()).getLatestPopupWindow().dismiss();
        app.tapLater(a.findViewById(R.id.et_unity));
        // This screen's toast text differs from RegisterActivity's 请先选择省市县 for the same situation.
        assertTrue(app.toastIs("请先选择省份"));
        app.tapLater(a.findViewById(R.id.et_province));
        pick(popup, "北京市");
        pick(popup, "北京市");
        pick(popup, "海淀区");
        app.tapLater(a.findViewById(R.id.et_unity));
        pickUnit("北京市海淀区疾病预防控制中心");
        app.tapLater(a.findViewById(R.id.et_profession));
        pick(popup, "药学");
        // On this screen the test confirms with 确定 directly instead of waiting for 重新选择 first.
        assertTrue(app.runUntil(3000, () -> app.find("确定") != null));
        app.find("确定").performClick();
        app.type(a, R.id.et_phone, "13700137001");
        smsCode(a, "13700137001");
        app.tapLater(a.findViewById(R.id.btn_commit));
        assertTrue(app.toastIs("提交成功"));
        // On success this screen finishes itself, and the test does not follow another screen.
        assertTrue(a.isFinishing());
        JsonObject u = backend.user("110108199505051230");
        // i_state moves from 2, the value noted for user 1003 above, to 1.
        assertEquals(1, u.get("i_state").getAsInt());
        assertEquals("13700137001", u.get("s_mobile").getAsString());
        assertEquals(3, u.get("i_majorId").getAsInt());
        assertEquals(2, u.get("i_unitsid").getAsInt());
        assertEquals(110108, u.get("i_areaCode").getAsInt());
    }

    // forgot password, from the log-in screen's 忘记密码
    @Test
    public void forgottenPasswordIsResetThenLogInScreen() throws Exception {
        AppPreferences.setProtocolShown(context());
        LogInActivity login = app.launch(LogInActivity.class, intent(LogInActivity.class));
        app.tapLater(login.findViewById(R.id.forget_layout));
        Activity a = app.followNextScreen(3000);
        assertEquals(FindPassWord1Activity.class, a.getClass());
        app.type(a, R.id.et_phone, "13800138000");
        smsCode(a, "13800138000");
        app.type(a, R.id.et_card, "110101199003071234");
        app.tapLater(a.findViewById(R.id.btn_commit));
        Activity b = app.followNextScreen(6000);
        assertEquals(FindPassWord2Activity.class, b.getClass());
        // Page 1 resolves the phone and ID number to backend user 1001 and hands the id on as an
        // int extra.
        assertEquals(1001, b.getIntent().getIntExtra("userId", 0));
        app.type(b, R.id.et_password1, "newpw2026");
        app.type(b, R.id.et_password2, "newpw2026");
        app.tapLater(b.findViewById(R.id.btn_commit));
        assertEquals(LogInActivity.class, app.followNextScreen(6000).getClass());
        // The new password is checked against md5, not against the md5Default used when
        // registering.
        assertEquals(Md5Utils.md5("newpw2026"), backend.user("1001").get("s_loginpwd").getAsString());
    }

    // password reset rules: code and ID checks on page 1, password checks on page 2
    @Test
    public void passwordResetValidatesCodeIdAndNewPassword() throws Exception {
        Activity a = app.launch(FindPassWord1Activity.class, intent(FindPassWord1Activity.class));
        app.tapLater(a.findViewById(R.id.btn_sendCode));
        // An empty phone field blocks sending the code.
        assertTrue(app.toastIs("请输入正确的手机号"));
        app.tapLater(a.findViewById(R.id.btn_commit));
        // The empty-code check comes before the ID check.
        assertTrue(app.toastIs("验证码不能为空"));
        app.type(a, R.id.et_code, "123456");
        app.type(a, R.id.et_card, "11010119900307");
        app.tapLater(a.findViewById(R.id.btn_commit));
        // A 14-digit ID number is rejected, while the 18-digit one on the next line passes this
        // check.
        assertTrue(app.toastIs("请输入正确的身份证号"));
        app.type(a, R.id.et_card, "110101199003071234");
        app.tapLater(a.findViewById(R.id.btn_commit));
        // 123456 was never sent, so the code check fails once the ID passes.
        assertTrue(app.toastIs("输入的验证码有误！"));
        app.type(a, R.id.et_phone, "13900139000"); // user 1002's phone with 1001's ID number
        smsCode(a, "13900139000");
        app.tapLater(a.findViewById(R.id.btn_commit));
        // Here the code is valid, so the only failure left is the ID and phone belonging to
        // different users.
        assertTrue(app.toastIs("身份证号与手机号不匹配"));

        // Page 2 is launched directly with the extras page 1 would pass; idNumber supplies the
        // digits for the last-six rule.
        Activity b = app.launch(FindPassWord2Activity.class, intent(FindPassWord2Activity.class)
                .putExtra("userId", 1001).putExtra("idNumber", "110101199003071234").putExtra("customerNo", "ylxue0000001"));
        app.tapLater(b.findViewById(R.id.btn_commit));
        assertTrue(app.toastIs("密码不能为空"));
        app.type(b, R.id.et_password1, "newpw2026");
        app.type(b, R.id.et_password2, "newpw2027");
        app.tapLater(b.findViewById(R.id.btn_commit));
        assertTrue(app.toastIs("两次密码不同，请重新输入"));
        // "071234" is the last six digits of idNumber 110101199003071234.
        app.type(b, R.id.et_password1, "071234");
        app.type(b, R.id.et_password2, "071234");
        app.tapLater(b.findViewById(R.id.btn_commit));
        assertTrue(app.toastIs("不可使用身份证号后六位作为密码"));
        app.type(b, R.id.et_password1, "abcdef");
        app.type(b, R.id.et_password2, "abcdef");
        app.tapLater(b.findViewById(R.id.btn_commit));
        // "abcdef" meets the 6-character minimum here (8 on registration) but has no digit, so the
        // combination rule rejects it.
        assertTrue(app.toastIs("密码须为6-20位字母和数字的组合"));
        // None of the rejected commits may have reached the reset endpoint.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("ResetPassWord_APP")));
    }
}
