package com.bradaza.gcframework.callback;

/**
 * Reply of a backend request, as JSON text.
 */
public interface GCDataCallbackInterface {
    /**
     * data is the reply's JSON text; msg is an error text.
     */
    void onSuccess(String data);

    void onFailed(String msg);
}
