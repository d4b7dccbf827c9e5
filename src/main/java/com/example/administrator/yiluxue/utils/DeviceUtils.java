/*
 * Builds a request signature by SM4-encrypting "prefix&model&unix-seconds" and returning the
 * ciphertext as hex, or an empty string if encryption fails.
 */
package com.example.administrator.yiluxue.utils;

import android.os.Build;

import com.example.administrator.yiluxue.constant.AppConfig2;

public class DeviceUtils {
    public static String getDeviceModel() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            model = "获取型号失败";
        }
        return model;
    }

    public static String buildSignature() {
        String tradeSecret = "";
        try {
            String md5Key = "YOUR_SM4_KEY";

            // The timestamp is whole seconds since the epoch and SM4 here runs in ECB mode, so two
            // signatures made in the same second on the same device are identical.
            tradeSecret = Sm4Utils.encryptSm4(
                    md5Key,
                    AppConfig2.signPrefix + "&" + getDeviceModel() + "&" + String.valueOf((System.currentTimeMillis() / 1000))
            );

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError("签名值失败");
        }
        return tradeSecret;
    }

}
