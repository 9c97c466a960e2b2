/*
 * Installs a process-wide uncaught-exception handler that builds a text of thread name, device, OS
 * release and stack trace. It gives that text to the listener, then passes the crash on to the
 * handler that was set before.
 */
package com.bradaza.gcframework.utils;

import android.os.Build;

/**
 * Captures uncaught exceptions: hands each to the listener with a crash text, then to the handler
 * that was there before.
 */
public class GCCrashUtil {

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static void init(final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // The finally block makes the earlier handler run even when building the text or
                // the listener throws.
                try {
                    String info = "thread: " + thread.getName() + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL
                            + "\nos: " + Build.VERSION.RELEASE + "\n" + GCLogUtil.format(e);
                    listener.onCrash(info, e);
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            }
        });
    }
}
