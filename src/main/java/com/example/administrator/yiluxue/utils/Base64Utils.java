/*
 * Encodes strings and byte arrays to single-line Base64 using Android's Base64 with NO_WRAP.
 */
package com.example.administrator.yiluxue.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

    /**
     * 字符串（UTF-8）转 Base64，不换行
     */
    public static String encoderBase64(String s) {
        // A null string gives an empty result; the byte[] overload has no such check.
        if (s == null) {
            return "";
        }
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 字节（如 JPEG 图片）转 Base64，不换行
     */
    public static String encoderBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
