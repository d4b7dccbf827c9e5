// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), written from this app's calls; not the maker's code.
// Analytics are not rebuilt: nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟页面 / 会话统计（替身：不记录、不上报）
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** 结束进程前保存统计数据（替身没有数据） */
    public static void onKillProcess(Context context) {
    }
}
