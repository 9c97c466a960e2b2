/*
 * Loads a rewarded video ad through a process-wide singleton, plays it as soon as it arrives, and
 * relays SDK events to a callback passed with each request. On its first call, showAd measures the
 * screen to choose the video orientation. Each call then builds a new MMAdRewardVideo and config
 * and starts the load. A successful load attaches an interaction listener and shows the ad in the
 * given activity. The size and orientation found on the first call stay in the singleton and are
 * reused by every later call.
 */
package com.bradaza.xiaomi.adactivity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.xiaomi.adutil.GCContent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class XiaomiRewardVideoAd {
    private static final String TAG = "RewardVideoActivity";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile XiaomiRewardVideoAd instance = null;

    private MMAdRewardVideo mmAdRewardVideo;
    private int height = 1920;
    private int width = 1080;
    /**
     * Null means the screen has not been measured yet; using Boolean rather than boolean lets
     * showAd detect that first call.
     */
    private Boolean isLandScreen;

    private XiaomiRewardVideoAd() {
    }

    public static XiaomiRewardVideoAd getInstance() {
        if (instance == null) {
            synchronized (XiaomiRewardVideoAd.class) {
                if (instance == null) {
                    instance = new XiaomiRewardVideoAd();
                }
            }
        }
        return instance;
    }

    public void showAd(final Activity context, final GCADChannelCallback gcadChannelCallback) {

        // Example: a 1080x2340 portrait screen gives width < height, so the flag is false and the
        // video is vertical; equal sides count as landscape.
        if (isLandScreen == null) {
            try {
                WindowManager wm = context.getWindowManager();
                DisplayMetrics metric = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metric);
                width = metric.widthPixels;
                height = metric.heightPixels;
                if (width < height) {
                    isLandScreen = false;
                } else {
                    isLandScreen = true;
                }
            } catch (Exception e) {
                // If measuring fails, landscape is assumed while width and height keep their
                // previous values, which are the 1080x1920 defaults on a first call.
                isLandScreen = true;
            }
        }
        // Built with the application context on every call, replacing the instance kept from the
        // previous call.
        mmAdRewardVideo = new MMAdRewardVideo(context.getApplication(), GCContent.gcAdRewardID);
        mmAdRewardVideo.onCreate();

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = height;
        adConfig.imageWidth = width;
        adConfig.imageWidth = width;
        adConfig.imageHeight = height;
        // The flag cannot be null here, because the block above always sets it on the first call.
        adConfig.videoOrientation = isLandScreen ? MMAdConfig.Orientation.ORIENTATION_HORIZONTAL : MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        adConfig.setRewardVideoActivity(context);

        mmAdRewardVideo.load(adConfig,  new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {

                // A null ad is reported through onAdError with code 0 rather than onAdLoadFail,
                // and in that case onAdLoadSuccess is never sent.
                if (null != mmRewardVideoAd) {
                    gcadChannelCallback.onAdLoadSuccess();
                    mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            gcadChannelCallback.onAdShown();
                            Log.d(TAG, "onAdShown");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            gcadChannelCallback.onAdClicked();
                            Log.d(TAG, "onAdClicked");
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            // Playback errors go to onAdError only; load failures are reported
                            // separately through onAdLoadFail below.
                            gcadChannelCallback.onAdError(mmAdError.errorCode, mmAdError.errorMessage);
                            Log.d(TAG, mmAdError.errorCode + "---" + mmAdError.errorMessage + "---" + mmAdError.externalErrorCode);
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            //视频播放完成
                            Log.d(TAG, "onAdVideoComplete");
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            gcadChannelCallback.onAdCompleted();
                            Log.d(TAG, "onAdClosed");
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            //激励发放
                            gcadChannelCallback.onRewarded();
                            Log.d(TAG, "onAdReward");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            // A skipped video is reported through its own callback, separate from
                            // the onAdClosed notice.
                            gcadChannelCallback.onAdVideoNoCompleteClosed();
                            Log.d(TAG, "onAdVideoSkipped");
                        }
                    });

                    // Called after the listener is attached, so the listener is in place when
                    // playback events begin.
                    mmRewardVideoAd.showAd(context);
                } else {
                    gcadChannelCallback.onAdError(0, "广告内容为null");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                // Load failures use onAdLoadFail, unlike the onAdError path used for playback
                // errors and for a null ad.
                gcadChannelCallback.onAdLoadFail(mmAdError.errorCode, mmAdError.errorMessage);
                Log.d(TAG, mmAdError.errorCode + "---" + mmAdError.errorMessage + "---" + mmAdError.externalErrorCode);
            }
        });
    }
}
