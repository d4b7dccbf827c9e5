/*
 * Reports the device's current connectivity as -1, 0 or 1, based on the active network that the
 * system ConnectivityManager returns.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 当前网络类型：-1 无网络，0 移动网络，1 WiFi
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected network that isn't WiFi falls through to 0, not only cellular ones.
        return 0;
    }
}
