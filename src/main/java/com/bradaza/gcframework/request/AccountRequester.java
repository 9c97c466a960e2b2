/*
 * Sends account bind, role upload and logout requests as encrypted JSON through HttpClient. All
 * three share one pattern. The body is encrypted once with the platform key, and the first send
 * goes to the main URL. Each failure raises a counter held in that request's own callback and
 * resends the same bytes to the matching IP URL while the counter is below SdkConfig.statusTwo,
 * passing the same callback. With a limit N of at least 1, a request goes out at most N times. The
 * caller's callback gets the first success, or the last error.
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
 * 用户账号请求执行器
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class AccountRequester {
    /**
     * Sends account bind, role upload and logout requests. Each request counts its own retries.
     */
    private static AccountRequester instance = null;

    private AccountRequester() {
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static synchronized AccountRequester getInstance() {
        // getInstance is itself synchronized, so the inner lock and check run with the class lock
        // already held; the first call creates the instance and later calls reuse it.
        if (null == instance) {
            synchronized (AccountRequester.class) {
                if (null == instance) {
                    instance = new AccountRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 账号绑定请求
     *
     * @param jsonObject 账号绑定信息
     * @param callback   数据回调
     */
    public void bind(JsonObject jsonObject, GCDataCallbackInterface callback) {

        // Logs the plain bind request before it is encrypted; the other two methods do not log.
        GCLogUtil.b(jsonObject);

        // Encrypted once and kept final, so every retry sends exactly the same bytes.
        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        HttpClient.getInstance().send(UrlConfig.bindingUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            // Lives in the anonymous callback, so each bind call has its own count, and
            // overlapping binds do not share one.
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {

                retryCount++;
                // Passing this keeps the same counter across resends; a new callback here would
                // restart it at zero and never reach the limit.
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.bindingIpUrl, data, SdkConfig.platformKey, false, this);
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
     * 上传角色信息
     *
     * @param jsonObject 角色信息
     * @param callback   数据回调
     */
    public void uploadRoles(JsonObject jsonObject, GCDataCallbackInterface callback) {

        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        HttpClient.getInstance().send(UrlConfig.uploadRolesUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {

                retryCount++;
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.uploadRolesIpUrl, data, SdkConfig.platformKey, false, this);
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
     * 注销
     *
     * @param jsonObject 请求数据
     * @param callback   数据回调
     */
    public void logout(JsonObject jsonObject, GCDataCallbackInterface callback) {

        final byte[] data = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(jsonObject));

        HttpClient.getInstance().send(UrlConfig.logoutUrl, data, SdkConfig.platformKey, false, new GCHttpResultCallback() {
            private int retryCount = 0;

            @Override
            public void onFailed(String errorString) {

                retryCount++;
                if (retryCount < SdkConfig.statusTwo) {
                    HttpClient.getInstance().send(UrlConfig.logoutIpUrl, data, SdkConfig.platformKey, false, this);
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
