/*
 * Sends one error or crash report when run. It takes the public params from GCBaseController, adds
 * code, msg and type, encrypts the JSON with the platform key and posts it to the crash URL.
 * Nothing is retried, and a failure is only logged, whether it happens while the report is built
 * or comes back from HttpClient.
 */
package com.bradaza.gcframework.task;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.controller.GCBaseController;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.UrlConfig;
import com.bradaza.gcframework.utils.DataCodec;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

/**
 * Posts an error or crash report to the crash URL, with the public params.
 */
public class ReportTask implements Runnable {
    private final int code;
    private final String msg;
    private final String type;

    /**
     * @param type SdkConfig.errorLevelName or SdkConfig.crashTypeName
     */
    public ReportTask(int code, String msg, String type) {
        this.code = code;
        this.msg = msg;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            JsonObject params = GCBaseController.getInstance().makePublicParams();
            // addProperty replaces any key of the same name, so these three values override a
            // code, msg or type already in the public params.
            params.addProperty("code", code);
            params.addProperty("msg", msg);
            params.addProperty("type", type);
            byte[] body = DataCodec.encrypt(SdkConfig.platformKey, GsonHelper.getGson().toJson(params));
            HttpClient.getInstance().send(UrlConfig.getCrashUrl(), body, SdkConfig.platformKey, false, new GCHttpResultCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailed(String error) {
                    GCLogUtil.e(SdkConfig.frameworkTag, "report not sent", error);
                }
            });
        } catch (Exception e) {
            // Reached for errors while building, encoding or handing off the request; a failed
            // HTTP exchange is logged in onFailed instead.
            GCLogUtil.e(SdkConfig.frameworkTag, "report not sent", e);
        }
    }
}
