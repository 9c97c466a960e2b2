package com.bradaza.gcframework;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.controller.GCFNCAImplements;
import com.bradaza.gcframework.controller.GCFrameworImplements;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.utils.JsonUtil;

import org.json.JSONArray;

/**
 * Holds the single process-wide SDK entry point. Which implementation is used is decided on the
 * first getInstance call and kept from then on.
 */
public abstract class GcFramework {
    private static GcFramework instance = null;

    /**
     * Callers get the same object for the life of the process. The class choice depends on
     * ChannelChecker at the moment of the first call, so a later change in channel classes has no
     * effect.
     */
    public static synchronized GcFramework getInstance(){
        if(instance==null){
            synchronized (GcFramework.class) {
                if(JsonUtil.isEmpty(instance)){
                    // When no channel class is found, the GCFNCAImplements variant is used.
                    // Otherwise the channel-backed GCFrameworImplements is used.
                    if(!new ChannelChecker().hasChannelClass()){
                        instance = new GCFNCAImplements();
                    }else {
                        instance = new GCFrameworImplements();
                    }
                }
            }
        }
        // The instance is never reset, so every caller after the first skips creation and shares
        // this object.
        return instance;
    }

    //------------------------------ SDK INFO ------------------------------------//
    /**
     * 初始化SDK
     * @param activity
     * @param gameId
     * @param gameVersion
     * @param orientation
     * @param lang
     * @param callback
     */
    public abstract void sdkInit(final Activity activity, final String gameId, final String gameVersion, final int orientation, final String lang, final GCFrameworkCallback callback);

    /**
     * 登录界面
     * @param activity
     * @param loginType
     * @param callback
     */
    public abstract void sdkLogin(final Activity activity, final String loginType, final GCFrameworkCallback callback);

    /**
     * 聊天日志等相关信息
     */
    public abstract void simcityEvent(Activity activity, String uid, String playerId, String networkAccess, String now_timestamp, String sdkCfg, String originUser, String sellid, String timezone, String firmwareVer, String advertiserID, String bundleID, String jflag, String pflag, String hwId, String sdkVer, String deviceID, String carrier, JSONArray events, int vipLevel, String roleName);

    /**
     * 支付
     * @param activity
     * @param payType
     * @param payMoney
     * @param productName
     * @param productId
     * @param gameExtraData
     * @param gameUserInfoJson
     * @param callback
     */
    public abstract void sdkPayment(Activity activity, String payType, int payMoney, String productName, String productId, String gameExtraData, String gameUserInfoJson, GCFrameworkCallback callback);

    /**
     * 账号登出逻辑
     */
    public abstract void sdkLogout(Activity activity, final String gameUserInfoJson, GCFrameworkCallback callback);

    /**
     * 分享
     * @param activity
     * @param targetUrl
     * @param imagePath
     * @param title
     * @param description
     * @param extInfo
     * @param callback
     */
    public abstract void sdkShare(Activity activity, String targetUrl, String imagePath, String title, String description, String extInfo, GCFrameworkCallback callback);

    /**
     * 多渠道分享面板功能
     * @param activity
     * @param shareType
     * @param targetContent
     * @param title
     * @param description
     * @param thumbImagePath
     * @param callback
     */
    public abstract void sdkMashupShare(Activity activity, String shareType, String targetContent, String title, String description, String thumbImagePath, GCFrameworkCallback callback);

    /**
     * 创建角色后调用
     * @param gameUserInfoJson 游戏用户信息
     */
    public abstract void sdkGameRoleLogin(String gameUserInfoJson);

    /**
     * 刷新游戏用户信息
     * @param type 角色信息更新类型
     * @param gameUserInfoJson 游戏用户信息
     */
    public abstract void sdkFlushGameUserInfo(String type, String gameUserInfoJson);

    /**
     * 强制下线
     * @param activity
     * @param gameUserInfoJson
     * @param callback
     */
    public abstract void sdkDeviceLogout(Activity activity,String gameUserInfoJson, GCFrameworkCallback callback);

    //------------------------------ SDK INFO END ------------------------------------//

    //------------------------------ GC LIFECYCLE ------------------------------------//

    /**
     * 生命周期start
     */
    public abstract void sdkOnStart(Activity activity);

