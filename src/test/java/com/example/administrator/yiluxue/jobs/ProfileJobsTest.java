/*
 * Robolectric checks of the profile edit screens reached from Settings: name, phone, identity
 * number, unit, location, major, job-title grade, enforcement certificate number, gender and login
 * password. Each job test signs in, launches the edit screen, fills it in and taps confirm with
 * `click`. It then expects a toast and reads the backend user record, and sometimes the saved
 * preferences, to confirm the change. Screens behind an SMS check are reached through
 * `passPhoneCheck`, which reads the sent code back from the backend. The rule tests at the end
 * feed invalid input through `submitExpecting` and `typeUnit`. They then confirm that the backend
 * record kept its original values.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ChangeLoginPswActivity;
import com.example.administrator.yiluxue.ui.EditAddressActivity;
import com.example.administrator.yiluxue.ui.EditCardActivity;
import com.example.administrator.yiluxue.ui.EditGenderActivity;
import com.example.administrator.yiluxue.ui.EditMajorGradActivity;
import com.example.administrator.yiluxue.ui.EditNameActivity;
import com.example.administrator.yiluxue.ui.EditPhoneActivity;
import com.example.administrator.yiluxue.ui.EditStudentIdActivity;
import com.example.administrator.yiluxue.ui.EditUnityActivity;
import com.example.administrator.yiluxue.ui.EditZfCodeActivity;
import com.example.administrator.yiluxue.ui.SettingActivity;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings' profile rows: each edit screen sends its change and the backend record holds it. */
public class ProfileJobsTest extends AppTest {

    private static final String ID = "110101199003071234";

    /**
     * The backend user record looked up by the main user's identity number. It is read fresh on
     * each call, so assertions see changes made after earlier reads.
     */
    private JsonObject user() {
        return backend.user(ID);
    }

