package com.bradaza.gcframework.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * One spinner that the user cannot dismiss, shown while a request runs. Both calls may come from
 * any thread; they run on the Activity's UI thread. Showing twice shows it once.
 */
public class ProgressDialogHelper {
    private static final ProgressDialogHelper instance = new ProgressDialogHelper();
    /**
     * Read and written only inside runOnUiThread, so it stays on the UI thread.
     */
    private Dialog dialog;

    public static ProgressDialogHelper getInstance() {
        return instance;
    }

    public void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips when a dialog already shows, even for another Activity, or when this
                // Activity is finishing.
                if (dialog != null && dialog.isShowing() || activity.isFinishing()) {
                    return;
                }
                // A dismissed dialog is never reused. Each show builds a new one.
                dialog = new Dialog(activity);
                dialog.setContentView(new ProgressBar(activity));
                dialog.setCancelable(false);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.show();
            }
        });
    }

    /**
     * Closes the one dialog whatever Activity is passed. The Activity only supplies the thread.
     */
    public void dismiss(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                        // its window is already gone
                    }
                    // Cleared even when dismiss threw, so the next show builds a fresh dialog.
                    dialog = null;
                }
            }
        });
    }
}
