/*
 * Sends the SDK initialisation request as encrypted JSON, first to the init URL and, after
 * failures, to the init IP URL. Unlike the other requesters, its failure count is a field of the
 * single instance rather than of the callback, so init resets it before each first send.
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

/**
 * Init 请求执行器
 */
public class InitRequester {
    private static InitRequester instance = null;
    /**
     * Shared by every init call on the singleton; the callback reads and raises this field, not a
     * local copy.
     */
    private int retryCount = 0;

    private InitRequester() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized InitRequester getInstance() {
        if (null == instance) {
            synchronized (InitRequester.class) {
                if (null == instance) {
                    instance = new InitRequester();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化
     *
     * @param initRequest 初始化参数
     * @param callback    数据回调
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void init(JsonObject initRequest, GCDataCallbackInterface callback) {

        GCLogUtil.b(initRequest);

        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(initRequest));

        // Must run before the first send. Otherwise a second init would start with the count left
        // by the first and could give up early. An init still waiting on a reply shares this count
        // with a new one.
        retryCount = 0;

        HttpClient.getInstance().send(UrlConfig.initUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            @Override
            public void onFailed(String errorString) {

                retryCount++;
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.initIpUrl, data, SdkConfig.platformKey, false, this);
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
