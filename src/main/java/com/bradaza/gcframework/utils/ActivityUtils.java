package com.bradaza.gcframework.utils;

import android.app.Activity;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.global.GCGlobalConfig;

/**
 * Ends the game or its session.
 */
public class ActivityUtils {

    public static String getAppPackageName() {
        return GCUtils.getContext().getPackageName();
    }

    /**
     * Finishes the game Activity and ends the process.
     */
    public static void exitApp() {
        Activity activity = GCGlobalConfig.getInstance().getActivityContext();
        if (activity != null) {
            activity.finish();
        }
        // The process ends right after finish() is asked for, whether or not the Activity has
        // finished by then.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Closes the game after a forced logout.
     */
    public static void closeGame() {
        exitApp();
    }

    /**
     * Logs the user out at once and closes the game.
     */
    public static void logout() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            // The logout result is not waited for; closeGame runs as soon as this call returns.
            GcFramework.getInstance().sdkLogout(activity, "{}", new GCFrameworkCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailed(String msg) {
                }

                @Override
                public void onCancel(String msg) {
                }
            });
        }
        // Runs even without a live Activity, so the game still closes with no logout.
        closeGame();
    }
}