    /** A user's tap after a pause: xUtils drops clicks within 300 ms (real time), PriceFormatter.isFastClick within 1 s (clock). */
    private void click(Activity a, int id) {
        // A never-true condition spends 350 ms of real time, then the clock is advanced by 1100
        // ms. Both windows have then passed before the tap.
        app.runUntil(350, () -> false);
        app.idleFor(1100);
        // Clears earlier toasts so the following toastIs check sees only what this tap produced.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    /** Picks the row with this text in the latest popup list (SearchPopupWindow) once it shows. */
    private void pickInPopup(String text) {
        // A one-element array lets the polling lambda keep the popup it found, since a local
        // variable captured by a lambda cannot be reassigned.
        PopupWindow[] p = new PopupWindow[1];
        assertTrue("popup", app.runUntil(8000, () -> {
            p[0] = shadowOf(context()).getLatestPopupWindow();
            // The popup must be showing and must already list the wanted text. Popups that open
            // before their rows load are waited out.
            return p[0] != null && p[0].isShowing() && findRow(p[0], text) >= 0;
        }));
        ListView list = p[0].getContentView().findViewById(R.id.listview);
        shadowOf(list).performItemClick(findRow(p[0], text));
    }

    /**
     * Returns the index of the first adapter item whose string form equals the text. It returns -1
     * when there is no adapter or no match.
     */
    private static int findRow(PopupWindow p, String text) {
        ListView list = p.getContentView().findViewById(R.id.listview);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Settings row → PhoneCodeDialog (SMS to the current phone) → the next screen. */
    private Activity passPhoneCheck(int row) {
        SettingActivity settings = app.launch(SettingActivity.class, intent(SettingActivity.class));
        click(settings, row);
        assertNotNull("SMS check dialog", app.dialog());
        app.dialog().findViewById(R.id.btn_phone_code_send).performClick();
        // The code is sent to the user's current phone number and read back from the backend once
        // it exists. It is then typed into the dialog.
        assertTrue(app.runUntil(8000, () -> backend.lastSmsCode("13800138000") != null));
        ((EditText) app.dialog().findViewById(R.id.et_phone_code_code)).setText(backend.lastSmsCode("13800138000"));
        app.dialog().findViewById(R.id.tv_phone_code_confirm).performClick();
        // Confirming the code opens the target screen, which is returned for the caller to check
        // and fill in.
        return app.followNextScreen(8000);
    }

    @Test
    public void editRealName() {
        signIn(ID, "ylxue2024");
        EditNameActivity a = app.launch(EditNameActivity.class, intent(EditNameActivity.class));
        app.type(a, R.id.et_name, "张晓明");
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals("张晓明", user().get("s_realname").getAsString());
        // The saved login data is expected to contain the new name, not only the backend record.
        assertTrue(PreferenceHelper.getInstance(context()).getString("loginStr", "").contains("张晓明"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changePhoneNumber() {
        signIn(ID, "ylxue2024");
        Activity a = passPhoneCheck(R.id.btn_edit_phone);
        assertEquals(EditPhoneActivity.class, a.getClass());
        app.type(a, R.id.et_phoneNumber, "13700137000");
        click(a, R.id.btn_sendCode);
        app.toastIs("发送成功");
        // The code is the one the backend sent to the new number after the send step.
        app.type(a, R.id.et_code, backend.lastSmsCode("13700137000"));
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals("13700137000", user().get("s_mobile").getAsString());
    }

    @Test
    public void editIdNumber() {
        signIn(ID, "ylxue2024");
        EditCardActivity a = app.launch(EditCardActivity.class, intent(EditCardActivity.class));
        app.type(a, R.id.et_card, "11010119900307123x");
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        // The backend stores the check letter in upper case, while the preferences keep the
        // lower-case "x" as typed.
        assertEquals("11010119900307123X", backend.user("1001").get("s_idnumber").getAsString());
        assertEquals("11010119900307123x", PreferenceHelper.getInstance(context()).getString("userCard", ""));
        SettingActivity settings = app.launch(SettingActivity.class, intent(SettingActivity.class));
        // Settings shows only the first two and last four characters of the stored number.
        // Everything between them is masked.
        assertEquals("身份证：11************123x", app.text(settings, R.id.tv_id));
    }

    @Test
    public void editWorkUnit() { // pick a unit of the cached region, then type one not listed
        signIn(ID, "ylxue2024");
        EditUnityActivity a = app.launch(EditUnityActivity.class, intent(EditUnityActivity.class));
        click(a, R.id.et_unity);
        assertTrue("unit list", app.runUntil(8000, () -> app.find("北京市东城区教育委员会") != null));
        ListView units = app.dialog().findViewById(R.id.lv_input_list_items);
        // Position 1 of the list is tapped. The wait above only checks that the wanted unit is
        // listed somewhere.
        shadowOf(units).performItemClick(1);
        assertEquals("北京市东城区教育委员会", ((TextView) a.findViewById(R.id.et_unity)).getText().toString());
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        // Picking a listed unit saves its id, 3, together with its name.
        assertEquals(3, user().get("i_unitsid").getAsInt());
        assertEquals("北京市东城区教育委员会", user().get("s_unitsName").getAsString());
    }

    @Test
    public void editLocation() {
        signIn(ID, "ylxue2024");
        EditAddressActivity a = app.launch(EditAddressActivity.class, intent(EditAddressActivity.class));
        click(a, R.id.et_province);
        pickInPopup("河北省");
        pickInPopup("石家庄市");
        pickInPopup("长安区");
        // The three picks are joined into one field: province, then city, then district.
        assertEquals("河北省石家庄市长安区", ((TextView) a.findViewById(R.id.et_province)).getText().toString());
        // Switches to a user id the backend does not know, so the first save must be refused.
        PreferenceHelper.getInstance(context()).putString("uid", "9999"); // a user the backend doesn't know: refused
        click(a, R.id.btn_makesure);
        app.toastIs("修改失败");
        // Restores the real user id so the second save succeeds and the region codes can be
        // checked.
        PreferenceHelper.getInstance(context()).putString("uid", "1001");
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals(130000, user().get("i_provinceCode").getAsInt());
        assertEquals(130100, user().get("i_cityCode").getAsInt());
        assertEquals(130102, user().get("i_areaCode").getAsInt());
    }

    @Test
    public void editMajor() {
        signIn(ID, "ylxue2024");
        EditStudentIdActivity a = app.launch(EditStudentIdActivity.class, intent(EditStudentIdActivity.class));
        click(a, R.id.et_profession);
        pickInPopup("药学");
        // Picking a major opens a confirmation dialog, which must be accepted before saving.
        assertNotNull("confirm dialog", app.dialog());
        app.find("确定").performClick();
        click(a, R.id.btn_makesure);
        // Success is judged by the screen finishing, not by a toast. The backend then holds major
        // id 3.
        assertTrue(app.runUntil(8000, a::isFinishing));
        assertEquals(3, user().get("i_majorId").getAsInt());
        assertTrue(PreferenceHelper.getInstance(context()).getString("loginStr", "").contains("药学"));
    }

    @Test
    public void editJobTitleGrade() { // Settings puts the current grade as "majorGrad"
        signIn(ID, "ylxue2024");
        EditMajorGradActivity a = app.launch(EditMajorGradActivity.class, intent(EditMajorGradActivity.class).putExtra("majorGrad", 2));
        // A majorGrad extra of 2 preselects the middle grade. Saving the higher grade stores 3, as
        // checked below.
        assertEquals("中级", ((TextView) a.findViewById(R.id.et_unity1)).getText().toString());
        click(a, R.id.et_unity1);
        assertTrue(app.runUntil(3000, () -> app.find("高级") != null));
        ((View) app.find("高级").getParent()).performClick();
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals(3, user().get("i_majorgrade").getAsInt());
    }

    @Test
    public void editEnforcementCertificateNumber() { // Settings puts the current number as "zfnumberValues"
        signIn(ID, "ylxue2024");
        EditZfCodeActivity a = app.launch(EditZfCodeActivity.class, intent(EditZfCodeActivity.class).putExtra("zfnumberValues", ""));
        app.type(a, R.id.zf_number, "BJ2024000123");
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals("BJ2024000123", user().get("s_enforcementNo").getAsString());
    }

    @Test
    public void editGender() { // orphan: started directly with the extras its code reads (gender, s_idnumber)
        signIn(ID, "ylxue2024");
        EditGenderActivity a = app.launch(EditGenderActivity.class,
                intent(EditGenderActivity.class).putExtra("gender", "0").putExtra("s_idnumber", ID));
        // A gender extra of "0" preselects the male button. Choosing female stores i_gender 1.
        assertTrue(a.findViewById(R.id.btn_male).isSelected());
        click(a, R.id.btn_female);
        click(a, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals(1, user().get("i_gender").getAsInt());
    }

    @Test
    public void changeLoginPassword() {
        signIn(ID, "ylxue2024");
        Activity a = passPhoneCheck(R.id.tv_change_psw);
        assertEquals(ChangeLoginPswActivity.class, a.getClass());
        String before = user().get("s_loginpwd").getAsString();
        app.type(a, R.id.et_password, "ylxue2024");
        app.type(a, R.id.et_login_password, "Study2026ok");
        app.type(a, R.id.et_reLogin_password, "Study2026ok");
        click(a, R.id.btn_makesure);
        app.toastIs("修改密码成功");
        // The new password is stored as `md5Default` of the plain text for this user. Preferences
        // keep the plain text.
        assertEquals(Md5Utils.md5Default("Study2026ok"), user().get("s_loginpwd").getAsString());
        assertEquals("Study2026ok", PreferenceHelper.getInstance(context()).getString("passWord", ""));
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    /** Types into the field, taps 确定 and expects this toast. */
    private void submitExpecting(Activity a, int field, String value, String toast) {
        app.type(a, field, value);
        click(a, R.id.btn_makesure);
        app.toastIs(toast);
    }

    /** Opens the unit list and types a unit that is not listed. */
    private void typeUnit(Activity unit, String name) {
        click(unit, R.id.et_unity);
        // Waits for the unit dialog, then types a name into its free-text field and confirms it.
        assertTrue(app.runUntil(8000, () -> app.dialog() != null));
        ((EditText) app.dialog().findViewById(R.id.et_input_list_input)).setText(name);
        app.dialog().findViewById(R.id.tv_input_list_input_confirm).performClick();
    }

    @Test
    public void nameAndIdNumberRules() {
        signIn(ID, "ylxue2024");
        EditNameActivity name = app.launch(EditNameActivity.class, intent(EditNameActivity.class));
        // Empty input and non-Chinese input each produce their own toast, and neither changes the
        // record, as checked at the end.
        submitExpecting(name, R.id.et_name, "", "请输入信息！");
        submitExpecting(name, R.id.et_name, "Zhang Ming", "请输入中文！");
        EditCardActivity card = app.launch(EditCardActivity.class, intent(EditCardActivity.class));
        // A 14-character number fails the 18-character format rule before any request is sent.
        submitExpecting(card, R.id.et_card, "11010119900307", "请输入18位由字母或者数字组成的账号");
        // The backend refuses a number already used by another user.
        submitExpecting(card, R.id.et_card, "110101198805056789", "修改失败"); // another user's ID number
        assertEquals("张明", user().get("s_realname").getAsString());
        assertEquals(ID, backend.user("1001").get("s_idnumber").getAsString());
    }

    @Test
    public void unitAndChoiceRules() { // typed unit, major, job-title grade, enforcement certificate number
        signIn(ID, "ylxue2024");
        EditUnityActivity unit = app.launch(EditUnityActivity.class, intent(EditUnityActivity.class));
        click(unit, R.id.btn_makesure);
        app.toastIs("请选择单位！");
        typeUnit(unit, "ab12社区");
        app.toastIs("请输入最少4个中文且字母或数字不能超过5个");
        // Builds 61 copies of one Chinese character. That is one over the 60-character limit, so
        // the length toast is expected.
        typeUnit(unit, new String(new char[61]).replace('\0', '院'));
        app.toastIs("输入的单位名称长度过长(不可大于60个字符)");
        // A unit typed by hand is accepted as text and is saved with unit id 0.
        typeUnit(unit, "东城区社区卫生服务中心");
        assertEquals("东城区社区卫生服务中心", ((TextView) unit.findViewById(R.id.et_unity)).getText().toString());
        click(unit, R.id.btn_makesure);
        app.toastIs("信息修改成功！");
        assertEquals("东城区社区卫生服务中心", user().get("s_unitsName").getAsString());
        assertEquals(0, user().get("i_unitsid").getAsInt());

        EditStudentIdActivity major = app.launch(EditStudentIdActivity.class, intent(EditStudentIdActivity.class));
        click(major, R.id.btn_makesure);
        app.toastIs("请选择您的专业！");
        EditMajorGradActivity grade = app.launch(EditMajorGradActivity.class, intent(EditMajorGradActivity.class).putExtra("majorGrad", 0));
        click(grade, R.id.btn_makesure);
        app.toastIs("请先选择职称等级！");
        EditZfCodeActivity zf = app.launch(EditZfCodeActivity.class, intent(EditZfCodeActivity.class).putExtra("zfnumberValues", ""));
        // Both values fail the 11–15 letters-or-digits rule: the first is too short, the second
        // contains hyphens.
        submitExpecting(zf, R.id.zf_number, "BJ2024", "执法证书编号有误（11-15位字母或数字组合）");
        submitExpecting(zf, R.id.zf_number, "BJ-2024-000123", "执法证书编号有误（11-15位字母或数字组合）");
        assertEquals(1, user().get("i_majorId").getAsInt());
        assertEquals(2, user().get("i_majorgrade").getAsInt());
        // A missing enforcement number field counts as empty, so the check holds whether the field
        // is absent or blank.
        assertEquals("", user().get("s_enforcementNo") == null ? "" : user().get("s_enforcementNo").getAsString());
    }

    @Test
    public void phoneNumberRules() {
        signIn(ID, "ylxue2024");
        EditPhoneActivity a = app.launch(EditPhoneActivity.class, intent(EditPhoneActivity.class));
        app.type(a, R.id.et_phoneNumber, "1380013");
        click(a, R.id.btn_sendCode);
        app.toastIs("请输入正确的手机号");
        // This number belongs to another user, so the code request is refused.
        app.type(a, R.id.et_phoneNumber, "13900139000"); // another user's phone
        click(a, R.id.btn_sendCode);
        app.toastIs("手机号已经被绑定");
        app.type(a, R.id.et_phoneNumber, "13700137000");
        click(a, R.id.btn_sendCode);
        app.toastIs("发送成功");
        submitExpecting(a, R.id.et_code, "", "验证码不能为空");
        // Picks a code that differs from the sent one. If the backend sent "000000" the test uses
        // "111111", otherwise "000000", so the code never matches.
        String wrong = "000000".equals(backend.lastSmsCode("13700137000")) ? "111111" : "000000";
        submitExpecting(a, R.id.et_code, wrong, "输入的验证码有误！");
        assertEquals("13800138000", user().get("s_mobile").getAsString());
    }

    @Test
    public void loginPasswordRules() {
        signIn(ID, "ylxue2024");
        String before = user().get("s_loginpwd").getAsString();
        ChangeLoginPswActivity a = app.launch(ChangeLoginPswActivity.class, intent(ChangeLoginPswActivity.class));
        // Each row holds old password, new password, repeat and expected toast. Every case fails
        // before saving, so the stored password stays unchanged.
        String[][] cases = {
                {"ylxue2025", "Study2026ok", "Study2026ok", "请输入正确的旧密码！"},
                {"ylxue2024", "071234", "071234", "不可使用身份证号后六位作为密码"},
                {"ylxue2024", "abc1234", "abc1234", "密码须为8-20位字母和数字的组合"}, // ylxue0000001: at least 8
                {"ylxue2024", "Study2026ok", "Study2026no", "两次密码不同，请重新输入！"},
                {"ylxue2024", "ylxue2024", "ylxue2024", "新密码不能和旧密码一致！"}};
        for (String[] c : cases) {
            app.type(a, R.id.et_password, c[0]);
            app.type(a, R.id.et_login_password, c[1]);
            app.type(a, R.id.et_reLogin_password, c[2]);
            click(a, R.id.btn_makesure);
            app.toastIs(c[3]);
        }
        // The stored password hash must equal the value read before the cases ran.
        assertEquals(before, user().get("s_loginpwd").getAsString());

        // other customers: at least 6, plain MD5
        signIn("110101199202021235", "qianqi2024");
        ChangeLoginPswActivity other = app.launch(ChangeLoginPswActivity.class, intent(ChangeLoginPswActivity.class));
        app.type(other, R.id.et_password, "qianqi2024");
        app.type(other, R.id.et_login_password, "abc1234");
        app.type(other, R.id.et_reLogin_password, "abc1234");
        click(other, R.id.btn_makesure);
        app.toastIs("修改密码成功");
        // For this user a 7-character password is accepted and stored as plain `md5`, not as
        // `md5Default` used for the main user.
        assertEquals(Md5Utils.md5("abc1234"), backend.user("110101199202021235").get("s_loginpwd").getAsString());
    }
}
