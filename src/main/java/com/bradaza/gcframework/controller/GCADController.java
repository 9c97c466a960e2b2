/*
 * Runs one ad request. showAd first records a new ad session id. It then checks that the SDK is
 * initialised, that ads are switched on, and that a channel is configured. Next it picks an
 * advertiser from the JSON ad parameters by the current hour, then asks the channel's access
 * object to show the ad. An anonymous channel callback turns each channel event into an analytics
 * event tagged with the session id, ad type, advertiser and ad id, and passes most events on to
 * the game's callback. The advertiser and channel name live in fields, so each call overwrites the
 * values the previous call left.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.DeviceIdHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.PreferenceStore;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告控制器
 */

public class GCADController extends GCBaseController {
    /**
     * Channel name to channel access object; the constructor replaces this with the map held by
     * the global config, and showAd looks up the first configured channel in it.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();
    /**
     * Set on every showAd call that gets past the ads-enabled check, to the first name in the
     * comma-separated channelList config entry.
     */
    String channelName = null;//渠道名称
    /**
     * Each showAd starts from the default channel; it is only overwritten when an hour matches or
     * a single advertiser is configured.
     */
    String advertiser=SdkConfig.channelDefault;

    public GCADController() {
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    /**
     * 播放广告
     * @param adType
     * @param gamepositionsId
     * @param gcADFrameworkCallback
     */
    public void showAd(final String adType, final String gamepositionsId, final GCADFrameworkCallback gcADFrameworkCallback) {
        // The session id is a lowercased hash of the Android id joined to the current epoch
        // millis, so two calls in different milliseconds get different ids; every analytics event
        // of this call carries it.
        final String gcAdSessionId = HashUtil.hash(DeviceIdHelper.getAndroidId()+"_"+System.currentTimeMillis()).toLowerCase();
        // Stored before the init check, so even a call that is rejected below replaces the stored
        // session id.
        PreferenceStore.getInstance(SdkConfig.sdkConfigFileName).put(SdkConfig.adSessionIdKey,gcAdSessionId);
        // Before init, the user sees a dialog and the method returns without calling any method of
        // gcADFrameworkCallback.
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            GCLogUtil.log(new Object[]{"showAd no init"});
            String errorTitle =  ConfigManager.getValue(MessageKeys.statusErrorKey);
            String errorMessage = ConfigManager.getValue(MessageKeys.initNoExecuteErrorKey);
            DialogHelper.showMessageDialog(errorTitle,errorMessage,true);
            return;
        }
        //查询在线参数,广告是否开启
        if(SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableShowAD())){
            gcADFrameworkCallback.onAdError(0,"广告未开启");
            return;
        }
        //如果没有渠道配置
        JsonElement channelList = GCGlobalConfig.getInstance().getChannelConfig().get("channelList");
        // Only the first entry is used, e.g. "a,b" gives "a"; a missing channelList key gives null
        // and the no-channel branch.
        channelName = channelList == null ? null : channelList.getAsString().split(",")[0];
        if(channelName==null) {
            final String errorMessage = ResultBuilder.build(ResultCode.adNoChannel,ConfigManager.getValue(MessageKeys.adErrorKey));
            GCLogUtil.log(new Object[]{errorMessage});
            ReportHelper.reportLog(ResultCode.adNoChannel,errorMessage);
            // This error is posted to the activity's UI thread, unlike the other early errors,
            // which are delivered on the calling thread.
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gcADFrameworkCallback.onAdError(0,"0");
                }
            });
            return;
        }
        String adParamsStr= GCGlobalConfig.getInstance().getGCSdkConfigBean().getAdParams();
        GCLogUtil.log(new Object[]{adParamsStr});
        // Any exception from here on, such as a malformed adParams string, a missing key, a getAs*
        // call on the wrong JSON type, or a missing channel, ends in the catch, which reports
        // onAdError(0,"0").
        try {
            JsonObject adParamsStrJsonObject = GsonHelper.getGson().fromJson(adParamsStr,JsonObject.class);//广告json对象
            // The time object maps each advertiser name to a JSON array of hours of the day.
            JsonObject timeListJson=adParamsStrJsonObject.get(SdkConfig.timeKey).getAsJsonObject();//时间列表json对象
            Iterator<String> iKey = timeListJson.keySet().iterator();
            String advertiserTemp=null;
            // Reset on every call because the field still holds the previous call's choice; if no
            // hour matches below, the default channel is used.
            advertiser=SdkConfig.channelDefault;
            // With two or more advertisers, the current hour decides; with exactly one, that
            // advertiser is used at every hour.
            if(timeListJson.size()>1){//定义了赞助
                Date date=new Date();
                SimpleDateFormat df=new SimpleDateFormat("HH");
                // "HH" gives the hour 0 to 23 in the device's default time zone, e.g. 14:30 gives
                // 14.
                int time=Integer.valueOf(df.format(date));

                GCLogUtil.log(new Object[]{"time:" + time});
                // The labelled break leaves both loops at the first match, and keys are tried in
                // the order they appear in the JSON. For example, at hour 14 with
                // {"x":[13,14],"y":[14]} the result is "x", even though "y" also lists 14.
                search:
                while (iKey.hasNext()) {//匹相对应时间
                    advertiserTemp = iKey.next();
                    Type collectionType = new TypeToken<List<Integer>>(){}.getType();
                    Gson gson = new Gson();
                    List<Integer> timeList=gson.fromJson(timeListJson.get(advertiserTemp),collectionType);
                    GCLogUtil.log(new Object[]{time + ":::::" + "timeList:" + timeList});
                    for (int t : timeList) {
                        GCLogUtil.log(new Object[]{"time:" + t});
                        if (time == t) {
                            GCLogUtil.log(new Object[]{"advertiserTemp:" + advertiserTemp});
                            advertiser = advertiserTemp;
                            break search;
                        }
                    }
                }
                GCLogUtil.log(new Object[]{"here end"});
            }else{//如果只定义了一家赞助
                // The time object has one key or none here; with none, next() throws
                // NoSuchElementException, which the catch turns into onAdError(0,"0").
                advertiserTemp= iKey.next();
                advertiser=advertiserTemp;
            }
            // The chosen advertiser's object is indexed by game position id; the whole position
            // object goes to the channel as a JSON string, e.g. {"<adType>":"<id>"}.
            String adParams=adParamsStrJsonObject.get(advertiser).getAsJsonObject().get(gamepositionsId).getAsJsonObject().toString();
            // The platform ad id is the string stored under the requested ad type inside that same
            // position object.
            final String adId=adParamsStrJsonObject.get(advertiser).getAsJsonObject().get(gamepositionsId).getAsJsonObject().get(adType).getAsString();

            GCLogUtil.log(new Object[]{"adType:" + adType});
            GCLogUtil.log(new Object[]{"advertiser:" + advertiser});
            GCLogUtil.log(new Object[]{"adParams:" + adParams});

            // Each event payload uses eventValue04 for the status, one code per stage: "0a" before
            // the channel call, then "1a"/"1b" for load success or failure, "2" shown, "3"
            // clicked, "4" video begins, "5a" error, "5b" closed early, "6" completed and "7"
            // rewarded.
            JsonObject eventLogJson = new JsonObject();
            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
            eventLogJson.addProperty("eventValue02", adType);//广告样式
            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
            eventLogJson.addProperty("eventValue04", "0a");//广告状态code
            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

            // If the map has no entry for channelName, get returns null and the call throws into
            // the catch, after the "0a" event has already been sent.
            gcChannelBaseList.get(channelName).showAd(
                    GCGlobalConfig.getInstance().getActivityContext(),
                    adType,
                    advertiser,
                    adParams,
                    new GCADChannelCallback() {
                        // The analytics event is sent before the game's callback runs, and
                        // likewise in every handler below that forwards.
                        @Override
                        public void onRewarded() {
                            // 激励视频观看完成
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "7");//广告状态code
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                            //回调客户端方法
                            gcADFrameworkCallback.onRewarded();
                        }

                        @Override
                        public void onAdShown() {
                            // 广告展示成功
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "2");//广告状态code
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                            //回调客户端方法
                            gcADFrameworkCallback.onAdShown();
                        }

                        @Override
                        public void onAdClicked() {
                            // 广告被点击
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "3");//广告状态code
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                            //回调客户端方法
                            gcADFrameworkCallback.onAdClicked();
                        }

                        @Override
                        public void onAdCompleted() {
                            // 广告播放完成
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "6");//广告状态code
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            // Completion is logged only for the reward ad type, but the game's
                            // callback is told about it for every type.
                            if (SdkConfig.adReward.equals(adType)){
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                            }
                            //回调客户端方法
                            gcADFrameworkCallback.onAdCompleted();
                        }

                        @Override
                        public void onAdVideoNoCompleteClosed() {
                            // 广告播放未完成需关闭
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "5b");//广告状态code
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                            //回调客户端方法
                            gcADFrameworkCallback.onAdVideoNoCompleteClosed();
                        }

                        // Only reward ads log the error, adding "code_msg" as eventValue05; the
                        // game is told of the error for every type.
                        @Override
                        public void onAdError(int code, String msg) {
                            // 错误
                            if (SdkConfig.adReward.equals(adType)){
                                JsonObject eventLogJson = new JsonObject();
                                eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                                eventLogJson.addProperty("eventValue02", adType);//广告样式
                                eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                                eventLogJson.addProperty("eventValue04", "5a");//广告状态code
                                eventLogJson.addProperty("eventValue05", code + "_" + msg);
                                eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                            }
                            //回调客户端方法
                            gcADFrameworkCallback.onAdError(code, msg);
                        }

                        // A load success is only logged; the game's callback gets no call for it.
                        @Override
                        public void onAdLoadSuccess() {
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "1a");//广告状态code
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                        }

                        // Load failures are logged for every ad type and reach the game through
                        // the same onAdError method as play errors, so the game cannot tell the
                        // two apart.
                        @Override
                        public void onAdLoadFail(int code, String msg) {
                            // 错误
                            JsonObject eventLogJson = new JsonObject();
                            eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                            eventLogJson.addProperty("eventValue02", adType);//广告样式
                            eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                            eventLogJson.addProperty("eventValue04", "1b");//广告状态code
                            eventLogJson.addProperty("eventValue05", code + "_" + msg);
                            eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                            //回调客户端方法
                            gcADFrameworkCallback.onAdError(code, msg);
                        }

                        // The start of video playback is logged only for reward ads and never
                        // forwarded to the game.
                        @Override
                        public void onAdVideoBeginPlay() {
                            if (SdkConfig.adReward.equals(adType)){
                                JsonObject eventLogJson = new JsonObject();
                                eventLogJson.addProperty("eventValue01", gcAdSessionId);//广告本次播放记录id
                                eventLogJson.addProperty("eventValue02", adType);//广告样式
                                eventLogJson.addProperty("eventValue03", advertiser);//赞助厂家
                                eventLogJson.addProperty("eventValue04", "4");//广告状态code
                                eventLogJson.addProperty("eventValue06", adId);//平台广告ID
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeAdShow, "0",eventLogJson.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
                            }
                        }
                    });
        } catch (Exception e) {
            // This path reports on the calling thread, with the fixed code 0 and message "0".
            gcADFrameworkCallback.onAdError(0,"0");
            return;
        }
    }

}
