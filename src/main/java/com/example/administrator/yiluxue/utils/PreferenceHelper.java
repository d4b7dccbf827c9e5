/*
 * Wraps one private SharedPreferences file, named after the package plus "_preference", for string
 * and boolean values. The singleton is created once with double-checked locking, and later Context
 * arguments are ignored. Writes and removals use commit, which writes synchronously, while clear2
 * uses apply, which returns before the cleared state reaches disk.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    private SharedPreferences preferences;
    private String prefName;

    private PreferenceHelper(Context context) {
        // Example: package com.a.b gives the file name com.a.b_preference.
        prefName = context.getPackageName() + "_preference";
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        // value must not be null, because it is unboxed to a boolean here; getBoolean unboxes its
        // default the same way.
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void clear2() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
