/*
 * Schedules, per id, a main-thread runnable that posts a notification at the next given time of
 * day and shows the logout dialog. schedule first cancels any earlier run and shown notification
 * under that id, then works out the target time. It keeps the runnable in pending so
 * cancelNotification can remove it.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.bradaza.gcframework.helper.DialogHelper;

import java.util.Calendar;

/**
 * The curfew of the play-time limit: at the next given time of day the player gets a notification
 * with the message and is logged out. Used from API 24; TimeDetectionNotifierLegacy builds the
 * notification for older systems.
 */
public class TimeDetectionNotifier {
    private static final String CHANNEL_ID = "gc_time_detection";
    /**
     * Main-looper handler, so the runnable, and with it the dialog, runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runnables waiting to fire, keyed by notification id; at most one per id because schedule
     * cancels first.
     */
    private static final SparseArray<Runnable> pending = new SparseArray<>();

    /**
     * @param dayOffset days to add to the next occurrence of the time
     * @param priority  the notification's priority
     */
    public static void scheduleNotification(Activity activity, int id, int hour, int minute, int second, int dayOffset,
                                            String message, int priority) {
        schedule(activity, id, hour, minute, second, dayOffset, message, priority, false);
    }

    public static void cancelNotification(Activity activity, int id) {
        Runnable runnable = pending.get(id);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            pending.remove(id);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    static void schedule(final Activity activity, final int id, int hour, int minute, int second, int dayOffset,
                         final String message, final int priority, final boolean legacy) {
        cancelNotification(activity, id);
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        at.set(Calendar.MILLISECOND, 0);
        // A time not after now moves to tomorrow: at 22:00, hour 21 becomes 21:00 the next day,
        // and dayOffset then adds more days.
        if (!at.after(now)) {
            at.add(Calendar.DAY_OF_YEAR, 1);
        }
        at.add(Calendar.DAY_OF_YEAR, dayOffset);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Removed first, so a cancel after firing finds no stale runnable.
                pending.remove(id);
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    // legacy chooses the compat builder for TimeDetectionNotifierLegacy's calls.
                    manager.notify(id, legacy ? buildLegacy(activity, message, priority) : build(activity, manager, message, priority));
                }
                DialogHelper.showLogoutDialog(message);
            }
        };
        pending.put(id, runnable);
        // postDelayed counts uptime, which pauses in deep sleep, so the run can come later than
        // the wall-clock target.
        handler.postDelayed(runnable, at.getTimeInMillis() - now.getTimeInMillis());
    }

    private static Notification build(Context context, NotificationManager manager, String message, int priority) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a channel is required and its importance takes the place of priority, so
            // priority is set only below that level.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context).setPriority(priority);
        }
        return builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentText(message).setAutoCancel(true).build();
    }

    private static Notification buildLegacy(Context context, String message, int priority) {
        // NotificationCompat uses the channel id only from API 26 and the priority only below it.
        return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentText(message).setPriority(priority).setAutoCancel(true).build();
    }
}
