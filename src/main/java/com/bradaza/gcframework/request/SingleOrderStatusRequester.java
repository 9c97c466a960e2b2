/*
 * Queries the status of one order by posting encrypted JSON to the order-status URL. Failures are
 * resent to the IP URL while the callback's own count stays below SdkConfig.statusTwo. The caller
 * gets the first success, or the last error.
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

public class SingleOrderStatusRequester {
    private static SingleOrderStatusRequester instance = null;

    private SingleOrderStatusRequester() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized SingleOrderStatusRequester getInstance() {
        if (null == instance) {
            synchronized (SingleOrderStatusRequester.class) {
                if (null == instance) {
                    instance = new SingleOrderStatusRequester();
                }
            }
        }
        return instance;
    }

    public void querySingleOrderStatus(JsonObject jsonObject, GCDataCallbackInterface callback) {

        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        // Each query has its own callback and so its own retry count; concurrent queries do not
        // affect each other's limit.
        HttpClient.getInstance().send(UrlConfig.singleOrderStatusUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {
                retryCount++;
                // After the first failure every resend goes to singleOrderStatusIpUrl; the main
                // URL is tried only once.
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.singleOrderStatusIpUrl, data, SdkConfig.platformKey, false, this);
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
