/*
 * Reports whether a channel can be used. The answer is true only when the SDK properties resource
 * loads and Class.forName finds the access class named from the first entry of the channel
 * config's "channelList" through SdkConfig.channelAccessClassFormat.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * Helper for check channel available
 */
public class ChannelChecker {

    public boolean hasChannelClass() {
        // The config is read only after the resource is confirmed, so GCGlobalConfig's channel map
        // has had a file to load from.
        boolean hasResource = this.hasConfigResource();
        boolean hasClass = false;
        if (hasResource) {
            JsonObject channelConfigJson = GCGlobalConfig.getInstance().getChannelConfig();
            GCLogUtil.debug("channelConfig:" + channelConfigJson);
            // channelConfig must contain "channelList", because get returns null otherwise and the
            // call throws. For "a,b" only "a" is checked.
            String[] channelArr = channelConfigJson.get("channelList").getAsString().split(",");
            // 只检查第一个渠道的接入类
            if (channelArr.length > 0) {
                String channelName = channelArr[0];
                String accessClassName = String.format(SdkConfig.channelAccessClassFormat, channelName);
                try {
                    // Class.forName also initialises the found class. A ClassNotFoundException
                    // leaves hasClass false.
                    Class.forName(accessClassName);
                    hasClass = true;
                } catch (ClassNotFoundException e) {
                }
            }

        }
        return hasResource && hasClass;
    }

    /**
     * 判断是否存在SDK全局属性文件
     */
    private boolean hasConfigResource() {
        // Loads the resource on its own instead of trusting GCGlobalConfig. A missing resource
        // makes load throw on the null stream, which the generic catch turns into false.
        boolean hasResource = false;
        try {
            Properties properties = new Properties();
            try (InputStream in = getClass().getResourceAsStream(SdkConfig.initPropPath)) {
                properties.load(in);
            }
            hasResource = true;
        } catch (IOException ioException) {
            // the file cannot be read
        } catch (Exception exception) {
            // else, the file does not exist
        }
        return hasResource;
    }
}
