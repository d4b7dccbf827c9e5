/*
 * Covers the screens reached from Settings and the log-in page: about, help, feedback, customer
 * service, questionnaire, connectivity toasts and the in-app browser. Most tests launch a screen
 * directly, click a control, then follow the next screen or catch the intent it starts. Web
 * content is checked through page(), which reads the HTML last passed to loadDataWithBaseURL.
 */
package com.example.administrator.yiluxue.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTest;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.AboutUsActivity;
import com.example.administrator.yiluxue.ui.BrowserActivity;
import com.example.administrator.yiluxue.ui.FeedBackActivity;
import com.example.administrator.yiluxue.ui.Help2Activity;
import com.example.administrator.yiluxue.ui.HelpActivity;
import com.example.administrator.yiluxue.ui.HelpDetail2Activity;
import com.example.administrator.yiluxue.ui.HelpDetailActivity;
import com.example.administrator.yiluxue.ui.LogInActivity;
import com.example.administrator.yiluxue.ui.QserviceActivity;
import com.example.administrator.yiluxue.ui.QuestionnaireActivity;
import com.example.administrator.yiluxue.ui.SettingActivity;
import com.m7.imkfsdk.chat.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings' information rows and the app-wide helpers. */
public class InfoJobsTest extends AppTest {

    /**
     * The id number every test signs in with.
     */
    private static final String ID = "110101199003071234";

    private static String page(WebView w) {
        // Returns "" when nothing has been loaded yet, so the runUntil conditions can call
        // contains without a null check.
        return shadowOf(w).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutUs() { // Settings 关于我们 puts type "1"
        signIn(ID, "ylxue2024");
        AboutUsActivity a = app.launch(AboutUsActivity.class, intent(AboutUsActivity.class).putExtra("type", "1"));
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = a.findViewById(R.id.webView);
        // Waits up to 8000 for the about text to arrive from the backend and reach the WebView.
        assertTrue(app.runUntil(8000, () -> page(web).contains("易路学是面向专业技术人员的在线继续教育平台")));
    }

    @Test
    public void help() { // Settings 帮助 → 学习流程 (bundled images); orphan HelpActivity → helpusService list → detail HTML
        signIn(ID, "ylxue2024");
        SettingActivity settings = app.launch(SettingActivity.class, intent(SettingActivity.class));
        app.click(settings.findViewById(R.id.tv_help));
        Activity help2 = app.followNextScreen(3000);
        assertEquals(Help2Activity.class, help2.getClass());
        app.clickRow((ListView) help2.findViewById(R.id.my_listview), 0);
        Activity steps = app.followNextScreen(3000);
        assertEquals(HelpDetail2Activity.class, steps.getClass());
        // The learning-steps screen shows eight entries.
        assertEquals(8, ((RecyclerView) steps.findViewById(R.id.rv_help_center_list)).getAdapter().getItemCount());

        HelpActivity list = app.launch(HelpActivity.class, intent(HelpActivity.class)); // orphan: no extras read
        ListView lv = list.findViewById(R.id.my_listview);
        // Waits until the help list has an adapter with at least one row before clicking row 0.
        assertTrue(app.runUntil(8000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
        app.clickRow(lv, 0);
        Activity detail = app.followNextScreen(3000);
        assertEquals(HelpDetailActivity.class, detail.getClass());
        // The detail screen's HTML must hold the text of the first help entry.
        assertTrue(page(detail.findViewById(R.id.webView)).contains("选择培训班报名选课"));
    }

    @Test
    public void feedback() { // only a local check, no request
        signIn(ID, "ylxue2024");
        FeedBackActivity a = app.launch(FeedBackActivity.class, intent(FeedBackActivity.class));
        // Records the request count before submitting; an unchanged count afterwards shows that no
        // network call was made.
        int before = backend.requests().size();
        ((EditText) a.findViewById(R.id.et_feedback)).setText("视频加载有点慢");
        app.click(a.findViewById(R.id.txt_right));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // Both the toast and the finish are checked straight after the click, without waiting.
        assertTrue(a.isFinishing());
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void customerServiceFromLogIn() { // Login 联系客服 → Q服务 → 咨询 → customer-service chat (stand-in)
        signIn(ID, "ylxue2024");
        LogInActivity login = app.launch(LogInActivity.class, intent(LogInActivity.class));
        app.click(login.findViewById(R.id.contact_serviceq_tv));
        Activity q = app.followNextScreen(3000);
        assertEquals(QserviceActivity.class, q.getClass());
        app.click(q.findViewById(R.id.qservice_btn));
        // Read once, without polling, so the chat intent must be started during the click.
        Intent chat = shadowOf(q).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        String userId = chat.getStringExtra(ChatActivity.EXTRA_USER_ID);
        // The chat user id is four digits, and the display name is "用户" followed by that id.
        assertTrue(userId.matches("\\d{4}"));
        assertEquals("用户" + userId, chat.getStringExtra(ChatActivity.EXTRA_USER_NAME));
    }

    @Test
    public void questionnaire() { // orphan (Settings row only says 请期待): started directly, it reads no extras
        signIn(ID, "ylxue2024");
        QuestionnaireActivity a = app.launch(QuestionnaireActivity.class, intent(QuestionnaireActivity.class));
        // Waits until the options are rendered before choosing two of them.
        assertTrue(app.runUntil(8000, () -> app.find("不满意") != null));
        app.click(app.find("满意"));
        app.click(app.find("5小时以上"));
        app.click(a.findViewById(R.id.btn_commit));
        assertTrue(app.runUntil(8000, () -> "提交成功，感谢您的参与".equals(ShadowToast.getTextOfLatestToast())));
        String answers = backend.data().getAsJsonArray("questionnaireAnswers").toString();
        // Both chosen options must appear as Option entries in the answers the backend stored.
        assertTrue(answers, answers.contains("\"Option\":\"满意\"") && answers.contains("\"Option\":\"5小时以上\""));
    }

    @Test
    public void networkStateToasts() { // the system's CONNECTIVITY_CHANGE broadcast reaches the screen in front
        signIn(ID, "ylxue2024");
        app.launch(FeedBackActivity.class, intent(FeedBackActivity.class));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network reads as disconnected; the broadcast makes the front screen show
        // the disconnect toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.runUntil(2000, () -> "网络断开连接".equals(ShadowToast.getTextOfLatestToast())));
        // A connected Wi-Fi network with the same broadcast must switch the toast to the wireless
        // message.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.runUntil(2000, () -> "连接无线网".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void inAppBrowserForIcpPage() { // Settings ICP row → BrowserActivity.start(ctx, url)
        signIn(ID, "ylxue2024");
        SettingActivity settings = app.launch(SettingActivity.class, intent(SettingActivity.class));
        app.click(settings.findViewById(R.id.tv_setting_icp));
        Activity b = app.followNextScreen(3000);
        assertEquals(BrowserActivity.class, b.getClass());
        WebView web = b.findViewById(R.id.web_view_browser);
        // The browser must load exactly the URL the ICP row passes, with JavaScript turned on.
        assertEquals("https://beian.miit.gov.cn", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
