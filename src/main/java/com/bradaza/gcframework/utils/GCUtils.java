package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.content.Context;

import com.bradaza.gcframework.global.GCGlobalConfig;

/**
 * The application context: the one of the game Activity that the SDK was given, or, before one
 * was given (the base package mode never gives one), the process's application.
 */
public class GCUtils {

    public static Context getContext() {
        Activity activity = GCGlobalConfig.getInstance().getActivityContext();
        if (activity != null) {
            // The application context, so whoever keeps it does not keep the Activity alive.
            return activity.getApplicationContext();
        }
        try {
            // Reflection on a hidden platform class; null when it cannot be reached.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
