/*
 * Robolectric tests that drive the log-in screen through the shared `app` helper and check what
 * the user sees (toasts, dialogs, the next screen) against the fake `backend`, which records every
 * request and holds the seeded users. Each test except the last enters through `openLogIn`, which
 * writes the start-up preferences, launches `LogInActivity` and waits for its version request. A
 * successful log-in is judged by the `uid` and `passWord` entries that `PreferenceHelper` holds
 * afterwards; every refused attempt must leave `uid` empty.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.FindPassWord1Activity;
import com.example.administrator.yiluxue.ui.HomeActivity;
import com.example.administrator.yiluxue.ui.LogInActivity;
import com.example.administrator.yiluxue.ui.PrivacyProtocolActivity;
import com.example.administrator.yiluxue.ui.UpdateApkService;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.view.ProtocolSpan;
import com.google.gson.JsonObject;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Log-in screen jobs: agreement page, log-in and its rules, update check, single-device log-in. */
public class LogInJobsTest extends AppTest {

    /** The log-in screen as the splash/guide opens it (agreement accepted, guide seen). */
    private LogInActivity openLogIn() {
        // Both preferences are written before the launch, so they are already in place when the
        // activity starts.
        AppPreferences.setProtocolShown(context());
        AppPreferences.setFirstStartDone(context());
        LogInActivity a = app.launch(LogInActivity.class, intent(LogInActivity.class));
        // The result of this wait is not checked. It only makes sure the version request has been
        // sent before the test goes on, and it costs at most 5000 ms if that request never
        // appears.
        app.runUntil(5000, () -> backend.requests().stream().anyMatch(r -> r.endsWith("/APPVersions/GetListByWhere")));
        return a;
    }

