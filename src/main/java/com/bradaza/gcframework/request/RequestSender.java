/*
 * Sends heartbeats by posting the encrypted, logged JSON to the heartbeat URL. There is one
 * attempt with no fallback URL, and both outcomes go straight to the caller's callback.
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
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.DataCodec;
import com.google.gson.JsonObject;

public class RequestSender {
    private static RequestSender instance = null;

    private RequestSender() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized RequestSender getInstance() {
        if (null == instance) {
            synchronized (RequestSender.class) {
                if (null == instance) {
                    instance = new RequestSender();
                }
            }
        }
        return instance;
    }

    /**
     * 发送心跳
     *
     * @param jsonObject 心跳属性体
     * @param callback   数据回调
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void sendHeartbeat(JsonObject jsonObject, GCDataCallbackInterface callback) {

        GCLogUtil.b(jsonObject);

        byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        // Uses the same true flag as MessageReporter.report but a different URL, heartbeatUrl. Any
        // failure reaches the caller after this one attempt.
        HttpClient.getInstance().send(UrlConfig.heartbeatUrl, data, SdkConfig.platformKey, true, new GCHttpResultCallback() {
            @Override
            public void onFailed(String errorString) {
                callback.onFailed(errorString);
            }

            @Override
            public void onSuccess(String dataJsonString) {
                callback.onSuccess(dataJsonString);
            }
        });
    }
}
