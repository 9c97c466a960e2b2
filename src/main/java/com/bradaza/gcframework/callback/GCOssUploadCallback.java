package com.bradaza.gcframework.callback;

/**
 * Result of an upload to the object store: the file's public URL, or an error text.
 */
public interface GCOssUploadCallback {
    /**
     * Failures come through onError, not onFailed.
     */
    void onSuccess(String fileUrl);

    void onError(String message);
}
