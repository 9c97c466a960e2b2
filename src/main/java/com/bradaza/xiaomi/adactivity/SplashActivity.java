/*
 * Shows a full-screen splash ad in its own activity and reports the ad's lifecycle to a callback
 * the caller supplies. start stores that callback in a static field and launches the activity.
 * onCreate sets up a cutout-aware, immersive window, inflates the layout by resource name, creates
 * the MMAdSplash and calls showAd, which loads the ad into the container. The listener forwards
 * each SDK event to the stored callback and finishes the activity on skip, dismissal or error, so
 * start must run before the activity is created.
 */
package com.bradaza.xiaomi.adactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.xiaomi.adutil.GCContent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";
    private MMAdSplash mmAdSplash;
    /**
     * Fallback size, kept only when showAd cannot read the display metrics.
     */
    private int height = 1920;
    private int width = 1080;
    private ViewGroup container;

    /**
     * Shared by every instance and replaced on each call to start, so a splash already on screen
     * reports its later events to the newest callback.
     */
    private static GCADChannelCallback mGcadChannelCallback;
    public static void start(Context context, GCADChannelCallback gcadChannelCallback) {
        mGcadChannelCallback = gcadChannelCallback;
        Intent starter = new Intent(context, SplashActivity.class);
        // context不是activity的context, 要加上此flag
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so that, on API 28 and up, content can extend into the
        // display cutout along the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        // The layout and the container view are looked up by name in the host package, so the host
        // app must ship resources named ad_activity_splash and splash_container.
        setContentView(getResources().getIdentifier("ad_activity_splash", "layout", getPackageName()));
        container = (ViewGroup) findViewById(getResources().getIdentifier("splash_container", "id", getPackageName()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // The splash object is created and its onCreate is called here, because showAd calls load
        // on it right after.
        mmAdSplash = new MMAdSplash(this, GCContent.gcAdSplashID);
        mmAdSplash.onCreate();

        showAd(this);
    }

    private void showAd(final Activity context) {
        //强制获取横竖屏
        try {
            WindowManager wm = this.getWindowManager();
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels;
            height = metric.heightPixels;
        } catch (Exception e) {
        }

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = width;
        mmAdConfig.imageHeight = height;
        // Time in milliseconds that the SDK is given for the splash.
        mmAdConfig.splashAdTimeOut = 3000;
        mmAdConfig.setSplashActivity(context);
        mmAdConfig.setSplashContainer(container);
        mmAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdSkip() {
                // A skip counts as completion for the caller, just as onAdDismissed does, and both
                // end the activity.
                mGcadChannelCallback.onAdCompleted();
                Log.d(TAG, "onAdSkip");
                SplashActivity.this.finish();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                // Errors also finish the activity, so the user is not left on an empty splash
                // screen.
                mGcadChannelCallback.onAdError(mmAdError.errorCode, mmAdError.errorMessage);
                Log.d(TAG, mmAdError.errorCode + "---" + mmAdError.errorMessage + "---" + mmAdError.externalErrorCode);
                SplashActivity.this.finish();
            }

            @Override
            public void onAdShow() {
                //广告展示成功
                mGcadChannelCallback.onAdShown();
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                mGcadChannelCallback.onAdClicked();
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {

                mGcadChannelCallback.onAdCompleted();
                SplashActivity.this.finish();
                Log.d(TAG, "onAdDismissed");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
