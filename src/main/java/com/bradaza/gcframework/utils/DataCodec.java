package com.bradaza.gcframework.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding of request and response bodies and of stored config: AES-128/CBC with a
 * key derived from the given text (the first 16 bytes of its SHA-256), a random IV in front of
 * the cipher text, and the whole written as Base64 text.
 */
public class DataCodec {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * @return the encoded text's bytes (ASCII), so they survive new String(bytes)
     */
    public static byte[] encrypt(String key, String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call, so the same plain text encodes differently every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
            // Layout is 16 IV bytes, then the cipher text. A 5-byte plain text pads to 16, so 32
            // bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encode(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the plain text, or null when the text is not this encoding under this key
     */
    public static String decode(String key, String text) {
        try {
            // trim drops whitespace around the text, such as a trailing newline.
            byte[] in = Base64.decode(text.trim(), Base64.NO_WRAP);
            // A valid text holds the IV plus at least one 16-byte block; 16 bytes or fewer cannot.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        // Only the first 16 of the 32 digest bytes are used, which gives an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
