/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64; both directions must use the same key string.
 */
package com.example.administrator.yiluxue.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密，密文为 Base64 文本
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        // Padding fills whole 8-byte blocks: 5 UTF-8 bytes become 8 cipher bytes, which is 12
        // Base64 characters, and exactly 8 bytes become 16.
        byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        // DEFAULT decoding also accepts Base64 that contains line breaks, not only the NO_WRAP
        // form that encrypt produces.
        byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // DES 密钥取 key 的前 8 个字节
    private static SecretKey secretKey(String key) throws Exception {
        // DESKeySpec throws InvalidKeyException when the key has fewer than 8 UTF-8 bytes.
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(spec);
    }
}
