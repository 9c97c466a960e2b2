package com.bradaza.gcframework.utils;

/**
 * The open id that the base package mode gives a test user: the same name always gets the same id.
 */
public class OpenIdUtil {

    public static String encode(String name) {
        // The MD5 hex of the name, so every id is 32 characters.
        return HashUtil.hash(name);
    }
}
