/*
 * Stand-in for the Xiaomi ad mediation SDK, which is not served by a registry: it shows a plain
 * placeholder in place of an ad and calls the listeners as the real SDK would.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static String appId;

    public static void init(Context context, String id, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        if (id == null || id.length() == 0) {
            listener.onFailed(-1);
            return;
        }
        appId = id;
        listener.onSuccess();
    }
}
