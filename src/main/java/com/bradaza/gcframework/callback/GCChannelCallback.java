package com.bradaza.gcframework.callback;

/**
 * Result of a channel operation (init, share, gift, guest binding).
 */
public interface GCChannelCallback {
    /**
     * result and msg are plain texts from the channel.
     */
    void onSuccess(String result);

    void onFailed(String msg);

    void onCancel(String msg);
}
