/*
 * Ad events reported to the framework's user. It covers the same events as GCADChannelCallback
 * except load success, load failure and video start.
 */
package com.bradaza.gcframework.callback;

/**
 * 广告框架回调接口
 */
public interface GCADFrameworkCallback {

    void onAdError(int reason, String msg);

    void onRewarded();

    void onAdCompleted();

    void onAdShown();

    void onAdClicked();

    void onAdVideoNoCompleteClosed();

}
