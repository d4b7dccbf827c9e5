/*
 * Names a cache file after the MD5 hash of its full URL, keeping the URL's extension when a short
 * one follows the last slash.
 */
package com.danikula.videocache.r;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;

/**
 * 由URL生成的名称加扩展名 如 name.mp3
 */

public class f implements com.danikula.videocache.file.FileNameGenerator {
    /**
     * Needs a dot after the last slash with at most four characters after it: "/v.mp4" gives
     * "mp4", "/v.html5" gives an empty string.
     */
    private String b(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');

        String extension = "";

        // 点在斜线之后，且点后面的扩展名不超过4个字符
        if (dotIndex != -1 && dotIndex > slashIndex && (dotIndex + 2 + 4) > url.length()) {
            // 取点后面一个字符开始到结尾
            extension = url.substring(dotIndex + 1, url.length());
        }

        return extension;
    }

    @Override
    public String generate(String url) {
        String extension = b(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return !TextUtils.isEmpty(extension) ? name + "." + extension : name;
    }
}
