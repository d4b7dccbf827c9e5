/*
 * Keeps two one-shot flags in the private "appSpConfig" preferences file. Both read as true until
 * their setter writes false, so callers see true only until the first-start or protocol step is
 * marked done.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("appSpConfig", Context.MODE_PRIVATE);
    }

    /**
     * 是否第一次启动
     */
    public static boolean isFirstStart(Context context) {
        return getPreferences(context).getBoolean("isFirstStart", true);
    }

    public static boolean isShowProtocol(Context context) {
        return getPreferences(context).getBoolean("isShowProtocol", true);
    }

    public static void setProtocolShown(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("isShowProtocol", false);
        // commit writes synchronously, so the flag is on disk before the caller continues.
        editor.commit();
    }

    /**
     * 设置第一次启动完成
     */
    public static void setFirstStartDone(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("isFirstStart", false);
        editor.commit();
    }
}
