package com.bradaza.gcframework.callback;

/**
 * Result of a controller, handed back to the framework implementation.
 */
public interface GCInterfaceCallback {
    /**
     * The same three outcomes, one level below the framework.
     */
    void onSuccess(String result);

    void onFailed(String msg);

    void onCancel(String msg);
}