    @Test
    public void readUserAgreementFromLogIn() {
        LogInActivity a = openLogIn();
        TextView protocol = a.findViewById(R.id.tv_login_protocol);
        Spanned text = (Spanned) protocol.getText();
        // `spans[0]` is the first `ProtocolSpan` in the text. Calling its `onClick` directly has
        // the same effect as a tap, without finding where the span sits on screen.
        ProtocolSpan[] spans = text.getSpans(0, text.length(), ProtocolSpan.class);
        spans[0].onClick(protocol); // 《用户协议》
        Activity page = app.followNextScreen(3000);
        assertEquals(PrivacyProtocolActivity.class, page.getClass());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The WebView shadow reports the URL the page last asked to load. Only the prefix up to
        // `companyname=` is checked, so the value that follows is left open.
        String url = shadowOf((WebView) page.findViewById(R.id.privacyprotocol_mWeb)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.learning-site.example/Home/Agreement?type=1&companyname="));
    }

    @Test
    public void logInWithIdNumberOpensHome() throws Exception {
        LogInActivity a = openLogIn();
        app.logIn(a, "110101199003071234", "ylxue2024", true);
        assertTrue(app.toastIs("登录成功！"));
        assertEquals(HomeActivity.class, app.followNextScreen(3000).getClass());
        PreferenceHelper prefs = PreferenceHelper.getInstance(context());
        assertEquals("1001", prefs.getString("uid", ""));
        assertEquals("ylxue2024", prefs.getString("passWord", ""));
        // Logged requests read "METHOD host/path", with no scheme.
        assertTrue(backend.requests().contains("POST newapi.learnsite.example/api/UsersInfo/UsersLoginMdfAPP"));
    }

    // log-in rules: form checks, wrong password, frozen account
    @Test
    public void logInRefusesBadInputWrongPasswordAndFrozenAccount() throws Exception {
        // All five attempts reuse one screen, and each changes one input to hit one rule. The
        // final `uid` check proves that none of them, including the frozen account, stored a user.
        LogInActivity a = openLogIn();
        app.logIn(a, "", "", true);
        assertTrue(app.toastIs("请输入正确的账号密码"));
        app.logIn(a, "110101199003071234", "ylxue2024", false);
        assertTrue(app.toastIs("请先勾选同意《用户协议》、《隐私政策》"));
        // A five-digit account fails the account-format check before any password check.
        app.logIn(a, "12345", "ylxue2024", true);
        assertTrue(app.toastIs("请输入正确的手机号或者身份证号码"));
        app.logIn(a, "13800138000", "wrong2024", true);
        assertTrue(app.toastIs("您输入的密码有误！"));
        app.logIn(a, "130102198001011238", "zhaoliu2024", true);
        // The toast is compared exactly, so the trailing character has to match as well.
        assertTrue(app.toastIs("登录失败,此账号已被冻结！0"));
        assertEquals("", PreferenceHelper.getInstance(context()).getString("uid", ""));
    }

    // weak password -> forced reset (another way into the password reset)
    @Test
    public void weakPasswordAsksForResetAndOpensResetPage() throws Exception {
        JsonObject u = backend.user("110101199003071234");
        synchronized (backend) {
            u.addProperty("s_loginpwd", Md5Utils.md5Default("071234")); // the last six of the ID number
        }
        LogInActivity a = openLogIn();
        app.logIn(a, "110101199003071234", "071234", true);
        // `runUntil` polls the condition for up to 6000 ms and returns whether it came true.
        // `find` looks a view up by its text.
        assertTrue(app.runUntil(6000, () -> app.find("重置密码") != null));
        assertTrue(app.texts().contains("您的登录密码安全等级较低，为保证您的账号安全，请您重新设置登录密码"));
        app.find("重置密码").performClick();
        Activity reset = app.followNextScreen(3000);
        assertEquals(FindPassWord1Activity.class, reset.getClass());
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv_title)).getText().toString());
        // The reset page arrives with the ID number in place and the field disabled, and with the
        // phone filled in. The test typed neither.
        EditText card = reset.findViewById(R.id.et_card);
        assertEquals("110101199003071234", card.getText().toString());
        assertFalse(card.isEnabled());
        assertEquals("13800138000", ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());
    }

    // SMS check at log-in for an ylxue0000001 user other than the test ID
    @Test
    public void logInOfUser1002NeedsTheSmsCode() throws Exception {
        LogInActivity a = openLogIn();
        app.logIn(a, "13900139000", "lisi2024", true);
        // Credentials alone are not enough for this user: a verification dialog appears and `uid`
        // stays empty until the SMS code is confirmed.
        assertTrue(app.runUntil(6000, () -> app.find("登录安全验证") != null));
        assertEquals("", PreferenceHelper.getInstance(context()).getString("uid", ""));
        app.find("获取验证码").performClick();
        // The code is read back from the backend's record of the last SMS it sent to that number,
        // and is then typed into the dialog.
        assertTrue(app.runUntil(6000, () -> backend.lastSmsCode("13900139000") != null));
        ((EditText) app.dialog().findViewById(R.id.et_phone_code_code)).setText(backend.lastSmsCode("13900139000"));
        app.dialog().findViewById(R.id.tv_phone_code_confirm).performClick();
        assertTrue(app.toastIs("登录成功！"));
        assertEquals(HomeActivity.class, app.followNextScreen(3000).getClass());
        assertEquals("1002", PreferenceHelper.getInstance(context()).getString("uid", ""));
    }

    // log-in StatusCode 101: account of another platform
    @Test
    public void logInOnWrongPlatformShowsDialogWithDownload() throws Exception {
        LogInActivity a = openLogIn();
        app.logIn(a, "110101198707071236", "sunba2024", true);
        // A StatusCode 101 reply shows a dialog instead of logging in, so `uid` stays empty.
        assertTrue(app.runUntil(6000, () -> app.find("登录平台错误:您的账号属于和田专技平台，请下载和田专技APP登录") != null));
        assertEquals("", PreferenceHelper.getInstance(context()).getString("uid", ""));
    }

    @Test
    public void updateCheckOffersNewVersionAndInstallsIt() throws Exception {
        synchronized (backend) {
            // Raising the served `VersionCode` to 2 makes the app offer an update.
            backend.data().getAsJsonObject("version").addProperty("VersionCode", "2");
        }
        // Storage permission, install permission, a mounted external store and its `StatFs`
        // figures (100000 blocks, 50000 free) are all set, so the download path meets no refusal.
        shadowOf(context()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        shadowOf(context().getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with free storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        // the system's part: binding UpdateApkService gives the service's binder
        UpdateApkService service = Robolectric.buildService(UpdateApkService.class).create().get();
        Intent bind = new Intent(context(), UpdateApkService.class).putExtra("url", "https://files.edu-app.example/apk/yiluxue-1.0.apk");
        // Robolectric does not start services on `bindService`. Registering this binder for the
        // `UpdateApkService` component makes a later bind deliver the binder of the service built
        // above.
        shadowOf(context()).setComponentNameAndServiceForBindService(new ComponentName(context(), UpdateApkService.class), service.onBind(bind));

        // Launching alone triggers the version check; the activity itself is not needed.
        openLogIn();
        assertTrue(app.runUntil(6000, () -> app.find("发 现 更 新") != null));
        assertTrue(app.texts().contains("1. 优化学习体验\n2. 修复已知问题"));
        app.find("更新").performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda store the intent. `getNextStartedActivity` hands
        // back each started intent once, so the first activity the app starts after the click must
        // be the installer.
        assertTrue(app.runUntil(10000, () -> (install[0] = shadowOf(context()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(backend.requests().contains("GET files.edu-app.example/apk/yiluxue-1.0.apk"));
    }

    @Test
    public void logInOnAnotherDeviceSendsHomeBackToLogIn() throws Exception {
        signIn("110101199202021235", "qianqi2024");
        app.launch(HomeActivity.class, intent(HomeActivity.class));
        // Waits for the app's own hub connection for user 1005 before a second client speaks for
        // that user.
        assertTrue(app.runUntil(10000, () -> backend.hubConnections("1005") == 1));

        HubConnection other = HubConnectionBuilder.create("https://message.service.example/hub").build();
        other.start().blockingAwait();
        // A separate hub client sends `SendLogin` for 1005. The app must react by leaving Home for
        // the log-in screen.
        other.send("SendLogin", "1005");
        Activity login = app.followNextScreen(10000);
        // The second client is stopped only after the screen change has been seen.
        other.stop().blockingAwait();
        assertEquals(LogInActivity.class, login.getClass());
        assertTrue(app.texts().contains("您的账户已在其他设备登录，请您核实！"));
        // The stored password is cleared, not just the screen swapped.
        assertEquals("", PreferenceHelper.getInstance(context()).getString("passWord", ""));
    }
}
