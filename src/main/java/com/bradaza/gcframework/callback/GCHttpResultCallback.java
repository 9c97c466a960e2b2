package com.bradaza.gcframework.callback;

/**
 * Reply of an HTTP exchange: the decoded body, or an error text.
 */
public interface GCHttpResultCallback {
    /**
     * data is the decoded body, not the raw bytes.
     */
    void onSuccess(String data);

    void onFailed(String msg);
}
