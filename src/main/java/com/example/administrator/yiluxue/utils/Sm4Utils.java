/*
 * Encrypts text with the SM4 block cipher in ECB mode with PKCS5 padding through the Bouncy Castle
 * provider and returns the result as hex. encryptSm4 turns the key string into 32 hex digits with
 * normalizeKey and parses them into a 16-byte key. It then hands the key and the UTF-8 data to
 * processSm4Ecb, which gets an initialized cipher from getSm4Cipher.
 */
package com.example.administrator.yiluxue.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

public class Sm4Utils {
    static {
        // Registers Bouncy Castle under the name "BC" once, when the class loads, if no provider
        // of that name exists yet.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * @param transformation 加密类型，如 SM4/ECB/PKCS5Padding
     * @param mode           Cipher.ENCRYPT_MODE   Cipher.DECRYPT_MODE
     * @param key            密钥字节
     * @return 初始化后的 Cipher
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     */
    private static Cipher getSm4Cipher(String transformation, int mode, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Each call removes whatever provider is named BC and registers a fresh Bouncy Castle
        // instance, so the "BC" lookup below resolves to this library's provider.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        Cipher c = Cipher.getInstance(transformation, "BC");
        SecretKeySpec key2 = new SecretKeySpec(key, "SM4");
        // ECB takes no IV, so init needs only the mode and the key.
        c.init(mode, key2);
        return c;
    }

    //ECB加密
    public static String encryptSm4(String key, String plainData) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        key = normalizeKey(key);
        byte[] keyBytes = ByteUtils.fromHexString(key);
        byte[] data = plainData.getBytes("UTF-8");
        byte[] bt = processSm4Ecb(keyBytes, data);

        return ByteUtils.toHexString(bt);
    }

    public static byte[] processSm4Ecb(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = getSm4Cipher("SM4/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, key);
        // ECB with padding means equal plaintexts under one key give equal ciphertexts, and the
        // output is the input rounded up to the next 16 bytes: 20 bytes become 32, and 16 bytes
        // also become 32.
        byte[] bt = c.doFinal(data);
        return bt;
    }


    // 将密钥转为UTF-8字节的16进制串，不足32位补"a"，超过则截取前32位
    public static String normalizeKey(String key) {
        // Example: key "ab" is bytes 0x61 0x62, hex "6162", padded with 28 'a' characters to 32
        // digits; since 'a' is a hex digit, the result still parses to 16 bytes. A key of 16 or
        // more UTF-8 bytes keeps only its first 16 bytes.
        String normalizedKey = ByteUtils.toHexString(key.getBytes(StandardCharsets.UTF_8));
        if (normalizedKey.length() < 32) {
            StringBuilder normalizedKeyBuilder = new StringBuilder(normalizedKey);
            while (normalizedKeyBuilder.length() < 32) {
                normalizedKeyBuilder.append("a");
            }
            normalizedKey = normalizedKeyBuilder.toString();
        } else {
            normalizedKey = normalizedKey.substring(0, 32);
        }
        return normalizedKey;
    }
}
