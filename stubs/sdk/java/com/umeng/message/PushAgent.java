// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), written from this app's calls; not the maker's code.
// Push is not rebuilt: nothing is registered, recorded or sent.
package com.umeng.message;

import android.content.Context;

/**
 * 友盟推送（替身：不注册、不统计）
 */
public class PushAgent {

    private static PushAgent sInstance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    /** 推送的应用启动统计（替身不统计） */
    public void onAppStart() {
    }
}
