package com.bradaza.gcframework.callback;

/**
 * Result of a channel logout or exit, and the channel's float logout.
 */
public interface GCChannelLogoutCalback {
    /**
     * Serves logout, exit and the channel's float logout alike.
     */
    void onSuccess(String result);

    void onFailed(String msg);

    void onCancel(String msg);
}
