/*
 * Uploads and queries pictures by posting encrypted JSON through HttpClient. Each call tries its
 * main URL first. On failure it resends the same encrypted bytes to the matching IP URL while the
 * failure count is below SdkConfig.statusTwo. The caller's callback gets the first success, or the
 * error from the last try.
 */
package com.bradaza.gcframework.request;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.UrlConfig;
import com.bradaza.gcframework.utils.DataCodec;
import com.google.gson.JsonObject;

/**
 * Http 请求执行器
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class HttpRequester {
    /**
     * Each request below counts its own retries in its callback.
     */
    private static HttpRequester instance = null;

    private HttpRequester() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized HttpRequester getInstance() {
        if (null == instance) {
            synchronized (HttpRequester.class) {
                if (null == instance) {
                    instance = new HttpRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Encrypts the picture payload once with the platform key. A failed first send is retried
     * against uploadPicturesIpUrl, never against the main URL again.
     */
    public void uploadPictures(JsonObject jsonObject, GCDataCallbackInterface callback) {

        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        HttpClient.getInstance().send(UrlConfig.uploadPicturesUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {
                retryCount++;
                // Reuses this callback so the count keeps growing; with a limit N of at least 1
                // there are at most N sends in all.
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.uploadPicturesIpUrl, data, SdkConfig.platformKey, false, this);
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

    /**
     * Same flow as uploadPictures, using queryPicturesUrl and then queryPicturesIpUrl for resends.
     */
    public void queryPictures(JsonObject jsonObject, GCDataCallbackInterface callback) {
        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));
        HttpClient.getInstance().send(UrlConfig.queryPicturesUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {
                retryCount++;
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.queryPicturesIpUrl, data, SdkConfig.platformKey, false, this);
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
