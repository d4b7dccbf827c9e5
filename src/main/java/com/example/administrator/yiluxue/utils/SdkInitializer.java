/*
 * Starts the UMConfigure statistics and push SDK in two steps: preInit runs before the user
 * accepts the privacy agreement, and init only after. Both steps pass the same app key and the
 * channel that ChannelUtils reads under UMENG_CHANNEL. init also passes the phone device type and
 * the push message secret.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 第三方 SDK 初始化：隐私协议同意前只做预初始化，同意后再正式初始化
 */
public class SdkInitializer {
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APPKEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /** 友盟预初始化（不采集设备信息） */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, UMENG_APP_KEY, ChannelUtils.getChannel(context, "UMENG_CHANNEL"));
    }

    /** 同意隐私协议后初始化友盟统计和推送 */
    public static void init(Context context) {
        UMConfigure.init(context, UMENG_APP_KEY, ChannelUtils.getChannel(context, "UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
    }
}
