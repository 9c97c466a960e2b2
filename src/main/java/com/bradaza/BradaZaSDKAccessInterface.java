/*
 * Declares every call a game makes into the SDK: init, login, payment, logout and exit, analytics
 * reporting for check-ins, missions, campaigns, currency and props, forwarding of Activity
 * lifecycle callbacks, sharing, ads, redeem codes and avatars. All methods are abstract and return
 * void, so results reach the caller through some other path and not through return values. One
 * shared object serves every caller. It is built once as a BradaZaSDKAccessImpl, a concrete
 * subclass, when the class initializes, and getInstance hands it out.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

public abstract class BradaZaSDKAccessInterface {

    /**
     * Returns the object built by the static initializer at the bottom of the class. Class
     * initialization finishes before any static method runs, so callers get that object even
     * though the field is declared after this method.
     */
    public static final BradaZaSDKAccessInterface getInstance() {
        return instance;
    }

    public abstract void getGameServerList(Activity activity);

    public abstract void getChannelId();

    public abstract void SDK_Init(Activity activity);

    public abstract void SDK_Login(Activity act,String loginType);

    public abstract void SDK_LoginUid(Activity act, String gameChannelType, String userId, String userName,String loginJsonExtra);

    /**
     * payMoney is an int, so the caller must pass an amount in whole units of whatever the
     * implementation expects; fractional values cannot be expressed here.
     */
    public abstract void SDK_Pay(Activity act, String payType, int payMoney, String productName, String productId,
                                    String gameExtraData, String gameUserInfoJson);

    public abstract void SDK_Logout(Activity act,String gameUserInfoJson);

    public abstract void SDK_GameExit(Activity act,String gameUserInfoJson);

    public abstract void SDK_SubmitExtendData(Activity act, String extendDataType, String gameUserInfoJson);

    public abstract void SDK_GameCheckIn(Activity activity,String checkLabel,int checkDays,int roleLevel,int vipLevel);

    public abstract void SDK_GameMission(Activity activity,String action, String missionId,String reason,
                    int payMoney, String currencyType, int roleLevel, int vipLevel);

    public abstract void SDK_GameCampaign(Activity activity,String action, String campaign, String campaignMode, int roleLevel,int vipLevel);

    public abstract void SDK_GameDataVirtualCurrency(Activity activity,long currencyAmount, String reason, int roleLevel,
            int vipLevel);

    public abstract void SDK_GameDataVirtualProps(Activity activity,String action, String item, long itemNumber, double price,
            String missionId, int trueCurrency, int roleLevel, int vipLevel);

    public abstract void SDK_GameSendEvent(Activity activity,String eventId, String eventType, String eventData,
            int roleLevel, int vipLevel);

    public abstract void SDK_GameRoleLogin(Activity act,String gameUserInfoJson);

    /**
     * The lifecycle methods from here through onDestroy take the same arguments as the matching
     * Android Activity callbacks, with the Activity itself added in front, so the host activity
     * can pass its own calls straight through.
     */
    public abstract void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity act, int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults);

    public abstract void onNewIntent(Activity act, Intent intent);

    public abstract void onRestart(Activity act);

    public abstract void onPause(Activity act);

    public abstract void onResume(Activity act);

    public abstract void onStop(Activity act);

    public abstract void onStart(Activity act);

    public abstract void onDestroy(Activity act);

    public abstract void userCenter(Activity act);

    public abstract void mashupShare(Activity act,String shareType,String targetContent,String title,String description,String thumbImagePath);

    public abstract void showAd(Activity act,String adType,String gamepositionsId);

    public abstract void redeemCode(Activity act,String code);

    public abstract void jumpLeisureSubject(Activity act);

    public abstract void showQuestionnaire(Activity act);

    public abstract void setUnityGameObjectName(String gameObjectName);

    public abstract void share(Activity act,String targetUrl,String imagePath,String title,String description,String extInfo);

    public abstract void shareStatus();

    public abstract void getAvatar(Activity act,String roleId);

    public abstract void uploadAvatar(Activity act);

    public abstract void checkSingleOrder(Activity act);

    /**
     * Eagerly created and never reassigned in this class, so every getInstance call returns this
     * same object.
     */
    private static BradaZaSDKAccessInterface instance = new BradaZaSDKAccessImpl();
}
