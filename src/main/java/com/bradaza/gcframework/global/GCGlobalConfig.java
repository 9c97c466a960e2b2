/*
 * Holds SDK-wide settings that are read once from the properties resource at
 * SdkConfig.initPropPath, plus runtime state that other code sets later. getInstance creates the
 * single shared object, and its constructor runs initParams. initParams copies recognised keys
 * into fields and puts channelId and every unrecognised key into a JsonObject of channel settings.
 * Helpers read this object later: ChannelChecker reads the channel settings, DeviceIdHelper reads
 * the activity context and GcSplashHelper reads the logo array. The activity context, session id,
 * init status, SDK config bean and channel access map come only from setters.
 */
package com.bradaza.gcframework.global;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.bean.GCSdkConfigBean;
import com.bradaza.gcframework.config.SdkConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 * 平台全局属性配置类
 */
public class GCGlobalConfig {
    /**
     * The shared object, created on the first getInstance call.
     */
    private static GCGlobalConfig instance = null;
    private String gameId = null;
    private String gameKey = null;
    private String channelId = null;
    private String initHost = null;
    private String loginHost = null;
    private String payHost = null;
    private String activityHost = null;
    private String dataHost = null;
    private String initHostIP = null;
    private String loginHostIP = null;
    private String payHostIP = null;
    private String dataHostIP = null;
    private String activityHostIP = null;
    /**
     * Stays "0" unless the resource has a channelServerVersion key.
     */
    private String channelServerVersion = "0"; // 服务端渠道配置版本
    /**
     * Built by initParams from channelId and every key it does not map to a field, with values
     * re-decoded as UTF-8.
     */
    private JsonObject channelConfig = null; // 本地渠道配置
    private Boolean imeiModel = true;
    private String accessModel = "";
    private Activity activityContext = null;
    private Boolean isInitStatus = false;
    private boolean testMode = false;
    /**
     * Stays "domestic" unless the resource has an area key.
     */
    private String area = "domestic"; //区域
    private boolean isChannelAccess = true; //是否接第三方
    private String gcSessionId = "";
    /**
     * Null after construction until setGCChannelBaseAccessList is called.
     */
    private Map<String, GCChannelBaseAccess> gcChannelBaseAccessList; // 存储渠道类
    private GCSdkConfigBean gcSdkConfigBean; // Sdk初始化配置
    /**
     * Null unless the resource has a logo key, and GcSplashHelper treats null as no logos.
     */
    private JsonArray logoJson;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    GCGlobalConfig() {
        // A fresh object's gameId is always null, so construction always loads the resource.
        if (this.gameId == null) {
            this.initParams();
        }
        this.gcChannelBaseAccessList = null;
    }


    /**
     * Can be called again to re-read the resource. Fields whose keys are absent keep their current
     * values, and channelConfig is replaced only when the file has at least one key.
     */
    public synchronized void initParams() {
        JsonObject channelConfig = new JsonObject();
        try {
            Properties properties = new Properties();
            // A missing resource gives a null stream, so Properties.load throws; the catch below
            // then leaves every default in place.
            try (InputStream in = getClass().getResourceAsStream(SdkConfig.initPropPath)) {
                properties.load(in);
            }
            Enumeration e = properties.keys();
            while (e.hasMoreElements()) {
                String key = e.nextElement().toString();
                // Keys containing ";" or "[" are ignored entirely, so they reach neither a field
                // nor channelConfig.
                if (key.indexOf(";") == -1 && key.indexOf("[") == -1) {
                    // Values are trimmed, so "  true " is read as "true".
                    String property = properties.getProperty(key, "").trim();
                    switch (key) {
                        case "gameId":
                            this.gameId = property;
                            break;
                        case "gameKey":
                            this.gameKey = property;
                            break;
                        case "channelId":
                            this.channelId = property;
                            // Properties.load decodes bytes as ISO 8859-1. Turning the text back
                            // into those bytes and decoding them as UTF-8 restores UTF-8 text in
                            // the file. Only the channelConfig copy gets this; the field keeps the
                            // raw value.
                            channelConfig.addProperty(key, new String(property.getBytes("ISO8859-1"), "UTF-8"));
                            break;
                        case "initHost":
                            this.initHost = property;
                            break;
                        case "loginHost":
                            this.loginHost = property;
                            break;
                        case "payHost":
                            this.payHost = property;
                            break;
                        case "dataHost":
                            this.dataHost = property;
                            break;
                        case "activityHost":
                            this.activityHost = property;
                            break;
                        case "initHostIP":
                            this.initHostIP = property;
                            break;
                        case "loginHostIP":
                            this.loginHostIP = property;
                            break;
                        case "payHostIP":
                            this.payHostIP = property;
                            break;
                        case "dataHostIP":
                            this.dataHostIP = property;
                            break;
                        case "activityHostIP":
                            this.activityHostIP = property;
                            break;
                        case "channelServerVersion":
                            this.channelServerVersion = property;
                            break;
                        case "imeiModel":
                            // Boolean.valueOf gives true only for "true" in any letter case; any
                            // other text gives false.
                            this.imeiModel = Boolean.valueOf(property);
                            break;
                        case "accessModel":
                            this.accessModel = property;
                            break;
                        case "logo":
                            // Expected form is "name-seconds,name-seconds", e.g. "a.png-2,b.png-3"
                            // gives two entries with times 2 and 3; an item without "-" is skipped.
                            logoJson = new JsonArray();
                            String[] p = property.split(",");
                            for (String str : p) {
                                JsonObject logo = new JsonObject();
                                // logoTime is kept as text here and GcSplashHelper later reads it
                                // as a whole number of seconds.
                                String[] arr = str.split("-");
                                if (arr.length < 2) {
                                    continue;
                                }
                                logo.addProperty("logoName", arr[0]);
                                logo.addProperty("logoTime", arr[1]);
                                logoJson.add(logo);
                            }
                            break;
                        case "testMode":
                            this.testMode = Boolean.valueOf(property);
                            break;
                        case "area":
                            this.area = property;
                            break;

                        default:
                            // Any other key, such as the channelList that ChannelChecker reads, is
                            // kept only in channelConfig.
                            channelConfig.addProperty(key, new String(property.getBytes("ISO8859-1"), "UTF-8"));
                            break;
                    }
                }

                // The assignment happens after each key, so the object is already published if a
                // later key throws.
                this.channelConfig = channelConfig;
            }
        } catch (Exception exception) {
            // 配置文件缺失或解析失败时保留默认值
        }
    }

