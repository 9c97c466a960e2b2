package com.bradaza.gcframework.utils;

import android.app.Activity;

import com.bradaza.gcframework.global.GCGlobalConfig;

/**
 * The Activity that dialogs are shown on: the game Activity that the SDK was last given, while it
 * is alive.
 */
public class ActivityTracker {

    /**
     * @return the game Activity, or null when there is none or it is finishing
     */
    public static Activity getTopActivity() {
        Activity activity = GCGlobalConfig.getInstance().getActivityContext();
        // A finishing Activity can no longer host a dialog, so it counts as none here.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }
}
