/*
 * Writes debug and error lines to Android's Log under a fixed tag unless a tag is given; errors
 * log the throwable's text and its stack trace.
 */
package com.bradaza.xiaomi.utils;

import android.util.Log;

/**
 * Log of the Xiaomi channel code.
 */
public class GCChannelLogUtil {
    private static final String TAG = "GCChannel";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, e.toString(), e);
    }
}
