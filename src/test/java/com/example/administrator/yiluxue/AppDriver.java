package com.example.administrator.yiluxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the host's part: starts screens as the system would, runs the main looper and real time, reads what shows. */
public class AppDriver {
    public Activity current;
    /** The controller of the screen last started by launch (to pause, rotate or stop it as the system would). */
    public ActivityController<? extends Activity> controller;
    private final boolean print;

    public AppDriver(boolean print) {
        this.print = print;
    }

    public <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        this.controller = controller;
        current = controller.get();
        show();
        return controller.get();
    }

    /** Runs the main looper (and lets background threads work) until the condition holds or the time is up. */
    public boolean runUntil(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Runs the main looper for this long on Robolectric's clock (no real time passes). */
    public void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The app's anti-double-click time (PriceFormatter.isFastClick, static, on the device clock) back to none. */
    public static void clearClickGuard() {
        try {
            Field f = PriceFormatter.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap: xUtils drops a click (or item click) that follows the previous one within 300 ms (real time). */
    public void click(View v) {
        runUntil(350, () -> false);
        v.performClick();
    }

    /**
     * A tap a moment after the previous one, as a user's: xUtils' @Event guard (300 ms of real time) and the app's
     * double-click guard (PriceFormatter, 1 s on the device clock, whose Robolectric value starts near 0) let it through.
     */
    public void tapLater(View v) {
        runUntil(350, () -> false);
        clearClickGuard();
        idleFor(2000);
        v.performClick();
    }

    public void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types Enter in the field; Robolectric's getCurrentFocus() only knows what it is told. */
    public void pressEnter(EditText et) {
        et.requestFocus();
        shadowOf((Activity) et.getContext()).setCurrentFocus(et);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Types account and password in the log-in screen, ticks the agreement (or not) and taps 登录. */
    public void logIn(Activity a, String account, String password, boolean agree) {
        type(a, R.id.et_phone, account);
        type(a, R.id.et_password, password);
        ((CheckBox) a.findViewById(R.id.protocol_check_login)).setChecked(agree);
        tapLater(a.findViewById(R.id.btn_login));
    }

    /** Waits for the latest toast to be this text; fails showing the latest one. */
    public boolean toastIs(String text) {
        if (!runUntil(8000, () -> text.equals(ShadowToast.getTextOfLatestToast()))) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
        return true;
    }

    /** Waits for this toast among all shown (not only the latest). */
    public void expectToast(String text) {
        runUntil(10000, () -> ShadowToast.showedToast(text));
        assertTrue("latest toast: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }

    /** Waits for the list to hold n rows. */
    public boolean listFilled(ListView lv, int n) {
        return runUntil(8000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
    }

    /** A list row as its adapter makes it. */
    public View row(ListView lv, int pos) {
        return lv.getAdapter().getView(pos, null, lv);
    }

    /** A user's tap on a list row (xUtils drops item clicks within 300 ms too). */
    public void clickRow(ListView lv, int pos) {
        runUntil(350, () -> false);
        lv.performItemClick(row(lv, pos), pos, pos);
    }

    public String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the screen in front to start another one, and brings that one up. */
    public Activity followNextScreen(long timeoutMs) {
        final Intent[] next = new Intent[1];
        runUntil(timeoutMs, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (next[0] == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The visible texts of the dialog in front, else of the current screen. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Dialog d = dialog();
        collect(d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView(), out);
        return out;
    }

    public void show() {
        if (print) {
            Dialog d = dialog();
            System.out.println("[screen] " + current.getClass().getSimpleName()
                    + (d != null ? " + dialog " + d.getClass().getSimpleName() : "") + " " + texts());
        }
    }

    public View find(String text) {
        Dialog d = dialog();
        return findText(d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
