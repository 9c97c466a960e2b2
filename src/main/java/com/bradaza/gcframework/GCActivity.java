/*
 * Holds two transparent helper activities as nested classes. GCSplashActivity shows the splash
 * through GcSplashHelper and waits for both the splash and SDK init to finish, whichever comes
 * second. Only then does it close itself and pass the stored init result to the caller's callback.
 * If the SDK config turns login off (enableLogin equals SdkConfig.flagZero), it shows a blocking
 * dialog instead and no callback fires. The two sides share state through static fields.
 * PermissionActivity exists only to run the runtime permission request that
 * GCPermissionUtil.instance prepared. It hands the result back to that object and finishes.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GcSplashHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;

public class GCActivity {

    public static class GCSplashActivity extends Activity {

        /**
         * Static state shared between the splash callback and notifyInitResult. instance is set in
         * onCreate and used by the static methods to build dialogs and finish the activity. The
         * init fields hold the result until the splash is done.
         */
        public static GCSplashActivity instance;
        private static GCInterfaceCallback initCallback;
        private static boolean initSuccess;
        private static String initMessage;
        /**
         * Set to true only when the splash reports completion. Nothing in this class resets it, so
         * it stays true for the rest of the process.
         */
        private static boolean splashFinished = false;
        public static boolean splashShown = false;

        public static void start(Context context) {
            Intent intent = new Intent(context, GCSplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the Application, start
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            GCLogUtil.log("GCSplashActivity start");
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {

            // The flags go on before super.onCreate. FLAG_NOT_TOUCHABLE makes this window ignore
            // touches, so they pass through to the windows behind the splash.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            super.onCreate(savedInstanceState);
            GCLogUtil.log("GCSplashActivity onCreate");
            // Assigned before the splash starts, so that onFinished and a later notifyInitResult
            // can finish this activity or use it as the dialog context.
            instance = this;
            splashShown = true;
            GcSplashHelper.getInstance().show(this, new GcSplashHelper.GcSplashCompleteCallback() {
                @Override
                public void onFinished() {
                    GCLogUtil.log("splash onfinish" + GCGlobalConfig.getInstance().getIsInitStatus());
                    splashFinished = true;
                    // Nothing happens here unless GCGlobalConfig already reports the init status
                    // as true. In that case the splash ending alone does not deliver the result.
                    if (GCGlobalConfig.getInstance().getIsInitStatus()) {
                        // Login is turned off. The dialog cannot be cancelled and its OK button is
                        // rebound below, so the game stays stuck on this message and the init
                        // callback never fires.
                        if (SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {

                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(instance)
                                        .setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey))
                                        .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok, null).create();
                                alertDialog.show();
                                // AlertDialog creates its buttons only in show(), so getButton is
                                // called after show. Replacing the listener there stops the
                                // default dismiss on click.
                                if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // replaces the default dismiss so the dialog stays open
                                        }
                                    });
                                }
                            }catch (Exception e) {
                                Toast toast = Toast.makeText(instance, GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } else {

                            // The splash closes before the callback runs. If notifyInitResult has
                            // not stored a result yet, the null checks skip delivery. That later
                            // call then sees splashFinished and delivers the result itself.
                            GCSplashActivity.this.finish();
                            if (initCallback != null && initMessage != null) {
                                GCGlobalConfig.getInstance().setIsInitStatus(true);
                                if (initSuccess){
                                    initCallback.onSuccess(initMessage);
                                } else{
                                    initCallback.onFailed(initMessage);
                                }
                            }
                        }
                    }
                }
            });

        }

        @Override
        protected void onDestroy() {
            GcSplashHelper.getInstance().dismiss();
            super.onDestroy();
        }

        public static void notifyInitResult(boolean success, String message, GCInterfaceCallback gcInterfaceCallback){
            // Stores the init outcome first, so that whichever of this call and the splash
            // completion happens second can deliver it. If the splash is still showing, the method
            // returns after storing, and onFinished sends the result later.
            GCLogUtil.log("init onfinish" + splashFinished );
            initSuccess = success;
            initMessage = message;
            initCallback = gcInterfaceCallback;

            if (splashFinished) {

                if (SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {

                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(instance)
                                .setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey))
                                .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, null).create();
                        alertDialog.show();
                        if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // replaces the default dismiss so the dialog stays open
                                }
                            });
                        }
                    }catch (Exception e) {
                        Toast toast = Toast.makeText(instance, GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {

                    // instance.finish() failing is only logged, so the callback below still runs.
                    try{
                        instance.finish();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                    // The callback passed in is used here without a null check, so callers must
                    // pass one whenever the splash may already be finished.
                    if (initSuccess){
                        initCallback.onSuccess(initMessage);
                    } else{
                        initCallback.onFailed(initMessage);
                    }
                }
            }

        }

        /**
         * Used when no splash is shown. It applies the same login-disabled check against the given
         * activity and otherwise calls the given callback directly. It neither reads nor writes
         * the stored static init state or instance.
         */
        public static void finishWithoutShowing(final Activity activity, boolean success, String message, GCInterfaceCallback gcInterfaceCallback) {
            GCLogUtil.log("onFinishNoShowing");
            if (SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {

                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(activity)
                            .setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey))
                            .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, null).create();
                    alertDialog.show();
                    if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // replaces the default dismiss so the dialog stays open
                            }
                        });
                    }
                }catch (Exception e) {
                    Toast toast = Toast.makeText(activity, GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {

                GCGlobalConfig.getInstance().setIsInitStatus(true);
                if (success){
                    gcInterfaceCallback.onSuccess(message);
                } else{
                    gcInterfaceCallback.onFailed(message);
                }
            }
        }
    }

    /**
     * Activity.requestPermissions exists only from API 23 (M) onward, which is why this annotation
     * is here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static class PermissionActivity extends Activity {

        public static void start(Context context) {
            GCLogUtil.log("gcpermission permissionactivity start");
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            GCLogUtil.log("gcpermission permissionactivity oncreate");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            super.onCreate(savedInstanceState);
            // Without a pending GCPermissionUtil request there is nothing to ask for, so the
            // activity closes at once.
            if (GCPermissionUtil.instance == null) {
                Log.e("GCPermissionUtil", "request permissions failed");
                finish();
                return;
            }

            GCLogUtil.log("aaaaaaaaaaaaa");

            if (GCPermissionUtil.instance.activityCallback != null) {

                GCPermissionUtil.instance.activityCallback.onActivityCreate(this);
            }

            // When handleRationale returns true, the request is not made from here and the
            // activity closes.
            if (GCPermissionUtil.instance.handleRationale(this)) {

                finish();
                return;
            }

            GCLogUtil.log("bbbbbbbbbbbbbbbbbb");

            if (GCPermissionUtil.instance.permissionsRequest != null) {

                int requestCount = GCPermissionUtil.instance.permissionsRequest.size();
                // An empty permission list closes the activity without showing the system dialog.
                if (requestCount <= 0) {

                    finish();
                    return;
                }
                GCLogUtil.log("gcpermission requestPermission dialog");
                // Uses request code 1. The result handler below ignores the code and the arrays
                // and lets GCPermissionUtil read the outcome from this activity.
                requestPermissions(GCPermissionUtil.instance.permissionsRequest.toArray(new String[requestCount]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Every result is passed back and the activity always finishes, so one request cycle
            // takes one launch.
            GCPermissionUtil.instance.onRequestPermissionsResult(this);
            finish();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            // Any touch that reaches this window closes it. Returning true consumes the event so
            // no view receives it.
            finish();
            return true;
        }
    }

}
