/*
 * Events an ad channel reports while loading and playing an ad. Only the load-failure and error
 * events carry an int reason code and a message.
 */
package com.bradaza.gcframework.callback;

/**
 * 广告渠道回调接口
 */
public interface GCADChannelCallback {

    void onAdLoadSuccess();

    void onAdLoadFail(int reason, String msg);

    void onAdVideoBeginPlay();

    void onAdShown();

    void onAdClicked();

    void onAdError(int reason, String msg);

    void onRewarded();

    void onAdCompleted();

    void onAdVideoNoCompleteClosed();

}
