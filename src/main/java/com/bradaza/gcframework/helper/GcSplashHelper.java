/*
 * Shows the logo images from GCGlobalConfig's logo array one at a time in a fullscreen dialog that
 * cannot be cancelled, then calls the callback. show opens the dialog around a single ImageView
 * built in code. buildBitmapQueue fills a bitmap queue and a matching delay list. A Handler
 * runnable then swaps images and reposts itself until the queue is empty. show never closes the
 * dialog, so the caller must call dismiss. Every show resets the index, queue, delays and dialog
 * on the shared object.
 */
package com.bradaza.gcframework.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.constant.TimeMillis;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class GcSplashHelper {
    protected static GcSplashHelper instance = null;
    private int viewId;
    private AlertDialog dialog;
    private Activity activity;
    private ImageView splashView;
    private Queue<Bitmap> bitmapQueue;
    private List<Long> delayList;
    /**
     * Index into delayList for the image on screen; it is reset to 0 on each show.
     */
    int showIndex = 0;

    public interface GcSplashCompleteCallback {
        void onFinished();
    }

    public static GcSplashHelper getInstance() {
        if (GcSplashHelper.instance == null) {
            GcSplashHelper.instance = new GcSplashHelper();
        }
        return GcSplashHelper.instance;
    }

    public void show(final Activity activity, final GcSplashCompleteCallback callback) {
        List<JsonObject> splashList = new ArrayList<>();
        JsonArray array = GCGlobalConfig.getInstance().getLogoArray();
        // A null array, meaning no logo key, gives an empty list, so the callback fires right
        // after the dialog opens.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                splashList.add(array.get(i).getAsJsonObject());
            }
        }
        //没启动或者正在关闭的Activity不处理
        if (activity == null || activity.isFinishing()) {
            // The callback runs at once and no dialog is created.
            callback.onFinished();
            return;
        }

        this.showIndex = 0;
        this.activity = activity;
        this.dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        try {
            // If showing the dialog throws, the callback still runs so the caller does not wait
            // forever.
            this.dialog.show();
        } catch (Exception e) {
            callback.onFinished();
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            return;
        }
        this.dialog.setCancelable(false);
        this.dialog.setOwnerActivity(activity);
        Window window = this.dialog.getWindow();
        window.setContentView(this.createSplashLayout(this.activity));
        // viewId is set inside createSplashLayout, so that call must come first.
        this.splashView = (ImageView) window.findViewById(this.viewId);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.bitmapQueue = this.buildBitmapQueue(activity, splashList, dm.widthPixels, dm.heightPixels);

        if (this.bitmapQueue.isEmpty()) {
            callback.onFinished();
        } else {
            // The first image appears at once and stays for delayList[0].
            this.splashView.setImageBitmap(this.bitmapQueue.poll());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example with "a.png-2,b.png-3": a shows for 2 × TimeMillis.SECOND, then
                    // showIndex is 1 and b shows for 3 × TimeMillis.SECOND, then the empty queue
                    // triggers the callback.
                    showIndex++;
                    if (bitmapQueue.isEmpty()) {
                        callback.onFinished();
                    } else {
                        splashView.setImageBitmap(bitmapQueue.poll());
                        // The same runnable reposts itself, bound to the current thread's looper.
                        new Handler().postDelayed(this, delayList.get(showIndex));
                    }
                }
            }, this.delayList.get(this.showIndex));
        }
    }

    /**
     * Bitmaps and delays are added together only after both succeed. An entry that fails is logged
     * and skipped in both lists, which keeps their indices aligned.
     */
    private Queue<Bitmap> buildBitmapQueue(Context activity, List<JsonObject> splashList, int width, int height) {
        Bitmap scaledBitmap;
        Queue<Bitmap> bitmapQueue = new LinkedList<Bitmap>();
        this.delayList = new ArrayList<>();
        for (int j = 0; j < splashList.size(); j++) {
            try (InputStream inputStream = activity.getAssets().open(splashList.get(j).get("logoName").getAsString())) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // The cast to long before multiplying keeps large second counts from overflowing
                // int arithmetic.
                Long delay = (long) splashList.get(j).get("logoTime").getAsInt() * TimeMillis.SECOND;
                //按照正常大小加载
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                bitmapQueue.add(scaledBitmap);
                delayList.add(delay);
            } catch (IOException e) {
                GCLogUtil.e(SdkConfig.frameworkTag, e);
            } catch (Exception e) {
                GCLogUtil.e(SdkConfig.frameworkTag, e);
            }
        }
        return bitmapQueue;
    }

    /**
     * Does nothing when show has never created a dialog.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @SuppressLint("ResourceType")
    private LinearLayout createSplashLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(activity);
        // generateViewId gives an id that no other view uses, so findViewById in show finds this
        // ImageView.
        this.viewId = View.generateViewId();
        imageView.setId(this.viewId);
        imageView.setLayoutParams(layoutParams);

        layout.addView(imageView);
        return layout;
    }

}
