// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi, old libammsdk), written from this app's calls; not the maker's code.
// Requests are accepted, nothing is sent to WeChat and no payment happens (no result ever comes back).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 创建 IWXAPI（替身：接受注册和参数齐全的请求，不打开微信，不付款）
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return req != null && req.checkArgs();
            }
        };
    }
}
