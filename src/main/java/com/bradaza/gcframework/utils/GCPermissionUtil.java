package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcframework.GCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime permission request. The permissions not yet granted are asked through
 * GCActivity.PermissionActivity; the request waiting for its answer is held in instance.
 */
public class GCPermissionUtil {
    /** Request code of a permission request made by the game Activity itself. */
    public static final int permissionRequestCode = 0x4743;
    /**
     * Only one request can wait at a time; a new one replaces the one held here.
     */
    public static GCPermissionUtil instance;

    public ActivityCallback activityCallback;
    public List<String> permissionsRequest;
    private final List<String> permissions;
    private final OnRationaleListener rationaleListener;
    private final FullCallback callback;
    private boolean rationaleShown;

    public GCPermissionUtil(List<String> permissions, OnRationaleListener rationaleListener, FullCallback callback) {
        this.permissions = permissions;
        this.rationaleListener = rationaleListener;
        this.callback = callback;
    }

    public interface ActivityCallback {
        void onActivityCreate(Activity activity);
    }

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted();

        void onDenied(List<String> deniedForever, List<String> denied);
    }

    /**
     * Answers at once when every permission is granted; otherwise opens PermissionActivity.
     */
    public void request() {
        permissionsRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(GCUtils.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsRequest.add(permission);
            }
        }
        // Below Android 6 (M), permissions are granted at install, so onGranted answers without
        // asking.
        if (permissionsRequest.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }
        // Set before PermissionActivity starts, so it finds the waiting request.
        instance = this;
        GCActivity.PermissionActivity.start(GCUtils.getContext());
    }

    /**
     * Shows the rationale once when the system says one is due.
     *
     * @return true when the rationale was shown and the request waits for its answer
     */
    public boolean handleRationale(final Activity activity) {
        // rationaleShown allows one rationale per request object; a second pass goes straight to
        // the outcome.
        if (rationaleListener == null || rationaleShown) {
            return false;
        }
        for (String permission : permissionsRequest) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                rationaleShown = true;
                rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) {
                            // instance still holds this request, so the new PermissionActivity
                            // asks again for the same permissions.
                            GCActivity.PermissionActivity.start(GCUtils.getContext());
                        } else {
                            // Declining answers with the current state, without asking the system
                            // again.
                            onRequestPermissionsResult(activity);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the outcome from the system and answers the request.
     */
    public void onRequestPermissionsResult(Activity activity) {
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissionsRequest) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Denied with no rationale due counts as denied forever; the settings page is then
                // the way left to grant it.
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    denied.add(permission);
                } else {
                    deniedForever.add(permission);
                }
            }
        }
        // Cleared before the callback, so a new request made from inside it is not wiped.
        instance = null;
        if (denied.isEmpty() && deniedForever.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + GCUtils.getContext().getPackageName()));
        // NEW_TASK is needed because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GCUtils.getContext().startActivity(intent);
    }
}
