/*
 * Builds analytics reports (activation, login, event, check-in, campaign, mission, item and
 * virtual currency) as JSON objects. Each report is stored as a log row through the write queue,
 * and when the SDK config enables data the report sender is asked to send. Each dataX method fills
 * the shared sendDataParams field with device fields, role fields and its own fields, then calls
 * sendDataThread. sendDataThread serialises the object and replaces the field with fresh public
 * parameters. Device and game-account login and logout times live in the first stored row of each
 * bean type; the set methods write them, and the get methods turn them into the session lengths
 * sent with activation and login. Events are also forwarded on the UI thread to each channel class
 * named in the channel config.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.bean.db.GCDbAccountLoginBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbDeviceLoginBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.helper.UrlConfig;
import com.bradaza.gcframework.report.DataReportSender;
import com.bradaza.gcframework.report.DataWriteQueue;
import com.bradaza.gcframework.utils.DeviceInfoUtils;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.NetworkUtils;
import com.bradaza.gcframework.utils.ScreenUtils;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;

/**
 * 数据上报
 * 发送数据
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCDataReportController extends GCBaseController {
    /**
     * The parameters of the report being built. Each report starts from the public parameters
     * again once the one before it is stored, so no field of an earlier report carries over.
     */
    private JsonObject sendDataParams = super.makePublicParams();

    /**
     * onDeviceTime is the length of the last stored device session, or 0 when there is none.
     */
    public void dataActivation() {
        this.setDataParamsDevice(sendDataParams);
        sendDataParams.addProperty("manufacturer", DeviceInfoUtils.getManufacturer());
        sendDataParams.addProperty("onDeviceTime", getDeviceOnlineTime());
        this.sendDataThread(sendDataParams, UrlConfig.getActiveTableName());
    }

    /**
     * Role fields come from global state rather than gameData; gameData must hold logType and
     * accountType, and a missing key throws, since get returns null. logType is sent under the key
     * logtype.
     */
    public void dataLogin(JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        this.setDataParamsRole(sendDataParams);
        sendDataParams.addProperty("logtype", gameData.get("logType").getAsString());
        sendDataParams.addProperty("accountType", gameData.get("accountType").getAsString());
        sendDataParams.addProperty("onlineTime", this.getAccountOnlineTime());
        sendDataParams.addProperty("userGroupLabel", GCGlobalGame.getInstance().getUserGroupLabel());
        sendDataParams.addProperty("age", GCGlobalUser.getInstance().getAge());

        this.sendDataThread(sendDataParams, UrlConfig.getLoginBehaviorTableName());
    }

    public void dataEvent(final JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        // roleLevel and vipLevel are taken from gameData here, so gameData must carry both; they
        // are read again below for channel forwarding.
        this.setDataParamsRole(sendDataParams, gameData);
        sendDataParams.addProperty("eventId", gameData.get("eventId").getAsString());
        sendDataParams.addProperty("eventType", gameData.get("eventType").getAsString());
        sendDataParams.addProperty("eventData", gameData.get("eventData").getAsString());
        this.sendDataThread(sendDataParams, UrlConfig.getEventTableName());

        // The report is queued first; channel forwarding runs as a UI-thread task afterwards,
        // which is why gameData is final.
        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                executeChannelData(gameData.get("eventId").getAsString(), gameData.get("eventType").getAsString(), gameData.get("eventData").getAsString(), gameData.get("roleLevel").getAsInt(), gameData.get("vipLevel").getAsInt());
            }
        });


    }

    public void dataSignIn(JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        this.setDataParamsRole(sendDataParams, gameData);
        sendDataParams.addProperty("checkLabel", gameData.get("checkLabel").getAsString());
        sendDataParams.addProperty("checkDays", gameData.get("checkDays").getAsInt());
        this.sendDataThread(sendDataParams, UrlConfig.getCheckInTableName());
    }

    public void dataActivity(JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        this.setDataParamsRole(sendDataParams, gameData);
        sendDataParams.addProperty("campaign", gameData.get("campaign").getAsString());
        sendDataParams.addProperty("campaignMode", gameData.get("campaignMode").getAsString());
        sendDataParams.addProperty("action", gameData.get("action").getAsString());

        this.sendDataThread(sendDataParams, UrlConfig.getCampaignTableName());
    }

    public void dataTask(JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        this.setDataParamsRole(sendDataParams, gameData);
        sendDataParams.addProperty("missionId", gameData.get("missionId").getAsString());
        sendDataParams.addProperty("action", gameData.get("action").getAsString());
        sendDataParams.addProperty("reason", gameData.get("reason").getAsString());
        sendDataParams.addProperty("payMoney", gameData.get("payMoney").getAsInt());
        sendDataParams.addProperty("currencyType", gameData.get("currencyType").getAsString());

        this.sendDataThread(sendDataParams, UrlConfig.getMissionTableName());
    }

    public void dataVirtualProps(JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        this.setDataParamsRole(sendDataParams, gameData);
        sendDataParams.addProperty("action", gameData.get("action").getAsString());
        sendDataParams.addProperty("item", gameData.get("item").getAsString());
        // itemNumber is read as a long and price as a double, unlike the int fields used
        // elsewhere.
        sendDataParams.addProperty("itemNumber", gameData.get("itemNumber").getAsLong());
        sendDataParams.addProperty("price", gameData.get("price").getAsDouble());
        sendDataParams.addProperty("missionId", gameData.get("missionId").getAsString());
        sendDataParams.addProperty("trueCurrency", gameData.get("trueCurrency").getAsInt());

        this.sendDataThread(sendDataParams, UrlConfig.getItemTableName());
    }

    public void dataVirtualCurrency(JsonObject gameData) {
        this.setDataParamsDevice(sendDataParams);
        this.setDataParamsRole(sendDataParams, gameData);
        sendDataParams.addProperty("currencyAmount", gameData.get("currencyAmount").getAsLong());
        sendDataParams.addProperty("reason", gameData.get("reason").getAsString());

        this.sendDataThread(sendDataParams, UrlConfig.getVirtualCurrencyTableName());
    }

    /**
     * Device fields common to every report; platType is the SDK type code, and netenvir stores the
     * toString of the network environment value.
     */
    public void setDataParamsDevice(JsonObject sendDataParams) {
        sendDataParams.addProperty("brandType", DeviceInfoUtils.getBrand());
        sendDataParams.addProperty("osVersion", DeviceInfoUtils.getOsVersion());
        sendDataParams.addProperty("platType", SdkConfig.sdkTypeCode);
        sendDataParams.addProperty("resolution", ScreenUtils.getResolution());
        sendDataParams.addProperty("telecomoper", NetworkUtils.getTelecomOperator());
        sendDataParams.addProperty("netenvir", NetworkUtils.getNetworkEnvironment().toString());
    }

    /**
     * Role fields from global state, used by the login report. The two-argument overload differs
     * only in taking roleLevel and vipLevel from gameData. Both write onto the object passed in,
     * whose parameter name hides the field.
     */
    public void setDataParamsRole(JsonObject sendDataParams) {
        sendDataParams.addProperty("userId", GCGlobalUser.getInstance().getGcOpenid());
        sendDataParams.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        sendDataParams.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());
        sendDataParams.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());
        sendDataParams.addProperty("roleLevel", GCGlobalGame.getInstance().getUserLevel());
        sendDataParams.addProperty("vipLevel", GCGlobalGame.getInstance().getVipLevel());
    }

    public void setDataParamsRole(JsonObject sendDataParams, JsonObject gameData) {
        sendDataParams.addProperty("userId", GCGlobalUser.getInstance().getGcOpenid());
        sendDataParams.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        sendDataParams.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());
        sendDataParams.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());
        sendDataParams.addProperty("roleLevel", gameData.get("roleLevel").getAsInt());
        sendDataParams.addProperty("vipLevel", gameData.get("vipLevel").getAsInt());
    }

    /**
     * 记录游戏账户启动登出
     */
    public void setAccountOnlineTime(JsonObject logInfo) {
        // A failed read is logged and treated as no row, so the call then queues an insert rather
        // than an update.
        GCDbAccountLoginBean gcDbAccountLoginBean = null;
        try {
            gcDbAccountLoginBean = DatabaseManager.getInstance().findFirst(GCDbAccountLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, e});
        }
        GCDbThreadBean threadBean = new GCDbThreadBean();
        // The first stored row is updated when it has an id; otherwise a new bean is created and
        // queued as an insert.
        if (gcDbAccountLoginBean != null && gcDbAccountLoginBean.getId() != null) {
            threadBean.setActionType(SdkConfig.sqlUpdate);
        } else {
            gcDbAccountLoginBean = new GCDbAccountLoginBean();
            threadBean.setActionType(SdkConfig.sqlInsert);
        }
        // A type equal to actionLogin sets the login time; any other type sets the logout time, so
        // each call overwrites only one of the two.
        if (logInfo.get("type").getAsString().equals(SdkConfig.actionLogin)) {
            gcDbAccountLoginBean.setLoginTime(TimeUtil.getCurrentTime());
        } else {
            gcDbAccountLoginBean.setLogoutTime(TimeUtil.getCurrentTime());
        }
        threadBean.setGcDbBaseBean(gcDbAccountLoginBean);
        // The bean is handed to the write queue with the insert or update action chosen above.
        DataWriteQueue.getInstance().enqueue(threadBean);

    }

    /**
     * 记录设备启动登出
     */
    public void setDeviceOnlineTime(JsonObject logInfo) {
        GCDbDeviceLoginBean gcDbDeviceLoginBean = null;
        try {
            // Same as the account version, but for the device row; here the login time is set only
            // when the type equals actionDeviceLogin.
            gcDbDeviceLoginBean = DatabaseManager.getInstance().findFirst(GCDbDeviceLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, e});
        }
        GCDbThreadBean threadBean = new GCDbThreadBean();
        if (gcDbDeviceLoginBean != null && gcDbDeviceLoginBean.getId() != null) {
            threadBean.setActionType(SdkConfig.sqlUpdate);
        } else {
            gcDbDeviceLoginBean = new GCDbDeviceLoginBean();
            threadBean.setActionType(SdkConfig.sqlInsert);
        }

        if (logInfo.get("type").getAsString().equals(SdkConfig.actionDeviceLogin)) {
            gcDbDeviceLoginBean.setLoginTime(TimeUtil.getCurrentTime());
        } else {
            gcDbDeviceLoginBean.setLogoutTime(TimeUtil.getCurrentTime());
        }

        threadBean.setGcDbBaseBean(gcDbDeviceLoginBean);
        DataWriteQueue.getInstance().enqueue(threadBean);

    }

    /**
     * 获取设备在线时长
     */
    private Long getDeviceOnlineTime() {
        long time = 0;
        GCDbDeviceLoginBean gcDbDeviceLoginBean = null;
        try {
            gcDbDeviceLoginBean = DatabaseManager.getInstance().findFirst(GCDbDeviceLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, e});
        }
        // A duration exists only when the first row has an id and a logout time above 0.
        if (gcDbDeviceLoginBean != null && gcDbDeviceLoginBean.getId() != null && gcDbDeviceLoginBean.getLogoutTime() > 0) {
            // Logout minus login, in TimeUtil.getCurrentTime units. For example, login 1000 and
            // logout 4000 give 3000. A new login stored after the last logout, such as login 5000
            // and logout 4000, gives -1000, which is clamped to 0.
            time = gcDbDeviceLoginBean.getLogoutTime() - gcDbDeviceLoginBean.getLoginTime();
            if (time <= 0) {
                time = 0;
            }
        }
        return time;
    }

    /**
     * 获取游戏账户在线时长
     */
    private Long getAccountOnlineTime() {
        // Same rule as the device duration, applied to the game-account row; the login report
        // sends this as onlineTime.
        long time = 0;
        GCDbAccountLoginBean gcDbAccountLoginBean = null;
        try {
            gcDbAccountLoginBean = DatabaseManager.getInstance().findFirst(GCDbAccountLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, e});
        }
        if (gcDbAccountLoginBean != null && gcDbAccountLoginBean.getId() != null && gcDbAccountLoginBean.getLogoutTime() > 0) {
            time = gcDbAccountLoginBean.getLogoutTime() - gcDbAccountLoginBean.getLoginTime();
            if (time <= 0) {
                time = 0;
            }
        }
        return time;
    }

    /**
     * 发送数据
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void sendDataThread(JsonObject sendData, String dataType) {
        GCLogUtil.debug(dataType + "---data:" + sendData);
        GCDbDataLogBean gcDbDataLogBean = new GCDbDataLogBean();
        // The report is serialised before the field is reset below, so the stored string keeps
        // this report's fields.
        gcDbDataLogBean.setData(sendData.toString());
        gcDbDataLogBean.setDataType(dataType);
        // The next report starts from fresh public parameters, so no field of this one carries
        // over.
        sendDataParams = super.makePublicParams();

        GCDbThreadBean threadBean = new GCDbThreadBean();
        threadBean.setActionType(SdkConfig.sqlInsert);
        threadBean.setGcDbBaseBean(gcDbDataLogBean);

        DataWriteQueue.getInstance().enqueue(threadBean);
        // Sending is attempted only when the SDK config bean is loaded and its enableData equals
        // flagOne; otherwise the row is only stored.
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            if (GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableData().equals(SdkConfig.flagOne)) {
                // The sender is given the data log type, not this report; it works from what has
                // been queued.
                DataReportSender.getInstance().sendData(SdkConfig.logTypeData);
            }
        }

    }

    /**
     * Runs only when ChannelChecker finds a channel class. channelList is comma-separated, and
     * each name is put into channelAccessClassFormat, loaded by reflection and instantiated anew
     * for every event. For example, "a,b" creates two objects. Names are used as split, so a space
     * after a comma stays in the class name.
     */
    private void executeChannelData(String eventId, String eventType, String eventData, int roleLevel, int vipLevel) {
        ChannelChecker channelGet = new ChannelChecker();
        if (channelGet.hasChannelClass()) {
            String channelRuleString = GCGlobalConfig.getInstance().getChannelConfig().get("channelList").getAsString();
            String[] channelRuleArray = channelRuleString.split(",");
            if (channelRuleArray.length > 0) {
                for (int i = 0; i < channelRuleArray.length; i++) {
                    String ruleName = channelRuleArray[i];
                    String fullClassName = String.format(SdkConfig.channelAccessClassFormat, ruleName);
                    if (fullClassName != null) {
                        // A failure for one name is logged and the loop continues with the next
                        // name.
                        try {
                            Class accessClass = Class.forName(fullClassName);
                            GCChannelBaseAccess channelAccess = (GCChannelBaseAccess) accessClass.newInstance();
                            channelAccess.sdkDataEvent(eventId, eventType, eventData, roleLevel, vipLevel);
                        } catch (IllegalAccessException e) {
                            GCLogUtil.e(SdkConfig.frameworkTag, new Object[]{e});
                        } catch (InstantiationException e) {
                            GCLogUtil.e(SdkConfig.frameworkTag, new Object[]{e});
                        } catch (ClassNotFoundException e) {
                            GCLogUtil.e(SdkConfig.frameworkTag, new Object[]{e});
                        } catch (Exception e) {
                            GCLogUtil.e(SdkConfig.frameworkTag, new Object[]{e});
                        }
                    }
                }
            }
        }
    }
}
