/*
 * Hashes text with MD5 into 32 lowercase hex characters; the salted forms add the salt after the
 * content before hashing. If hashing throws, md5 logs and returns a fixed error text instead of a
 * hash.
 */
package com.example.administrator.yiluxue.utils;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 将字符串加密为MD5
     */
    public static String md5(String content) {

        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("md5");
            // 计算摘要
            byte[] mDigest = digest.digest(content.getBytes());
            digest.update(content.getBytes());

            // 将每一个byte转化为一个16进制数，拼接成一个32位的16进制数就是密文
            StringBuffer sb = new StringBuffer();

            // b & 0xff turns a signed byte such as -1 into 255, and single hex digits get a
            // leading 0, so 10 becomes "0a".
            for (byte b : mDigest) {
                // 负数转正数
                int number = b & 0xff;
                // 得到每一个16进制数
                String numstr = Integer.toHexString(number);

                if (numstr.length() == 1) {
                    sb.append("0");
                }
                sb.append(numstr);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.logLong("MD5加密出现错误");
        }
        return "MD5加密出现错误";
    }

    /**
     * 进行md5加密盐值
     */
    public static String md5Default(String content) {
        return md5WithSalt(content, "ylxue");
    }

    public static String md5WithSalt(String content, String salt) {
        return md5(content + salt);
    }
}
