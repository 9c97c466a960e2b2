package com.bradaza.gcframework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread, on the main thread.
 */
public class ToastUtil {

    public static void show(final String message) {
        // A new main-looper Handler is made per call. The toast shows after the current
        // main-thread work, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GCUtils.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
