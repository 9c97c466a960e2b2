/*
 * Posts chat and archive logs through one shared send method. send reads the log URL from the init
 * config held in GCGlobalConfig, encrypts the JSON with the platform key and posts it with
 * HttpClient. It passes the reply or the error on to the caller's callback, on HttpClient's worker
 * thread.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.DataCodec;

/**
 * Sends the simcity (chat and archive) logs to the init config's log URL:
 * {logUrl}/simcityEvent and {logUrl}/simcityArchiv.
 */
public class SimcityRequester {
    private static SimcityRequester instance = null;

    private SimcityRequester() {
    }

    public static synchronized SimcityRequester getInstance() {
        if (instance == null) {
            instance = new SimcityRequester();
        }
        return instance;
    }

    public void sendEvent(String json, GCDataCallbackInterface callback) {
        send("/simcityEvent", json, callback);
    }

    public void sendArchiv(String json, GCDataCallbackInterface callback) {
        send("/simcityArchiv", json, callback);
    }

    private void send(String path, String json, final GCDataCallbackInterface callback) {
        // Without an init config the call fails at once, on the caller's thread, and nothing is
        // sent.
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() == null) {
            callback.onFailed("no init config");
            return;
        }
        // A log URL L gives L/simcityEvent or L/simcityArchiv; the path already begins with a
        // slash.
        String url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getLogUrl() + path;
        HttpClient.getInstance().send(url, DataCodec.encrypt(SdkConfig.platformKey, json), SdkConfig.platformKey, false, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }
}
