package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.os.CountDownTimer;

import com.bradaza.gcframework.helper.DialogHelper;

/**
 * Counts play time in slots: each time the timer runs out, one more slot is counted in the
 * preference; once the count reaches the maximum, the player is logged out with the message.
 */
public class TimeDetectionTimer extends CountDownTimer {
    private final Activity activity;
    private final String message;
    private final String prefsFile;
    private final String prefsKey;
    private final int max;

    public TimeDetectionTimer(Activity activity, long millisInFuture, long countDownInterval, String message,
                              String prefsFile, String prefsKey, int max) {
        // millisInFuture is the length of one slot. countDownInterval only paces onTick, which
        // does nothing.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.message = message;
        this.prefsFile = prefsFile;
        this.prefsKey = prefsKey;
        this.max = max;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A finishing Activity ends the chain: no slot is counted and the timer is not restarted.
        if (activity.isFinishing()) {
            return;
        }
        // The count lives in preferences, so slots add up across timers and launches until the key
        // is reset.
        int count = PreferenceStore.getInstance(prefsFile).getInt(prefsKey, 0);
        // With max 2, the first and second finishes store 1 and 2, and the third logs out. The
        // count is not raised on logout.
        if (count >= max) {
            DialogHelper.showLogoutDialog(message);
        } else {
            PreferenceStore.getInstance(prefsFile).putInt(prefsKey, count + 1);
            start();
        }
    }
}
