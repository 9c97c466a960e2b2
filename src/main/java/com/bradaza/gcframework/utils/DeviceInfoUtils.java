/*
 * Reads device facts each time a method is called: the Android id through GCUtils' context, and
 * the others straight from Build.
 */
package com.bradaza.gcframework.utils;

import android.os.Build;
import android.provider.Settings;

/**
 * Device facts sent with reports.
 */
public class DeviceInfoUtils {

    public static String getAndroidId() {
        return Settings.Secure.getString(GCUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        // Brand and model as one text, split by a single space.
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
