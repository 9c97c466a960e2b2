/*
 * Reports a heartbeat result by posting encrypted JSON to the heartbeat callback URL. The request
 * is logged before sending, and its outcome goes straight to the caller with no retry and no
 * fallback URL.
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

public class MessageReporter {
    private static MessageReporter instance = null;

    private MessageReporter() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized MessageReporter getInstance() {
        if (null == instance) {
            synchronized (MessageReporter.class) {
                if (null == instance) {
                    instance = new MessageReporter();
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
    public void report(JsonObject jsonObject, GCDataCallbackInterface callback) {

        GCLogUtil.b(jsonObject);

        // Not final, since no callback resends it; the bytes are used for a single send.
        byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        // Passes true where the retrying requesters pass false, like the heartbeat in
        // RequestSender; a failure goes to the caller at once.
        HttpClient.getInstance().send(UrlConfig.heartbeatCallbackUrl, data, SdkConfig.platformKey, true, new GCHttpResultCallback() {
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
