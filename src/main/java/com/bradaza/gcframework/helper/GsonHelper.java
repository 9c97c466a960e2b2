/*
 * One Gson, built at class load and shared by all callers; Gson is thread-safe.
 */
package com.bradaza.gcframework.helper;

import com.google.gson.Gson;

/**
 * The framework's shared Gson.
 */
public class GsonHelper {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
