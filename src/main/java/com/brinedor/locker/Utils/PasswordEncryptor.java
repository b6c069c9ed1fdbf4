/*
 * Takes the first 16 bytes of the SHA-256 digest of the key string as an AES-128 key. It encrypts
 * the UTF-8 bytes of the text in ECB mode with PKCS5 padding and returns Base64. With no IV or
 * salt the output depends only on key and text, which makes comparison possible. Any failure is
 * rethrown as IllegalStateException.
 */
package com.brinedor.locker.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password with AES under a key string. The same key and text always give the same
 * Base64 output, so a stored password can be checked by encrypting the candidate again.
 */
public class PasswordEncryptor {

    public static String encrypt(String key, String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            // Only digest bytes 0..15 are used, giving a 128-bit key.
            SecretKeySpec spec = new SecretKeySpec(digest, 0, 16, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, spec);
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT ends with a newline, so stored and fresh values match only if neither
            // is trimmed.
            return Base64.encodeToString(out, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