    /**
     * 生命周期stop
     */
    public abstract void sdkOnStop(Activity activity);

    /**
     * 生命周期Create
     * @param activity
     */
    public abstract void sdkOnCreate(Activity activity);

    /**
     * 生命周期onDestroy
     * @param activity
     */
    public abstract void sdkOnDestroy(Activity activity);

    /**
     * 生命周期onResume
     * @param activity
     */
    public abstract void sdkOnResume(Activity activity);

    /**
     * Forward the host Activity's onPause to the SDK.
     */
    public abstract void sdkOnPause(Activity activity);

    /**
     * Forward the host Activity's onNewIntent, with the Intent it received, to the SDK.
     */
    public abstract void sdkOnNewIntent(Activity activity,Intent intent);

    /**
     * 生命周期Restart
     */
    public abstract void sdkOnRestart(Activity activity);

    /**
     * 生命周期 onActivityResult
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public abstract void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    //------------------------------ GC LIFECYCLE END ------------------------------------//

    //------------------------------ GC EXTENDS ------------------------------------//

    /**
     * 暴露服务接口
     * @param currencyAmount
     * @param reason
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataVirtualCurrency(long currencyAmount, String reason, int roleLevel, int vipLevel);

    /**
     * Reports a virtual item record: action, item, quantity, price, the related mission, whether
     * the currency is real, role level and VIP level.
     */
    public abstract void sdkDataVirtualProps(String action, String item, long itemNumber, double price, String missionId, int trueCurrency, int roleLevel, int vipLevel);

    public abstract void sdkDataActivity(String action, String campaign, String campaignMode, int roleLevel, int vipLevel);

    public abstract void sdkDataSignIn(String checkLabel, int checkDays, int roleLevel, int vipLevel);

    public abstract void sdkDataTask(String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel);

    public abstract void sdkDataEvent(String eventId, String eventType, String eventData, int roleLevel, int vipLevel);

    public abstract void simcityArchiv(Activity activity, String uid, String playerId, long virtualCurrency, int level, int viplevel);

    /**
     * Returns whether sharing is available through the current implementation.
     */
    public abstract boolean sdkGetShareStatus();

    /**
     * Returns the channel identifier in use by the selected implementation.
     */
    public abstract String sdkGetChannelId();

    public abstract void sdkGetServerList(Activity activity, final GCFrameworkCallback callback);

    /**
     * Registers the callbacks invoked when a logout is triggered outside the game's own flow.
     */
    public abstract void sdkSetFloatLogoutCallback(GCFrameworkCallback logoutCallback);
    public abstract void sdkSetFloatAccountChangeCallback(GCFrameworkCallback callback);

    public abstract void openForum(Activity activity);
    public abstract void jumpLeisureSubject(Activity activity);
    public abstract void sdkChannelUidLoginFun(Activity activity,String gameChannelType,String userId,String userName,String loginJsonExtra,GCFrameworkCallback callback);

    public abstract void guestBindingPhone(Activity activity,GCFrameworkCallback callback);

    public abstract void checkSingleOrder(Activity activity,GCFrameworkCallback callback);

    public abstract void queryGift(Activity activity, String roleId, String serverId, String extra, GCFrameworkCallback callback);

    public abstract void sdkInitCrash();

    public abstract void sdkUploadAvatar(Activity activity, final GCFrameworkCallback callback);

    public abstract void sdkGetAvatar(Activity activity,String roleId ,final GCFrameworkCallback callback);
    /**
     * 使用激活码领取激活礼包
     * @param activity
     * @param code
     * @param callback
     */
    public abstract void sdkRedeemCode(Activity activity, String code, GCFrameworkCallback callback);

    public abstract void userCenter(Activity activity);
    //------------------------------ GC EXTENDS END ------------------------------------//

    public abstract void sdkShowQuestionnaire(Activity activity);
    /**
     * Forward the Activity's permission result unchanged. The requestCode must match the one the
     * SDK used when asking.
     */
    public abstract void sdkOnRequestPermissionsResult(Activity activity, final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults);

    /**显示广告
     * @param adType
     * @param gamepositionsId
     */
    public abstract void showAd(final Activity activity, final String adType, final String gamepositionsId, final GCADFrameworkCallback callback);
}
