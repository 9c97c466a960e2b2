/*
 * Queries gifts by posting the encrypted JSON to the gift URL. A failure leads to resends of the
 * same bytes to the IP URL while the callback's own counter stays below SdkConfig.statusTwo. The
 * single instance is created on first use.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.UrlConfig;
import com.bradaza.gcframework.utils.DataCodec;
import com.google.gson.JsonObject;

public class GiftRequester {
    private static GiftRequester instance = null;

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized GiftRequester getInstance() {
        if (null == instance) {
            synchronized (GiftRequester.class) {
                if (null == instance) {
                    instance = new GiftRequester();
                }
            }
        }
        return instance;
    }

    public void queryGift(JsonObject jsonObject, GCDataCallbackInterface callback) {
        // Encrypted once with the platform key; resends reuse this array.
        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        HttpClient.getInstance().send(UrlConfig.queryGiftUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {

                // Counts failures from both URLs together, and only the last error reaches the
                // caller.
                retryCount++;
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.queryGiftIpUrl, data, SdkConfig.platformKey, false, this);
                } else {
                    callback.onFailed(errorString);
                }
            }


            @Override
            public void onSuccess(String dataJsonString) {
                callback.onSuccess(dataJsonString);
            }
        });
    }
}
