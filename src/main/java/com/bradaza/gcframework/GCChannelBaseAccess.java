/*
 * Serves as the base that channel adapters extend, one method per SDK feature plus the Activity
 * lifecycle. Nearly every method is an empty default, and a subclass overrides only what its
 * channel supports. Only three defaults do anything: getChannelType returns null, channelLogout
 * reports success at once with a null message, and channelExit asks the user to confirm. Results
 * are handed back through the callback objects passed in, often as JSON text built from the
 * RETURN_MSG and RETURN_DATA templates.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;

public abstract class GCChannelBaseAccess {

    public String CHANNEL_LOG_TAG = "GC_CHANNEL_LOG";

    /**
     * String.format(RETURN_MSG, 0, "C:ok") yields {"errCode":0,"errMsg":"C:ok"}. The message is
     * inserted without escaping, so it must contain no double quotes or backslashes if the result
     * is to stay valid JSON.
     */
    public String RETURN_MSG = "{\"errCode\":%d,\"errMsg\":\"%s\"}";
    /**
     * String.format(RETURN_DATA, "token", "abc") yields {"token":"abc"}. The same no-escaping rule
     * applies to both values.
     */
    public String RETURN_DATA = "{\"%s\":\"%s\"}";

    // 返回channel 类型
    public String getChannelType() {
        // Null means no channel type. Subclasses override this to name theirs.
        return null;
    }
    /*
模块初始化：传入渠道配置信息。
     */
    public void channelInit(Activity context, String channelConfig, final GCChannelCallback gcChannelCallback) {

    }

    /*
登录:调用第三方SDK的登录功能。
 */
    public void channelLogin(Activity context, final GCChannelLoginCallback gcChannelLoginCallback) {

    }

    /*
登出:默认直接回调成功。
     */
    public void channelLogout(Activity context, final GCChannelLogoutCalback gcChannelLogoutCallback) {
        // Logout succeeds right away with a null message. Channels that need a real logout
        // override this method.
        gcChannelLogoutCallback.onSuccess(null);
    }

    /*
退出:默认弹出确认退出的对话框。
     */
    public void channelExit(Activity context,final GCChannelLogoutCalback gcChannelExitCallback) {
        // setCancelable(false) blocks dismissal by the back key or an outside tap. Each dialog
        // therefore ends in exactly one of the two button callbacks.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogTitleKey))
                .setMessage(ConfigManager.getInstance().getValue(MessageKeys.dialogExitAskKey))
                .setPositiveButton(ConfigManager.getInstance().getValue(MessageKeys.dialogExitGameKey), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming exit reports errCode 0 to onSuccess. The localized "success"
                        // text is prefixed with "C:".
                        String message = String.format(RETURN_MSG, 0, "C:"+ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey));
                        gcChannelExitCallback.onSuccess(message);
                    }
                })
                .setNegativeButton(ConfigManager.getInstance().getValue(MessageKeys.dialogContinueKey), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Choosing to continue reports errCode 1 to onCancel rather than onFailed,
                        // so callers can tell a declined exit apart from an error.
                        String message = String.format(RETURN_MSG, 1, "C:"+ConfigManager.getInstance().getValue(MessageKeys.dialogCancelLogoutKey));
                        gcChannelExitCallback.onCancel(message);
                    }
                }).create();

        alertDialog.show();
    }

    /*
支付:调用第三方SDK的支付功能。
     */
    public void channelPayment(Activity context, String gcOrderId, String callbackUrl, String payType,int payMoney, String productName,String productId, String extraData, final GCChannelPayCallback gcChannelPayCallback) {

    }

    /*
    上报扩展数据
     */
    public void channelSubmitExtendData(String type, String data) {

    }
    /*
    设置悬浮窗logout事件回调函数
     */
    public void channelSetFloatLogoutCallback(final GCChannelLogoutCalback gcChannelLogoutCallback) {
    }
    /*
    设置悬浮窗accountChange事件回调函数
     */
    public void channelSetFloatAccountChangeCallback(final GCChannelLoginCallback gcChannelLoginCallback) {
    }


    // 以下是生命周期
    public void onCreate(Activity context) {

    }

    /**
     * The lifecycle hooks are empty by default. A channel overrides only those its SDK must hear
     * about.
     */
    public void onStart(Activity context) {

    }

    public void onRestart(Activity context) {

    }

    public void onStop(Activity context) {

    }

    public void onNewIntent(Activity context, Intent intent) {

    }

    /**
     * Gets the same arguments the host Activity received, with the Activity passed first.
     */
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(Activity act, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void onResume(Activity context) {

    }

    public void onPause(Activity context) {

    }

    public void onDestroy(Activity context) {

    }

    // 分享
    public void share(Activity context, String targetUrl, String imagePath, String title, String description, String extInfo, final GCChannelCallback gcChannelCallback) {

    }

    // 个人中心
    public void userCenter(Activity context) {

    }
    // 游客账号绑定到手机上
    public void guestBindingPhone(Activity context, final GCChannelCallback gcChannelCallback) {

    }
    //把gamecomb的sdk初始化结果传递给渠道sdk
    public void setGCInitResult(String initDataResultStr) {

    }
    /*
    渠道广告
     */
    public void showAd(Activity context, String adType, String advertiser, String adParams, final GCADChannelCallback gcadChannelCallback) {
    }
    /*
    兑换码
     */
    public void queryGift(Activity context, String roleId, String serverId, String extra, final GCChannelCallback gcChannelCallback) {
    }
    // 打开贴吧论坛
    public void openForum(Activity context){

    }
    // 打开游戏推广活动
    public void jumpLeisureSubject(Activity context){
    }

    /**
     * Unlike most methods here, it takes no Activity or callback. Event data passes through as
     * plain strings and levels.
     */
    public  void sdkDataEvent(String eventId,String eventType,String eventData,int roleLevel,int vipLevel){

    }
}
