package com.bradaza.gcframework.callback;

/**
 * Result of a channel payment for an SDK order.
 */
public interface GCChannelPayCallback {
    /**
     * gcOrderId is the SDK's order id, not the channel's.
     */
    void onSuccess(String gcOrderId, String msg);

    void onFailed(String msg);

    void onCancel(String msg);
}
