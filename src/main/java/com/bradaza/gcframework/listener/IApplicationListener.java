package com.bradaza.gcframework.listener;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's application proxy, named by the manifest meta-data GC_APPLICATION_PROXY_NAME and
 * driven by GCApplication.
 */
public interface IApplicationListener {
    void onProxyCreate(Application application, Context context, String channelConfig);

    void onProxyAttachBaseContext(Application application, Context base);

    /**
     * Mirrors Application.onConfigurationChanged.
     */
    void onProxyConfigurationChanged(Configuration config);

    void onProxyOnLowMemory();

    /**
     * Mirrors Application.onTrimMemory, with a ComponentCallbacks2 TRIM_MEMORY level.
     */
    void onProxyOnTrimMemory(int level);
}
