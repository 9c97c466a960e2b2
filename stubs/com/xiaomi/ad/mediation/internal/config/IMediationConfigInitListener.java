/*
 * Stand-in for the Xiaomi ad mediation SDK, which is not served by a registry: it shows a plain
 * placeholder in place of an ad and calls the listeners as the real SDK would.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
