// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase, old libammsdk), written from this app's calls; not the maker's code.
package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信的请求
 */
public abstract class BaseReq {

    /** 请求的唯一标识 */
    public String transaction;

    /** 请求类型 */
    public abstract int getType();

    /** 参数是否齐全 */
    public abstract boolean checkArgs();
}
