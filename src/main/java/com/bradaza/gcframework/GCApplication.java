/*
 * Lets the host app hook into application startup through an optional proxy. The proxy class is
 * named by the manifest meta-data key GC_APPLICATION_PROXY_NAME. attachBaseContext installs
 * MultiDex, loads the proxy by reflection, and forwards the attach call. onCreate and
 * configuration changes are forwarded afterwards. onCreate reaches the proxy only when
 * ChannelChecker finds a channel class. The proxy then gets the global channel config as a string,
 * or null when that config is empty.
 */
package com.bradaza.gcframework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.listener.IApplicationListener;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;

public class GCApplication extends Application {
    private static final String PROXY_NAME = "GC_APPLICATION_PROXY_NAME";
    private IApplicationListener listener;
    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is set in attachBaseContext, which runs before onCreate, so by this point
        // it is either loaded or null.
        if(new ChannelChecker().hasChannelClass() && listener != null){
            if(JsonUtil.isNotEmpty(GCGlobalConfig.getInstance().getChannelConfig())) {
                listener.onProxyCreate(this,getBaseContext(),GCGlobalConfig.getInstance().getChannelConfig().toString());
            } else {
                listener.onProxyCreate(this,getBaseContext(),null);
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the proxy is loaded, so that Class.forName can find classes
        // in secondary dex files.
        MultiDex.install(this);
        listener = initProxyApplication();
        if(listener != null)
            listener.onProxyAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(listener != null)
            listener.onProxyConfigurationChanged(newConfig);
    }

    /**
     * Returns null in every failure case. The meta-data key may be absent; getString then gives
     * null, and missing meta-data ends in the generic catch. A package-lookup, class-not-found,
     * instantiation or access error is logged. The named class must implement IApplicationListener
     * and have an accessible no-argument constructor.
     */
    private IApplicationListener initProxyApplication() {
        IApplicationListener applicationListener = null;
        String applicationClass = null;
        try {
            applicationClass = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString(PROXY_NAME);
        } catch (PackageManager.NameNotFoundException e) {
            GCLogUtil.e(SdkConfig.frameworkTag,e);
        } catch (Exception e) {
            return applicationListener;
        }
        if (applicationClass == null) {
            return applicationListener;
        } else {
            try {
                applicationListener = (IApplicationListener) Class.forName(
                        applicationClass).newInstance();
            } catch (ClassNotFoundException e) {
                GCLogUtil.e(SdkConfig.frameworkTag,e);
            } catch (InstantiationException e) {
                GCLogUtil.e(SdkConfig.frameworkTag,e);
            } catch (IllegalAccessException e) {
                GCLogUtil.e(SdkConfig.frameworkTag,e);
            }
        }
        return applicationListener;
    }
}
