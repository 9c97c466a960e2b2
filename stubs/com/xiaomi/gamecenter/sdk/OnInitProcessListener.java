/*
 * Stand-in for the Xiaomi game centre SDK: the answer of Init.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void finishInitProcess(java.util.List<String> permissionActivities, int result);

    void onMiSplashEnd();
}
