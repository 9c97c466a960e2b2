package com.bradaza.gcframework.task;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.utils.GCLogUtil;

/**
 * Logs the SDK's local and init config, when the init config asks for it (enableLog).
 */
public class ConfigLogTask implements Runnable {

    @Override
    public void run() {
        GCGlobalConfig config = GCGlobalConfig.getInstance();
        // This task checks nothing itself, so the enableLog condition rests with whoever runs it;
        // a null config bean logs as "null".
        GCLogUtil.info(SdkConfig.frameworkTag, "gameId", config.getGameId(), "channelId", config.getChannelId(),
                "channelConfig", config.getChannelConfig(), "sdkConfig", GsonHelper.getGson().toJson(config.getGCSdkConfigBean()));
    }
}
