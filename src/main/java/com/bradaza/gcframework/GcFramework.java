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
     * @param game_id
     * @param game_key
     * @param orientation
     * @param extra
     * @param callback
     */
    public abstract void sdkInit(final Activity activity, final String game_id, final String game_key, final int orientation, final String extra, final GCFrameworkCallback callback);

    /**
     * 登录界面
     * @param activity
     * @param extra
     * @param callback
     */
    public abstract void sdkLogin(final Activity activity, final String extra, final GCFrameworkCallback callback);

    /**
     * 聊天日志等相关信息
     */
    public abstract void simcityEvent(Activity activity, String userId, String userName, String logUrl, String product, String productKey, String serverId, String serverName, String roleId, String roleName, String level, String channelId, String deviceId, String gameVersion, String roleDeviceToken, String pushToken, String eventName, String eventType, JSONArray eventData, int eventCode, String extra);

    /**
     * 支付
     * @param activity
     * @param order_id
     * @param productId
     * @param product_name
     * @param svr_id
     * @param server_name
     * @param extra
     * @param callback
     */
    public abstract void sdkPayment(Activity activity, String order_id, int productId, String product_name, String svr_id, String server_name, String extra, GCFrameworkCallback callback);

    /**
     * 账号登出逻辑
     */
    public abstract void sdkLogout(Activity activity, final String extra, GCFrameworkCallback callback);

    /**
     * 分享
     * @param activity
     * @param title
     * @param content
     * @param imgUrl
     * @param targetUrl
     * @param extra
     * @param callback
     */
    public abstract void sdkShare(Activity activity, String title, String content, String imgUrl, String targetUrl, String extra, GCFrameworkCallback callback);

    /**
     * 多渠道分享面板功能
     * @param object
     * @param title
     * @param content
     * @param imgUrl
     * @param targetUrl
     * @param extra
     * @param callback
     */
    public abstract void sdkMashupShare(Activity object, String title, String content, String imgUrl, String targetUrl, String extra, GCFrameworkCallback callback);

    /**
     * 创建角色后调用
     * @param roleId 角色ID
     */
    public abstract void sdkGameRoleLogin(String roleId);

    /**
     * 刷新游戏用户信息
     * @param roleId 角色ID
     * @param roleName 角色名
     */
    public abstract void sdkFlushGameUserInfo(String roleId, String roleName);

    /**
     * 强制下线
     * @param activity
     * @param deviceId
     * @param callback
     */
    public abstract void sdkDeviceLogout(Activity activity,String deviceId, GCFrameworkCallback callback);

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
     * @param productId
     * @param productName
     * @param level
     * @param virturalCurrency
     */
    public abstract void sdkDataVirturalVurrency(long productId, String productName, int level, int virturalCurrency);

    /**
     * Reports a virtual item record: quantity, price with its currency code, player level, payment
     * type and virtual-currency amount.
     */
    public abstract void sdkDataVirturalProps(String productId, String productName, long number, double price, String currency, int level, int paymentType, int virturalCurrency);

    public abstract void sdkDataActivity(String action, String activityName, String mission, int number, int result);

    public abstract void sdkDataSignIn(String startDate, int times, int useTime, int result);

    public abstract void sdkDataTask(String startDate, String endDate, String missions, int missionStatus, String classification, int useTime, int result);

    public abstract void sdkDataEvent(String id, String name, String descript,int number, int level);

    public abstract void simcityArchiv(Activity activity, String map_id, String map_name, long map_type, int difficulty, int level);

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
    public abstract void sdkChannelUidLoginFun(Activity activity,String uid,String extra,String channelId,String version,GCFrameworkCallback callback);

    public abstract void guestBindingPhone(Activity activity,GCFrameworkCallback callback);

    public abstract void checkSingleOrder(Activity activity,GCFrameworkCallback callback);

    public abstract void queryGift(Activity activity, String giftId, String roleId, String extra, GCFrameworkCallback callback);

    public abstract void sdkInitCrash();

    public abstract void sdkUploadAvatar(Activity activity, final GCFrameworkCallback callback);

    public abstract void sdkGetAvatar(Activity activity,String uid ,final GCFrameworkCallback callback);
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
    public abstract void sdkOnRequestPermissionsResult(Activity myActivity, final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults);

    /**显示广告
     * @param adPosition
     */
    public abstract void showAd(final Activity activity, final String adPosition, final String extra, final GCADFrameworkCallback callback);
}
