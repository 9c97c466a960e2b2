/*
 * Shows framework alert dialogs on whatever activity ActivityTracker reports as topmost, and does
 * nothing when there is none. showLogoutDialog starts an SDK logout and then shows a
 * non-cancelable alert whose OK button closes the game. showMessageDialog shows a non-cancelable
 * titled alert whose OK button exits the app only when asked to.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.utils.ActivityTracker;
import com.bradaza.gcframework.utils.ActivityUtils;
import com.google.gson.JsonObject;

/**
 * 对话框帮助类
 */
public class DialogHelper {

    /**
     * 注销对话框
     */
    public static void showLogoutDialog(String text){
        // A null text falls back to the configured system-error message, so the alert never has an
        // empty body by default.
        if (text == null) {
            text = ConfigManager.getInstance().getValue(MessageKeys.systemErrorKey);
        }

        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            JsonObject json = new JsonObject();

            // 注销登录
            String param = json.toString();

            // The logout is started with an empty JSON object as its parameter and is not awaited.
            // All three callback outcomes are ignored, so the alert below appears whatever the
            // logout result.
            GcFramework.getInstance().sdkLogout(activity, param, new GCFrameworkCallback() {
                @Override
                public void onSuccess(String param) {

                }

                @Override
                public void onFailed(String param) {

                }

                @Override
                public void onCancel(String param) {

                }
            });

            // 关闭游戏
            new AlertDialog.Builder(activity)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtils.closeGame();
                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * 消息对话框
     */
    public static void showMessageDialog(String title, String text, final Boolean confirm){
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // confirm is a boxed Boolean unboxed here, so callers must pass a
                            // non-null value. With false, OK just dismisses the dialog.
                            if(confirm){
                                ActivityUtils.exitApp();
                            }
                        }
                    }).setCancelable(false).create().show();
        }
    }
}