    /**
     * The first call builds the object and loads the resource, so it must run where the resource
     * is on the class path.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static synchronized GCGlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GCGlobalConfig.class) {
                if (instance == null) {
                    instance = new GCGlobalConfig();
                }
            }
        }
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getGameKey() {
        return gameKey;
    }

    public String getInitHost() {
        return initHost;
    }

    public String getLoginHost() {
        return loginHost;
    }

    public String getPayHost() {
        return payHost;
    }

    public String getDataHost() {
        return dataHost;
    }

    public String getActivityHost() {
        return activityHost;
    }


    public String getInitHostIP() {
        return initHostIP;
    }

    public String getLoginHostIP() {
        return loginHostIP;
    }

    public String getPayHostIP() {
        return payHostIP;
    }

    public String getDataHostIP() {
        return dataHostIP;
    }

    public String getActivityHostIP() {
        return activityHostIP;
    }

    public Boolean getImeiModel() {
        return imeiModel;
    }

    /**
     * DeviceIdHelper.getDeviceId calls methods on this value without a null check, so it must be
     * set before that call.
     */
    public void setActivityContext(Activity activityContext) {
        this.activityContext = activityContext;
    }

    public Activity getActivityContext() {
        return activityContext;
    }

    public String getChannelServerVersion() {
        return channelServerVersion;
    }

    /**
     * Returns the same JsonObject the config holds, so a caller's changes are seen by every other
     * reader.
     */
    public JsonObject getChannelConfig() {
        return channelConfig;
    }

    public GCSdkConfigBean getGCSdkConfigBean() {
        return gcSdkConfigBean;
    }

    public void setGCSdkConfigBean(GCSdkConfigBean gcSdkConfigBean) {
        this.gcSdkConfigBean = gcSdkConfigBean;
    }

    public void setGCChannelBaseAccessList(Map<String, GCChannelBaseAccess> gcChannelBaseAccessList) {
        this.gcChannelBaseAccessList = gcChannelBaseAccessList;
    }

    public Map getGCChannelBaseAccessList() {
        return gcChannelBaseAccessList;
    }

    public Boolean getIsInitStatus() {
        return isInitStatus;
    }

    public void setIsInitStatus(Boolean isInitStatus) {
        this.isInitStatus = isInitStatus;
    }

    /**
     * Holds objects with "logoName" and "logoTime" entries, in the order they appear in the
     * property value.
     */
    public JsonArray getLogoArray() {
        return logoJson;
    }

    public boolean getTestMode() {
        return this.testMode;
    }

    public String getArea() {
        return this.area;
    }

    public String getGcSessionId() {
        return this.gcSessionId;
    }

    public void setGcSessionId(String gcSessionId) {
        this.gcSessionId = gcSessionId;
    }

    public String getAccessModel() {
        return this.accessModel;
    }

    /**
     * Replaces whatever accessModel value initParams read from the resource.
     */
    public void setAccessModel(String model) {
        this.accessModel = model;
    }
}
