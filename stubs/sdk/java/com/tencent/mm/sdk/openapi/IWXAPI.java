// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi, old libammsdk), written from this app's calls; not the maker's code.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 微信开放接口
 */
public interface IWXAPI {

    /** 向微信注册应用 */
    boolean registerApp(String appId);

    /** 把请求发给微信 */
    boolean sendReq(BaseReq req);
}
