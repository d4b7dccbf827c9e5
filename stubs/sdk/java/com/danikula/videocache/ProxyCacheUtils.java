// Stand-in for AndroidVideoCache's ProxyCacheUtils (com.danikula.videocache, 2.7.1), written from this app's calls; not the maker's code.
package com.danikula.videocache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存用的小工具
 */
public class ProxyCacheUtils {

    /** 字符串（平台默认编码的字节）的 MD5，小写十六进制 */
    public static String computeMD5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digestBytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
