package com.example.administrator.yiluxue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.example.administrator.yiluxue.backend.StandInBackend;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import org.xutils.DbManager;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Base of the jobs' tests: the app under Robolectric, against the stand-in backend (fresh data each test).
 * Conscrypt is off so that the JVM's own TLS talks to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    /**
     * Started once per test class and shared by its tests. reset() gives each test the backend's
     * initial data.
     */
    protected static StandInBackend backend;
    protected AppDriver app;

    @BeforeClass
    public static void startBackend() {
        backend = StandInBackend.start();
    }

    @Before
    public void freshApp() throws Exception {
        backend.reset();
        // singletons that hold the previous test's Application
        for (Class<?> c : new Class<?>[]{PreferenceHelper.class, AppManager.class, ActivityStack.class}) {
            // Each listed class must keep its singleton in a static field named "instance", or
            // setup fails here.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppDriver.clearClickGuard(); // static, would outlive the previous test
        // FileProvider keeps the folders of the first test that used it, each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // xUtils keeps the database open across tests: start, as a fresh install, with no local downloads or records
        DbManager db = x.getDb(((MyApplication) context()).getDbConfig());
        db.delete(TaskList.class);
        db.delete(MediarList.class);
        // Job tests print nothing. AppStartTest makes its own printing driver.
        app = new AppDriver(false);
    }

    protected Application context() {
        return RuntimeEnvironment.getApplication();
    }

    protected Intent intent(Class<?> screen) {
        return new Intent(context(), screen);
    }

    /** The session a log-in leaves (LogInActivity.saveLoginInfo), for the user with this ID number, phone or uid. */
    protected JsonObject signIn(String account, String password) {
        JsonObject user = backend.user(account);
        AppPreferences.setProtocolShown(context());
        AppPreferences.setFirstStartDone(context());
        PreferenceHelper prefs = PreferenceHelper.getInstance(context());
        prefs.putString("uid", user.get("i_id").getAsString());
        prefs.putString("userName", user.get("s_realname").getAsString());
        prefs.putString("loginStr", user.toString());
        prefs.putString("userCard", user.get("s_idnumber").getAsString());
        prefs.putString("passWord", password);
        return user;
    }

    /** The backend's order with this code. */
    protected JsonObject order(String code) {
        // Reads the backend's data under its monitor, like the other readers of it.
        synchronized (backend) {
            for (JsonElement e : backend.data().getAsJsonArray("orders")) {
                if (code.equals(e.getAsJsonObject().get("s_code").getAsString())) return e.getAsJsonObject();
            }
        }
        // Null when no order has this code.
        return null;
    }

    /** The backend's most recently created order. */
    protected JsonObject newestOrder() {
        synchronized (backend) {
            JsonArray a = backend.data().getAsJsonArray("orders");
            // The last entry is taken as the newest. This throws if the backend has no orders.
            return a.get(a.size() - 1).getAsJsonObject();
        }
    }
}
