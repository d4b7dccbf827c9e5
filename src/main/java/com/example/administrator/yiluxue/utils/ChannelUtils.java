/*
 * Groups three small helpers: reading an application meta-data value, checking that a string holds
 * only ASCII letters and digits, and hiding the soft keyboard.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ChannelUtils {

    /**
     * 读取 application 下的 meta-data（如 UMENG_CHANNEL）
     */
    public static String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package, a missing meta-data bundle or a missing key all end in the empty
            // string; a value stored as a number, such as 123, comes back as "123" through
            // toString.
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否只由字母和数字组成
     */
    public static boolean isAlphanumeric(String s) {
        // Null and empty strings give false, because + needs at least one character; letters
        // outside A-Z, such as accented ones, also fail.
        return s != null && s.matches("[A-Za-z0-9]+");
    }

    /**
     * 隐藏软键盘
     */
    public static void a(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view supplies the window token, so the keyboard
            // can still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
