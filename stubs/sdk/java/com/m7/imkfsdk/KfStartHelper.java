// Stand-in for the 7moor customer-service SDK's KfStartHelper (com.m7.imkfsdk), written from this app's calls; not the maker's code.
// The chat is not rebuilt: initSdkChat opens a plain stand-in chat screen (com.m7.imkfsdk.chat.ChatActivity).
package com.m7.imkfsdk;

import android.app.Activity;
import android.content.Intent;

import com.m7.imkfsdk.chat.ChatActivity;

import java.lang.ref.WeakReference;

/**
 * 在线客服入口（替身：打开占位的会话页面，不连接客服系统）
 */
public class KfStartHelper {

    private static KfStartHelper sInstance;

    private WeakReference<Activity> mActivity;

    private KfStartHelper() {
    }

    public static synchronized KfStartHelper getInstance() {
        if (sInstance == null) {
            sInstance = new KfStartHelper();
        }
        return sInstance;
    }

    /** 设置从哪个 Activity 打开会话页面 */
    public void setHelper(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /** 打开会话页面 */
    public void initSdkChat(String accessId, String userName, String userId) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            throw new IllegalStateException("请先调用 setHelper(activity)");
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_USER_NAME, userName);
        intent.putExtra(ChatActivity.EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }
}
