/*
 * Static front to TimeDetectionNotifier: both calls forward their arguments unchanged, and the id
 * used to schedule is the one cancelNotification takes.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;

/**
 * TimeDetectionNotifier for systems before API 24: the same curfew, with a support-library
 * notification.
 */
public class TimeDetectionNotifierLegacy {

    public static void scheduleNotification(Activity activity, int id, int hour, int minute, int second, int dayOffset,
                                            String message, int priority) {
        // The trailing true is the only thing that sets this path apart from calling schedule
        // directly.
        TimeDetectionNotifier.schedule(activity, id, hour, minute, second, dayOffset, message, priority, true);
    }

    public static void cancelNotification(Activity activity, int id) {
        TimeDetectionNotifier.cancelNotification(activity, id);
    }
}
