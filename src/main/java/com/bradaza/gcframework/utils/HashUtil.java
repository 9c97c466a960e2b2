package com.bradaza.gcframework.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as hex text, for the request sign and the session ids.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            // String.valueOf makes null hash as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps negative bytes to two digits, so -1 gives ff; 32 hex characters
                // in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
