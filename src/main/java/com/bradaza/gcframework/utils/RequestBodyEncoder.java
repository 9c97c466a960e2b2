package com.bradaza.gcframework.utils;

import com.bradaza.gcframework.config.SdkConfig;

/**
 * Encodes a query for a URL parameter: DataCodec under the platform key, in Base64's URL-safe
 * alphabet.
 */
public class RequestBodyEncoder {

    public static String encode(String text) {
        // Only '+' and '/' change; any '=' padding stays.
        return new String(DataCodec.encrypt(SdkConfig.platformKey, text)).replace('+', '-').replace('/', '_');
    }
}
