// Stand-in for the 7moor IM SDK's RequestUrl (com.moor.imkf.requesturl), written from this app's calls; not the maker's code.
// The customer-service chat is not rebuilt: no server is contacted, so the server choice has no effect.
package com.moor.imkf.requesturl;

/**
 * 7moor 服务器地址选择（替身不连接服务器）
 */
public class RequestUrl {

    /** 腾讯云节点 */
    public static final int Tencent_REQUEST = 2;

    /** 选择服务器节点（替身不连接服务器，不起作用） */
    public static void setRequestBasic(int requestBasic) {
    }
}
