package com.example.administrator.yiluxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.example.administrator.yiluxue.ui.GuiderActivity;
import com.example.administrator.yiluxue.ui.HomeActivity;
import com.example.administrator.yiluxue.ui.LogInActivity;
import com.example.administrator.yiluxue.ui.SplashActivity;
import com.example.administrator.yiluxue.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, from the launcher: splash, privacy agreement, guide pages, log-in; with saved credentials the
 * splash logs in through the backend and opens the home screen. Run alone, it prints each screen it passes:
 * {@code mvn -B test -Dtest=AppStartTest}.
 */
public class AppStartTest extends AppTest {

    /**
     * An explicit intent to the splash screen, the way the launcher starts the app.
     */
    private static Activity launcher(AppDriver app) {
        return app.launch(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void firstStartShowsAgreementThenGuideThenLogIn() {
        AppDriver app = new AppDriver(true);
        launcher(app);
        // Fresh preferences each test: with neither the agreement nor the first start recorded,
        // the agreement dialog comes first.
        assertNotNull("privacy agreement", app.dialog());
        app.find("确定").performClick();
        assertEquals(GuiderActivity.class, app.followNextScreen(6000).getClass());
        app.find("跳过").performClick();
        assertEquals(LogInActivity.class, app.followNextScreen(3000).getClass());
    }

    @Test
    public void startWithSavedCredentialsLogsInAndOpensHome() {
        // signIn records the agreement as shown and the first start as done, so no dialog or guide
        // appears. Clearing uid afterwards means the "1001" checked below can only come from the
        // splash screen's own log-in.
        signIn("110101199003071234", "ylxue2024");
        PreferenceHelper.getInstance(context()).putString("uid", "");
        AppDriver app = new AppDriver(true);
        launcher(app);
        assertEquals(HomeActivity.class, app.followNextScreen(10000).getClass());
        assertEquals("1001", PreferenceHelper.getInstance(context()).getString("uid", ""));
    }
}
