/*
 * Bridges the game framework's channel interface to the MiCommplatform game-center SDK and the
 * MiMoNewSdk ad SDK. channelInit must run first: it reads the JSON config, sets screen
 * orientation, optionally starts the ad SDK, and stores the activity that channelSubmitExtendData
 * later passes to the SDK. Login stores the session id that channelExit checks to choose between
 * the SDK exit dialog and the base class behaviour. Role details cached by channelSubmitExtendData
 * go into the extra-info bundle of each payment, so role data should be submitted before paying.
 * Results reach the framework as JSON built from the RETURN_MSG and RETURN_DATA templates.
 */
package com.bradaza.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.xiaomi.adactivity.SplashActivity;
import com.bradaza.xiaomi.adactivity.XiaomiRewardVideoAd;
import com.bradaza.xiaomi.adutil.GCContent;
import com.bradaza.xiaomi.utils.GCChannelLogUtil;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米渠道
 */

public class GCChannelAccess extends GCChannelBaseAccess {
    private static final String CHANNEL_TYPE = "Xiaomi";
    private static final String PAY_TYPE = "Xiaomi";
    /**
     * Application id read from channel_appId; here it is used only to initialize the ad SDK.
     */
    private String APP_ID;
    /**
     * Set in channelInit; Boolean.valueOf makes it true only for the text "true" in any case, so
     * values such as "1" or "yes" give portrait.
     */
    private Boolean APP_ORIENTATION;
    /**
     * Session id of the last successful login; a non-empty value makes channelExit use the SDK
     * exit dialog.
     */
    private String SESSION;
    /**
     * Activity saved by channelInit and passed to the SDK when role data is submitted; null until
     * channelInit has run.
     */
    private Activity mContext;
    /**
     * These role fields persist across calls: channelSubmitExtendData overwrites only the keys it
     * finds, and channelPayment copies them into each order's extra info.
     */
    private String roleId = "";//设置角色id
    private String roleName = "";//设置角色名
    private int roleLevel = 0;//设置角色等级
    private String serverName = "";//设置所在服务器的名称
    private String serverId = "";//设置所在服务器id
    private String balance = "";//设置角色的游戏内货币数量
    private String partyName = "";//设置角色所属帮派称号
    private int gamerVip = 0;//设置角色vip等级

    /**
     * Read from channel_isShowAd; when true, channelInit also initializes the ad SDK.
     */
    private boolean isShowAd = false;//是否接入广告

