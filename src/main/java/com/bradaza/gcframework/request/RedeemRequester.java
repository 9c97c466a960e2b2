/*
 * Checks a redemption code by posting encrypted JSON to the URL that UrlConfig returns. There is a
 * single attempt, and its outcome is passed straight to the caller. The single instance is created
 * on first use.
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

public class RedeemRequester {
    private static RedeemRequester instance = null;

    private RedeemRequester() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized RedeemRequester getInstance() {
        if (null == instance) {
            synchronized (RedeemRequester.class) {
                if (null == instance) {
                    instance = new RedeemRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 兑换验证
     *
     * @param jsonObject 请求数据
     * @param callback   数据回调
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void redeem(JsonObject jsonObject, GCDataCallbackInterface callback) {

        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        // The URL comes from a getter called on each redeem, unlike the fixed fields the other
        // requesters read. Failure goes to the caller without a resend, because no fallback URL is
        // used here.
        HttpClient.getInstance().send(UrlConfig.getRedeemCodeUrl(), data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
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
