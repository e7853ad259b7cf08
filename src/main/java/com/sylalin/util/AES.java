/*
 * encrypt and decrypt are inverses for the same key string. In decrypt, a null key, null or
 * non-Base64 text, data too short, a wrong key or altered bytes (which fail the GCM tag check) all
 * end as GeneralSecurityException.
 */
package com.sylalin.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用字符串密钥做 AES 加解密。密钥取该字符串 UTF-8 字节的 SHA-256 前 16 字节（AES-128），
 * AES/GCM/NoPadding，每次加密取随机的 12 字节 IV；密文为 IV 加上密文与校验标签，以 Base64(NO_WRAP) 表示。
 */
public class AES {
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static String encrypt(String key, String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on every call keeps GCM from reusing an IV under one key; it also makes the
        // same text encrypt differently each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The IV goes first, then the cipher output (text plus the 16-byte tag): 5 bytes of text
        // give 12 + 5 + 16 = 33 bytes, 44 Base64 characters.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws GeneralSecurityException {
        if (cipherText == null) {
            throw new GeneralSecurityException("no cipher text");
        }
        byte[] data;
        try {
            data = Base64.decode(cipherText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("cipher text is not Base64", e);
        }
        // Anything no longer than the IV has no cipher bytes to check.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) throws GeneralSecurityException {
        if (key == null) {
            throw new GeneralSecurityException("no key");
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 of the 32 digest bytes are kept, so the key is AES-128; the same key
        // string always gives the same key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
