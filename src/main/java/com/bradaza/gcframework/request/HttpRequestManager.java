/*
 * Creates recharge orders and cancels them by posting encrypted JSON through HttpClient. Both
 * calls try the main URL first, then resend the same bytes to the IP URL while their own failure
 * count is below SdkConfig.statusTwo. recharge hands the final outcome to its caller, while
 * rechargeCancel takes no callback.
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
public class HttpRequestManager {
    private static HttpRequestManager instance = null;

    private HttpRequestManager() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized HttpRequestManager getInstance() {
        if (null == instance) {
            synchronized (HttpRequestManager.class) {
                if (null == instance) {
                    instance = new HttpRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建充值订单
     *
     * @param rechargeRequest 充值请求数据
     * @param callback        数据回调
     */
    public void recharge(JsonObject rechargeRequest, GCDataCallbackInterface callback) {
        // Encrypted once and captured by the callback, so each resend carries the same order data.
        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(rechargeRequest));

        HttpClient.getInstance().send(UrlConfig.rechargeUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {
                retryCount++;
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.rechargeIpUrl, data, SdkConfig.platformKey, false, this);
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
     * Fire-and-forget: success is ignored, and once the failure count reaches SdkConfig.statusTwo
     * the last error goes nowhere, so the caller never learns whether the cancel arrived.
     */
    public void rechargeCancel(JsonObject jsonObject) {
        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));
        HttpClient.getInstance().send(UrlConfig.rechargeCancelUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {
                retryCount++;
                // With no else branch, the final failure ends the call without any report.
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.rechargeCancelIpUrl, data, SdkConfig.platformKey, false, this);
                }
            }

            @Override
            public void onSuccess(String dataJsonString) {
            }
        });


    }
}
