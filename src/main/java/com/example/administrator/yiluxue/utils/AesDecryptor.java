/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, taking the key and IV as UTF-8
 * strings and returning the plaintext decoded as UTF-8.
 */
package com.example.administrator.yiluxue.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    public static String decryptAes(String aesKey, String ivString, String ciphertext)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key and IV are the raw UTF-8 bytes of their strings, so the key must encode to 16,
        // 24 or 32 bytes and the IV to exactly 16 bytes, or init throws.
        SecretKeySpec key = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(ivString.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // A wrong key or altered ciphertext usually surfaces here as a BadPaddingException.
        byte[] decryptedData = cipher.doFinal(Base64.decode(ciphertext, Base64.DEFAULT));
        return new String(decryptedData, "UTF-8");
    }
}