    @Override
    public void channelInit(Activity context, String config, GCChannelCallback gcInitCallback) {
        mContext = context;
        //读取配置
        try {
            // A missing key, malformed JSON, or a channel_isShowAd value that is neither a boolean
            // nor "true"/"false" throws JSONException, which reports code 3 and returns before any
            // SDK call.
            JSONObject jsonObject = new JSONObject(config);
            APP_ORIENTATION = Boolean.valueOf(jsonObject.getString("channel_isLandscape"));
            APP_ID = jsonObject.getString("channel_appId");
            isShowAd = jsonObject.getBoolean("channel_isShowAd");
        } catch (JSONException e) {
            String returnJson = String.format(RETURN_MSG, 3, "C: 初始化参数异常");
            gcInitCallback.onFailed(returnJson);
            return;
        }
        // Portrait unless landscape was configured.
        ScreenOrientation screen = ScreenOrientation.vertical;
        if (APP_ORIENTATION)
            screen = ScreenOrientation.horizontal;

        MiCommplatform.getInstance().updateScreenOrientation(screen);
        String returnJson = String.format(RETURN_MSG, 0, "C: 初始化成功");
        // The ad SDK result does not gate init: its failure is only logged, and onSuccess below
        // fires at once without waiting for the ad listener.
        if (isShowAd){
//        广告初始化
        MiMoNewSdk.init(context, APP_ID, getAppName(context), new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int i) {
                GCChannelLogUtil.d("adi:" + i);
            }
        });
        }

        gcInitCallback.onSuccess(returnJson);
    }

    /**
     * Returns the application label from its string resource, or an empty string if the lookup
     * throws, for example when the label is not a resource id.
     */
    public String getAppName(Context context) {
        String appName = "";
        try {
// ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = pi.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    @Override
    public void channelLogin(final Activity context, final GCChannelLoginCallback gcLoginCallback) {
        // Records user consent with the SDK before the login request.
        MiCommplatform.getInstance().onUserAgreed(context);
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                // Handling is posted to the activity's UI thread so the framework's login
                // callbacks run there, whatever thread the SDK reports on.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GCChannelLogUtil.d("Login Finish ReturnCode: " + code + Thread.currentThread().toString());
                        String returnJson;
                        switch (code) {
                            // On success the uid is returned as the user id, and the session id is
                            // both kept for channelExit and wrapped in the RETURN_DATA JSON under
                            // "session".
                            case 0:
                                String userId = info.getUid();
                                SESSION = info.getSessionId();
                                returnJson = String.format(RETURN_DATA, "session", SESSION);
                                gcLoginCallback.onSuccess(userId, null, returnJson);
                                //登录成功处理
                                break;
                            // -12 and -102 are reported as cancellations; -18006 and every other
                            // non-zero code as failures, with the SDK code carried in the message.
                            case -12:
                                returnJson = String.format(RETURN_MSG, code, "C: 登录取消");
                                gcLoginCallback.onCancel(returnJson);
                                //登录取消
                                break;
                            case -102:
                                returnJson = String.format(RETURN_MSG, code, "C: 登录失败");
                                gcLoginCallback.onCancel(returnJson);
                                break;
                            case -18006:
                                returnJson = String.format(RETURN_MSG, code, "C: 登录失败");
                                gcLoginCallback.onFailed(returnJson);
                                //登录失败
                                break;
                            default:
                                returnJson = String.format(RETURN_MSG, code, "C: 登录失败");
                                gcLoginCallback.onFailed(returnJson);
                                //登录失败
                                break;
                        }
                    }
                });

            }
        });
    }

    @Override
    public void channelSubmitExtendData(String submitType, String ext) {
        // Other submit types are ignored. Role data from ext is merged into the cached fields and
        // sent to the SDK with a fixed zone.
        if ("login".equals(submitType) || "createRole".equals(submitType)) {
            RoleData roleData = new RoleData();
            try {
                // Each key updates its field only when present, so a later "login" carrying just
                // roleId keeps the earlier level and server. getInt also accepts numeric strings,
                // so "userLevel":"12" gives 12.
                JSONObject jo = new JSONObject(ext);
                if (jo.has("roleId")) {
                    roleId = jo.getString("roleId");
                }
                if (jo.has("roleName")) {
                    roleName = jo.getString("roleName");
                }
                if (jo.has("userLevel")) {
                    roleLevel = jo.getInt("userLevel");
                }
                if (jo.has("gameServerId")) {
                    serverId = jo.getString("gameServerId");
                }

                if (jo.has("gameServerName")) {
                    serverName = jo.getString("gameServerName");
                }
                if (jo.has("balance")) {
                    balance = jo.getString("balance");
                }
                if (jo.has("partyName")) {
                    partyName = jo.getString("partyName");
                }
                if (jo.has("vipLevel")) {
                    gamerVip = jo.getInt("vipLevel");
                }
            } catch (JSONException e) {
                // A parse error is only logged and the submission still goes ahead, using the
                // fields updated before the failing key plus the earlier cached values.
                GCChannelLogUtil.e(CHANNEL_LOG_TAG, e);
            }
            roleData.setRoleId(roleId);//设置角色id
            roleData.setRoleName(roleName);//设置角色名
            roleData.setLevel(String.valueOf(roleLevel));//设置角色等级
            roleData.setServerId(serverId);//设置所在服务器id
            roleData.setServerName(serverName);//设置所在服务器的名称
            // The zone is always "0" / "无" because ext carries no zone keys.
            roleData.setZoneId("0");//设置角色的服务器分区id
            roleData.setZoneName("无");//设置角色的服务器分区name
            // Relies on mContext having been set by channelInit.
            MiCommplatform.getInstance().submitRoleData(mContext, roleData);
        }
    }

    @Override
    public void channelPayment(final Activity context,
                               String gcOrderId, String callbackUrl,
                               String payType, int payMoney,
                               String productName, String productId,
                               String extraData, final GCChannelPayCallback gcPayCallback) {

        // One unit per order; the framework order id becomes the CP order id and is handed back in
        // the success callback.
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(gcOrderId);//设置订单id
        miBuyInfo.setProductCode(productId);//设置商品id
        miBuyInfo.setCount(1);
        try {
            Bundle mBundle = new Bundle();
            // The bundle is built from the role cache with fallbacks; for example partyName ""
            // becomes "无", and serverName "" with serverId "7" becomes "7".
            mBundle.putString("balance", balance != null && !balance.equals("") ? balance : "");//设置角色的游戏内货币数量
            mBundle.putString("vip", gamerVip + "");//设置角色vip等级
            mBundle.putString("lv", roleLevel + "");//设置角色等级
            mBundle.putString("partyName", partyName != null && !partyName.equals("") ? partyName : "无");//设置角色所属帮派称号
            mBundle.putString("roleName", roleName);//设置角色名
            mBundle.putString("roleId", roleId);//设置角色id
            mBundle.putString("serverName", serverName != null && !serverName.equals("") ? serverName : serverId + "");//设置所在服务器的名称
            miBuyInfo.setExtraInfo(mBundle);
            MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new OnPayProcessListener() {
                public void finishPayProcess(int code) {
                    GCChannelLogUtil.d("Pay Finish ReturnCode:" + code);
                    String returnJson;
                    switch (code) {
                        // Only 0 counts as success and -18004 as cancel; every other code,
                        // including -18003 and -18006, ends in onFailed.
                        case 0:
                            returnJson = String.format(RETURN_MSG, code, "C: 支付成功");
                            gcPayCallback.onSuccess(gcOrderId, returnJson);//进行充值成功的处理逻辑
                            break;
                        case -18004:
                            returnJson = String.format(RETURN_MSG, code, "C: 支付取消");
                            gcPayCallback.onCancel(returnJson);//进行取消充值的处理逻辑
                            break;
                        case -18003:
                            returnJson = String.format(RETURN_MSG, code, "C: 支付失败");
                            gcPayCallback.onFailed(returnJson);//进行充值失败的处理逻辑
                            break;
                        case -18006:
                            returnJson = String.format(RETURN_MSG, code, "C: 支付失败");
                            gcPayCallback.onFailed(returnJson);//进行充值失败的处理逻辑
                            break;
                        default:
                            returnJson = String.format(RETURN_MSG, code, "C: 支付失败");
                            gcPayCallback.onFailed(returnJson);//进行充值失败的处理逻辑
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or starting the payment is only logged, and none of the
            // pay callbacks fire in that case.
            GCChannelLogUtil.e(CHANNEL_LOG_TAG, e);
        }
    }

    @Override
    public void channelExit(Activity context, final GCChannelLogoutCalback gcChannelExitCallback) {
        // An empty SESSION means no successful login through channelLogin on this instance, so the
        // base class exit handling runs instead.
        if (!TextUtils.isEmpty(SESSION)) {
            MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // Only 10001 counts as a confirmed exit and is reported as code 0; any other
                    // code is reported as a cancel with code 2.
                    if (code == 10001) {
                        String returnJson = String.format(RETURN_MSG, 0, "C: 退出成功");
                        gcChannelExitCallback.onSuccess(returnJson);// 退出逻辑并注销游戏
                    } else {
                        String returnJson = String.format(RETURN_MSG, 2, "C: 退出取消");
                        gcChannelExitCallback.onCancel(returnJson);

                    }
                }
            });
        } else {
            super.channelExit(context, gcChannelExitCallback);
        }
    }

    @Override
    public void showAd(Activity context, String adType, String advertiser, String adParams, GCADChannelCallback gcadChannelCallback) {
        try {
            JSONObject jsonObject = new JSONObject(adParams);
            // The ad id is read from adParams under the same key as adType and stored in a static
            // GCContent field before the ad is launched. Any other type, or a missing key, does
            // nothing and fires no callback.
            if ("splashAD".equals(adType) && jsonObject.has(adType)) {
                GCContent.gcAdSplashID = jsonObject.getString(adType);
                SplashActivity.start(context, gcadChannelCallback);
            } else if ("rewardAD".equals(adType) && jsonObject.has(adType)) {
                GCContent.gcAdRewardID = jsonObject.getString(adType);
                XiaomiRewardVideoAd.getInstance().showAd(context, gcadChannelCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as malformed adParams JSON, reports error code 0 with the
            // message "0".
            gcadChannelCallback.onAdError(0, "0");
        }

    }

    @Override
    public String getChannelType() {
        return CHANNEL_TYPE;
    }
}
