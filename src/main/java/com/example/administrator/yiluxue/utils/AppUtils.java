/*
 * Reads this app's version from the package manager and opens another app or, failing that, a URL.
 * openAppOrUrl asks isAppInstalled, which scans every installed package name, then either builds a
 * launcher intent for that package in launchApp or sends an ACTION_VIEW intent for the URL in
 * openUrl. Both version getters swallow a failed lookup and fall back to 0 or an empty string.
 */
package com.example.administrator.yiluxue.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static void launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return;
        // getLaunchIntentForPackage is used only to learn the launcher activity's class name; a
        // fresh MAIN/LAUNCHER intent is then built around that class.
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(packageName);
        PriceFormatter.checkNotNull(intent);
        ComponentName cn = intent.getComponent();
        PriceFormatter.checkNotNull(cn);
        String className = cn.getClassName();
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_MAIN);
        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a non-Activity context start the activity, and together with
        // RESET_TASK_IF_NEEDED the app is launched the way the home screen would launch it.
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent2.setComponent(new ComponentName(packageName, className));
        context.startActivity(intent2);
    }

    public static boolean isAppInstalled(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName))
            return false;
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Matching ignores case, so "Com.X" and "com.x" count as the same package.
                if (pn.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return;
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    /**
     * 如果该app已安装就打开它，否则就跳转到它下载url
     *
     * @param packageName 包名
     * @param url         下载地址
     */
    public static void openAppOrUrl(Context context, String packageName, String url) {
        // A null context makes the call do nothing; an empty packageName counts as not installed,
        // so the URL is opened instead, and an empty URL is skipped as well.
        if (context == null) {
            return;
        }
        if (isAppInstalled(context, packageName)) {
            launchApp(context, packageName);
        } else {
            openUrl(context, url);
        }
    }

}
