package com.bradaza.gcframework.utils;

import android.content.Context;

import com.bradaza.gcframework.global.GCGlobalConfig;

/**
 * The application context, taken from the game Activity that the SDK was given.
 */
public class GCUtils {

    public static Context getContext() {
        return GCGlobalConfig.getInstance().getActivityContext().getApplicationContext();
    }
}
