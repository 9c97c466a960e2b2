/*
 * Shows three non-cancelable permission alerts on the top activity, each with configured message
 * text. OK either asks for the permission again, opens the app's system settings page or exits the
 * app. Nothing is shown when there is no top activity.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.utils.ActivityTracker;
import com.bradaza.gcframework.utils.ActivityUtils;
import com.bradaza.gcframework.utils.GCPermissionUtil;

/**
 * 权限对话框
 */
public class PermissionDialogs {

    /**
     * 权限授权帮助对话框
     */
    public static void showRationaleDialog(final GCPermissionUtil.OnRationaleListener.ShouldRequest request){
        // With no top activity no dialog appears, so the rationale request is never continued
        // here.
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            // setCancelable(false) leaves the OK button as the only way to dismiss, so the
            // rationale request is always continued once the dialog is shown.
            new AlertDialog.Builder(activity)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(ConfigManager.getInstance().getValue(MessageKeys.permissionAuthorizeFailedKey))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Hands control back to the permission utility through the
                            // ShouldRequest object, passing true as its argument.
                            request.again(true);
                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * 开启权限对话框
     */
    public static void showGrantDialog(){
        // Shown with the denied-forever message, where asking again in-app would not help, so the
        // only action offered leads to settings.
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(ConfigManager.getInstance().getValue(MessageKeys.permissionDeniedForeverKey))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app details settings page; the app keeps running, so the
                            // caller must recheck the permission later.
                            GCPermissionUtil.launchAppDetailsSettings();
                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * 退出应用对话框
     */
    public static void showExitDialog(){
        // Used with the restart-tip message; OK is the only action, and it always exits the app.
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(ConfigManager.getInstance().getValue(MessageKeys.permissionRestartTipKey))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exits through ActivityUtils.exitApp, the same call showMessageDialog
                            // uses when confirm is set.
                            ActivityUtils.exitApp();
                        }
                    }).setCancelable(false).create().show();
        }
    }
}
