// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk), written from this app's calls; not the maker's code.
// Analytics are not rebuilt: nothing is recorded or sent.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟配置（替身：不记录、不上报）
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** 预初始化（替身：什么也不做） */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /** 正式初始化（替身：什么也不做） */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** 友盟日志开关（替身没有日志） */
    public static void setLogEnabled(boolean enabled) {
    }
}
