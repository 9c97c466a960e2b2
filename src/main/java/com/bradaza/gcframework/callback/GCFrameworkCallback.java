package com.bradaza.gcframework.callback;

/**
 * Result of a framework call, handed to the Unity bridge.
 */
public interface GCFrameworkCallback {
    /**
     * Each call reaches Unity through the bridge as its result.
     */
    void onSuccess(String result);

    void onFailed(String msg);

    void onCancel(String msg);
}
