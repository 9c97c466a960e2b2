package com.bradaza.gcframework.callback;

/**
 * Result of a channel login: the channel's user id and name, and its login data as JSON text.
 */
public interface GCChannelLoginCallback {
    /**
     * uid and userName are the channel's own; loginJson is JSON text.
     */
    void onSuccess(String uid, String userName, String loginJson);

    void onFailed(String msg);

    void onCancel(String msg);
}
