/*
 * Heuristic URL-encoding check: a %XX hex escape, or a plus sign in a string with no spaces,
 * counts as encoded.
 */
package com.example.administrator.yiluxue.http;

import java.util.regex.Pattern;

/**
 * 判断请求体是否经过 URL 编码（便于日志解码显示）
 */
public class UrlCodec {
    private static final Pattern ESCAPE = Pattern.compile("%[0-9a-fA-F]{2}");

    public static boolean isEncoded(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        if (ESCAPE.matcher(s).find()) {
            return true;
        }
        // For example "a+b" counts as encoded, but "a+b c" does not.
        return s.indexOf('+') >= 0 && s.indexOf(' ') < 0;
    }
}
