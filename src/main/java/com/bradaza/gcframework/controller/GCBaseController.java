/*
 * Builds the request parameters shared by controllers: a signature derived from the game id and
 * game key, plus platform, SDK version, game, channel, device, session and client-time fields.
 * Subclasses such as GCAvatarController call makePublicParams and add their own fields.
 * getInstance provides one lazily created shared instance.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.DeviceIdHelper;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCBaseController {

    private static GCBaseController instance = null;
    private Boolean isCanRun;
    private String errorMsg = "";

    GCBaseController() {
        this.isCanRun = true;
    }

    /**
     * GCBaseController单例
     *
     * @return 单例
     */
    public synchronized static GCBaseController getInstance() {

        // The method is synchronized as well as double-checked, so at most one instance is ever
        // created.
        if (instance == null) {
            synchronized (GCBaseController.class) {
                if (instance == null) {
                    instance = new GCBaseController();
                }
            }
        }
        return instance;
    }

    public void controllerInit() {
    }

    public String makeSign() {
        // The sign is the lowercased hash of the game id concatenated with the lowercased hash of
        // the game key. Lowercasing both steps makes the result independent of the letter case
        // HashUtil returns.
        return HashUtil.hash(GCGlobalConfig.getInstance().getGameId() + HashUtil.hash(GCGlobalConfig.getInstance().getGameKey()).toLowerCase()).toLowerCase();
    }

    /**
     * 默认传参
     *
     * @return 公共参数
     */
    public JsonObject makePublicParams() {
        // A new object is built on each call, so fields a caller adds do not leak into other
        // requests.
        JsonObject urlParams = new JsonObject();
        String sign = this.makeSign();
        //公参构造
        urlParams.addProperty("platform", SdkConfig.osName);
        urlParams.addProperty("gcSdk_Lite_Version", SdkConfig.versionName);
        urlParams.addProperty("gameId", GCGlobalConfig.getInstance().getGameId());
        urlParams.addProperty("channelId", GCGlobalConfig.getInstance().getChannelId());
        urlParams.addProperty("deviceId", DeviceIdHelper.getDeviceId());
        urlParams.addProperty("sign", sign);
        urlParams.addProperty("gameVersion", GCGlobalGame.getInstance().getGameVersion());
        urlParams.addProperty("gcSessionId",GCGlobalConfig.getInstance().getGcSessionId());
        urlParams.addProperty("optime_client", TimeUtil.getCurrentTime());
        return urlParams;
    }
}
