/*
 * Logs a player in through a channel plugin, binds that channel account to a GC account on the
 * server, and tracks role sessions and logouts. login picks a channel from the channel map and
 * calls its channelLogin. A channel success goes to bindGCAccount, which posts the bind request.
 * On a valid reply it fills GCGlobalUser and GCGlobalGame, queues the account for the local
 * database and starts the heartbeat. The static channelName, set by login or uidLogin, decides
 * which channel logout talks to, so a login must come before logout. Logout, device logout and
 * bind results are posted to the UI thread, while the login and floating-window callbacks call the
 * caller directly.
 */
package com.bradaza.gcframework.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.bean.db.GCDbUserBean;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.db.DatabaseManager;
import com.bradaza.gcframework.report.DataWriteQueue;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalOrder;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.global.GCTimeDetectionGlobalManager;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.request.AccountRequester;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.NetworkUtils;
import com.bradaza.gcframework.utils.PreferenceStore;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.bradaza.gcframework.view.ProgressDialogHelper;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller for channel login, logout and role sessions; it holds no state of its own besides the
 * channel map and the shared channelName.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCLoginController extends GCBaseController {

    /**
     * Maps each channel key to its access object. The constructor replaces this initial empty map
     * with the one held by GCGlobalConfig. login looks channels up by key, while the logout and
     * floating-window methods iterate over all values.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();

    /**
     * Static, so the channel chosen by any instance's login is the one every instance's logout
     * uses. It keeps its value between calls and is null until a channel is first selected; a
     * login whose type matches nothing reuses the previous choice.
     */
    static String channelName = null;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    GCLoginController() {
        // The map reference is taken once here; no method in this class reloads it from
        // GCGlobalConfig afterwards.
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    /**
     * 登录
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void login(JsonObject jsonObject, final GCInterfaceCallback interfaceCallback) {

        // The first login progress event fires before any check, so it is recorded even when the
        // init or login-switch checks below stop the flow.
        final JsonObject eventObj = new JsonObject();
        eventObj.addProperty("eventValue01", SdkConfig.eventCodePay);
        GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);

        //判断是否初始化
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            // Before init the caller's callback is never invoked; the user only sees a status
            // dialog.
            GCLogUtil.b("login no init");
            DialogHelper.showMessageDialog(ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), ConfigManager.getInstance().getValue(MessageKeys.initNoExecuteErrorKey), false);
            return;
        }

        // The SDK config bean's login switch refuses the login when it equals flagZero; again only
        // a dialog is shown and no callback fires.
        if (SdkConfig.flagZero.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())) {
            DialogHelper.showMessageDialog(ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey), ConfigManager.getInstance().getValue(MessageKeys.loginDisabledKey), false);
            return;
        }

        GCDbUserBean gcDbUserBean = null;
        try {
            // Restores the last bound account from the local database into GCGlobalUser so there
            // is an identity before the channel answers. A read error is only logged and leaves
            // the globals as they were.
            gcDbUserBean = DatabaseManager.getInstance().findFirst(GCDbUserBean.class);
        } catch (Exception e) {
            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, e.getMessage()});
        }
        if (gcDbUserBean != null) {
            GCGlobalUser.getInstance().setAccountType(gcDbUserBean.getAccountType());
            GCGlobalUser.getInstance().setGcOpenid(gcDbUserBean.getGcOpenId());
            GCGlobalUser.getInstance().setGcUserName(gcDbUserBean.getUsername());
            GCGlobalUser.getInstance().setGcToken(gcDbUserBean.getGcToken());
            // The cached openid is mirrored into preferences under the same key that bindGCAccount
            // writes after a successful bind.
            PreferenceStore.getInstance(SdkConfig.sdkConfigUserInfoKey).put(SdkConfig.sdkLoginUserInfoKey, GCGlobalUser.getInstance().getGcOpenid());
        }

        // No channel was initialised: a missing or an empty map.
        if (gcChannelBaseList == null || gcChannelBaseList.isEmpty()) {
            String msg = ResultBuilder.build(ResultCode.channelError, ConfigManager.getInstance().getValue(MessageKeys.channelLoginInitErrorKey));
            GCLogUtil.e(SdkConfig.frameworkTag, msg);
            interfaceCallback.onFailed(msg);
            ReportHelper.reportLog(ResultCode.channelError, msg);
            return;
        }


        // The request must contain loginType. The default type takes the first name of the
        // comma-separated channelList, so "a,b" selects "a". Any other type is used only when it
        // is a key of the channel map; otherwise channelName keeps its earlier value.
        final JsonObject channelConfigJsonObject = GCGlobalConfig.getInstance().getChannelConfig();
        String loginType = jsonObject.get(SdkConfig.loginTypeKey).getAsString();
        GCLogUtil.b("logintype:" + loginType);
        if (SdkConfig.loginTypeDefault.equalsIgnoreCase(loginType)) {
            channelName = channelConfigJsonObject.get("channelList").getAsString().split(",")[0];
        } else {
            if (gcChannelBaseList.containsKey(jsonObject.get(SdkConfig.loginTypeKey).getAsString())) {
                //切换账号时登录切换为指定登录类型
                channelName = jsonObject.get(SdkConfig.loginTypeKey).getAsString();
            }
        }
        if (channelName != null) {
            // The second progress event marks that a channel was chosen and its own login is being
            // started.
            JsonObject eventObj1 = new JsonObject();
            eventObj1.addProperty("eventValue01", SdkConfig.eventCodeLevel);
            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj1.toString(), 0, 0);
            // None of the three outcomes below is posted to the UI thread here, so the caller
            // receives them on whatever thread the channel calls back on.
            gcChannelBaseList.get(channelName).channelLogin(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelLoginCallback() {
                @Override
                public void onCancel(String jsonString) {
                    // The channel's cancel payload is parsed and embedded in the result, so the
                    // caller gets the channel's own details.
                    JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象
                    String msg = ResultBuilder.build(ResultCode.channelLoginFailure, ConfigManager.getInstance().getValue(MessageKeys.channelLoginCancelKey), jsonObject);
                    GCLogUtil.e(SdkConfig.frameworkTag, msg);
                    interfaceCallback.onCancel(msg);

                    JsonObject eventObj = new JsonObject();
                    eventObj.addProperty("eventValue01", SdkConfig.eventCodeRole);
                    eventObj.addProperty("eventValue02", SdkConfig.statusOne);
                    GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);
                }

                @Override
                public void onFailed(String jsonString) {
                    // The caller gets only a generic message. The full text with channelName and
                    // the raw channel payload goes to the log and the report further down.
                    interfaceCallback.onFailed(ResultBuilder.build(ResultCode.channelLoginFailure, ConfigManager.getInstance().getValue(MessageKeys.channelLoginKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey)));

                    JsonObject eventObj = new JsonObject();
                    eventObj.addProperty("eventValue01", SdkConfig.eventCodeRole);
                    eventObj.addProperty("eventValue02", SdkConfig.statusOne);
                    GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);

                    String msg = ConfigManager.getInstance().getValue(MessageKeys.channelLoginKey) + channelName + ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey) + ConfigManager.getInstance().getValue(MessageKeys.statusErrorInfoKey) + jsonString;
                    GCLogUtil.e(SdkConfig.frameworkTag, msg);
                    ReportHelper.reportLog(ResultCode.channelLoginFailure, msg);
                }

                @Override
                public void onSuccess(String channelUserId, String channelUsername, String jsonString) {

                    // The role event with statusZero marks the channel step as passed; statusOne
                    // in the other two outcomes marks it as failed.
                    JsonObject eventObj = new JsonObject();
                    eventObj.addProperty("eventValue01", SdkConfig.eventCodeRole);
                    eventObj.addProperty("eventValue02", SdkConfig.statusZero);
                    GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);

                    // Channel success is not final. The identity is wrapped with
                    // isFloatAccountSwitch false, which tells bindGCAccount not to end a current
                    // role first, and the GC bind decides what the caller finally sees.
                    JsonObject loginJsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象
                    JsonObject gcLoginData = new JsonObject();
                    gcLoginData.addProperty("channelUserId", channelUserId);
                    gcLoginData.addProperty("channelUsername", channelUsername);
                    gcLoginData.addProperty("isFloatAccountSwitch", false);
                    gcLoginData.add("loginJsonObject", loginJsonObject);
                    // The channel type comes from the access object, not from loginType; it
                    // becomes the bind request's channelType and the stored account type.
                    bindGCAccount(gcChannelBaseList.get(channelName).getChannelType(), gcLoginData, interfaceCallback);

                }
            });
        } else {
            // When no channel could be chosen, the result is delivered as a cancel, not a failure,
            // with the request echoed in the message.
            String msg = ResultBuilder.build(ResultCode.channelLoginError, ConfigManager.getInstance().getValue(MessageKeys.channelLoginErrorKey), jsonObject);
            GCLogUtil.b(msg);
            ReportHelper.reportLog(ResultCode.channelLoginError, msg);
            interfaceCallback.onCancel(msg);
        }
    }


    /**
     * 登出
     */
    public void logout(final JsonObject gameRoleJsonObject, final GCInterfaceCallback interfaceCallback) {
        // Logout needs an open game session and a non-empty channel map. Each early exit answers
        // on the UI thread without contacting any channel.
        if (!GCGlobalGame.getInstance().getIsLogin()) {
            final String msg = ResultBuilder.build(ResultCode.logoutNotLoggedIn, ConfigManager.getInstance().getValue(MessageKeys.logoutNoLoginErrorKey));
            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, msg});
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interfaceCallback.onCancel(msg);
                }
            });
            return;
        }
        if (gcChannelBaseList == null || gcChannelBaseList.size() <= 0) {
            final String msg = ResultBuilder.build(ResultCode.logoutNoChannel, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            GCLogUtil.e(SdkConfig.frameworkTag, msg);
            ReportHelper.reportLog(ResultCode.logoutNoChannel, msg);
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interfaceCallback.onFailed(msg);
                }
            });

            return;
        }

        // The logout goes only to the channel recorded in the static channelName, that is, the one
        // picked by the last login or uidLogin.
        gcChannelBaseList.get(channelName).channelLogout(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelLogoutCalback() {
            @Override
            public void onCancel(String jsonString) {
                // On cancel or failure isLogin is not changed and the channel payload is embedded
                // in the caller's message.
                JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象
                final String msg = ResultBuilder.build(ResultCode.logoutCancel, ConfigManager.getInstance().getValue(MessageKeys.logoutFailedKey), jsonObject);
                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, msg});
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interfaceCallback.onCancel(msg);
                    }
                });
            }

            @Override
            public void onFailed(String jsonString) {
                JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象

                final String msg = ResultBuilder.build(ResultCode.logoutFailure, ConfigManager.getInstance().getValue(MessageKeys.logoutErrorKey), jsonObject);
                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, msg});
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interfaceCallback.onFailed(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String jsonObject) {
                // Local state is cleared before the role logout and before the caller hears of
                // success: the login flag goes false and time detection stops.
                GCGlobalGame.getInstance().setIsLogin(false);
                GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();

                // Reports the end of the role session with the caller's role object, which
                // gameRoleLogout tags with the exit action. The channel's reply text is appended
                // to the success message.
                gameRoleLogout(gameRoleJsonObject);
                final String msg = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.logoutSuccessKey) + jsonObject);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interfaceCallback.onSuccess(msg);
                    }
                });
            }
        });
    }

    /**
     * 设备登出
     */
    public void deviceLogout(final JsonObject gameRoleJsonObject, final GCInterfaceCallback interfaceCallback) {
        // Unlike logout, this does not require an open game session, and it calls channelExit on
        // every channel in the map. Each channel gets its own callback, so with several channels
        // the caller's callback can fire once per channel.
        if (gcChannelBaseList == null || gcChannelBaseList.size() <= 0) {
            final String msg = ResultBuilder.build(ResultCode.deviceLogoutNoChannel, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            GCLogUtil.e(SdkConfig.frameworkTag, msg);
            ReportHelper.reportLog(ResultCode.deviceLogoutNoChannel, msg);
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interfaceCallback.onFailed(msg);
                }
            });
            return;
        }
        for (GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
            gcChannelBaseAccess.channelExit(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelLogoutCalback() {
                @Override
                public void onCancel(String jsonString) {
                    JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象
                    final String msg = ResultBuilder.build(ResultCode.deviceLogoutCancel, ConfigManager.getInstance().getValue(MessageKeys.logoutDeviceErrorKey), jsonObject);
                    GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, msg});
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        public void run() {
                            interfaceCallback.onCancel(msg);
                        }
                    });
                }

                @Override
                public void onFailed(String jsonString) {
                    JsonObject jsonObject = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象
                    final String msg = ResultBuilder.build(ResultCode.deviceLogoutFailure, ConfigManager.getInstance().getValue(MessageKeys.logoutDeviceErrorKey), jsonObject);
                    GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, msg});
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        public void run() {
                            interfaceCallback.onFailed(msg);
                        }
                    });
                }

                @Override
                public void onSuccess(String jsonString) {

                    // Device online time is reported first, in its own try block, so an error
                    // there does not stop the role logout or the success callback.
                    JsonObject param = new JsonObject();
                    param.addProperty("type", SdkConfig.actionLogout);
                    try {
                        new GCDataReportController().setDeviceOnlineTime(param);
                    } catch (Exception e) {
                        GCLogUtil.e(SdkConfig.frameworkTag, e);
                        ReportHelper.reportInfo(ResultBuilder.build(e));
                    }
                    // The role logout runs only while a game session is open, so after logout has
                    // cleared the flag no second exit is reported.
                    if (GCGlobalGame.getInstance().getIsLogin()) {
                        gameRoleLogout(gameRoleJsonObject);
                    }
                    final String msg = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.logoutDeviceSuccessKey));
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        public void run() {
                            interfaceCallback.onSuccess(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * 角色登录
     *
     * @param jsonObject
     */
    public void gameRoleLogin(JsonObject jsonObject) {
        //设置本地数据
        jsonObject.addProperty(SdkConfig.actionKey, SdkConfig.loginEvent);
        // Starts a role session. The caller's object is modified in place with the login action
        // and flushed to the game user controller. Role data is then uploaded and login statistics
        // recorded.
        try {
            new GCGameUserController().flushGameUserInfo(jsonObject);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }
        // The upload parameters are read from GCGlobalGame and GCGlobalUser after the flush, not
        // from the caller's object.
        JsonObject params = super.makePublicParams();
        params.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        params.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
        params.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        params.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());

        params.addProperty("serverId", GCGlobalGame.getInstance().getGameServerId());
        // Levels are sent as strings by concatenation with an empty string, so level 12 becomes
        // "12".
        params.addProperty("userLevel", "" + GCGlobalGame.getInstance().getUserLevel());

        params.addProperty("vipLevel", "" + GCGlobalGame.getInstance().getVipLevel());

        params.addProperty("channelType", GCGlobalUser.getInstance().getAccountType());
        // A guest is recognised only by the GC user name prefix. startsWith is case-sensitive, so
        // "GUEST42" gives "true" and "guest42" gives "false".
        params.addProperty("isGuest", GCGlobalUser.getInstance().getGcUserName().startsWith("GUEST") ? "true" : "false");
        params.addProperty("isOfficial", GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial());
        params.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());

        //上报
        AccountRequester.getInstance().uploadRoles(params, new GCDataCallbackInterface() {

            @Override
            public void onFailed(String jsonString) {
                // The role upload is fire-and-forget: failures are only logged and a success reply
                // is ignored.
                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, jsonString});
            }

            @Override
            public void onSuccess(String jsonString) {
            }
        });
        //统计上报
        JsonObject jsonObjectAccount = new JsonObject();
        jsonObjectAccount.addProperty("type", SdkConfig.actionLogin);
        try {
            // Each statistics step sits in its own try block, so a failure is reported and the
            // remaining steps still run.
            new GCDataReportController().setAccountOnlineTime(jsonObjectAccount);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }
        JsonObject logJobject = new JsonObject();
        logJobject.addProperty("logType", SdkConfig.actionLogin);
        logJobject.addProperty("accountType", GCGlobalUser.getInstance().getAccountType());
        try {
            new GCDataReportController().dataLogin(logJobject);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }
        JsonObject eventParams = new JsonObject();
        eventParams.addProperty("eventValue01", SdkConfig.eventCodeAd);
        // Unlike the login-flow events, which pass zeros, this event carries the role's user level
        // and VIP level.
        GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventParams.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
    }

    /**
     * 角色Logout
     */
    public void gameRoleLogout(JsonObject jsonObject) {
        // Clears the game login flag before anything else. bindGCAccount relies on this order when
        // it ends the old role and then sets the flag true for the new account.
        GCGlobalGame.getInstance().setIsLogin(false);
        // An object that JsonUtil.isEmpty judges empty is replaced with a fresh one so the exit
        // action can still be recorded; otherwise the caller's object is modified in place.
        if (JsonUtil.isEmpty(jsonObject))
            jsonObject = new JsonObject();

        jsonObject.addProperty(SdkConfig.actionKey, SdkConfig.eventExit);
        try {
            new GCGameUserController().flushGameUserInfo(jsonObject);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }

        //统计上报
        JsonObject jsonObjectAccount = new JsonObject();
        // The same statistics sequence as gameRoleLogin runs here, but with the logout type.
        jsonObjectAccount.addProperty("type", SdkConfig.actionLogout);
        try {
            new GCDataReportController().setAccountOnlineTime(jsonObjectAccount);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }
        JsonObject logJobject = new JsonObject();
        logJobject.addProperty("logType", SdkConfig.actionLogout);
        logJobject.addProperty("accountType", GCGlobalUser.getInstance().getAccountType());
        try {
            new GCDataReportController().dataLogin(logJobject);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }

        // Unlike the role upload at login, these parameters carry no role, server or level fields,
        // only the account identity.
        JsonObject params = super.makePublicParams();
        params.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        params.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());

        params.addProperty("channelType", GCGlobalUser.getInstance().getAccountType());
        params.addProperty("isGuest", GCGlobalUser.getInstance().getGcUserName().startsWith("GUEST") ? "true" : "false");
        params.addProperty("isOfficial", GCGlobalConfig.getInstance().getGCSdkConfigBean().getIsOfficial());
        params.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());

        //上报
        AccountRequester.getInstance().logout(params, new GCDataCallbackInterface() {

            @Override
            public void onFailed(String jsonString) {
                // Server logout errors are only logged; the local session flag was already cleared
                // at the start of this method.
                GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, jsonString});
            }

            @Override
            public void onSuccess(String jsonString) {
            }
        });
    }


    /**
     * 设置悬浮窗登出回调
     */
    public void setFloatLogoutCallback(final GCInterfaceCallback gcInterfaceCallback) {
        // Only registers a floating-window logout listener on every channel. The caller's callback
        // fires later, when a user logs out from a channel's own floating window.
        if (gcChannelBaseList == null || gcChannelBaseList.size() <= 0) {
            final String msg = ResultBuilder.build(ResultCode.floatLogoutNoChannel, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            ReportHelper.reportLog(ResultCode.floatLogoutNoChannel, msg);
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gcInterfaceCallback.onFailed(msg);
                }
            });
            return;
        }

        for (GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
            gcChannelBaseAccess.channelSetFloatLogoutCallback(new GCChannelLogoutCalback() {
                @Override
                public void onCancel(String s) {
                    // Cancel and failure pass null to the caller; the channel's text reaches only
                    // the debug log.
                    GCLogUtil.b(ConfigManager.getInstance().getValue(MessageKeys.channelLogoutFloatErrorKey) + s);
                    gcInterfaceCallback.onCancel(null);
                }

                @Override
                public void onFailed(String s) {
                    GCLogUtil.b(ConfigManager.getInstance().getValue(MessageKeys.channelLogoutFloatErrorKey) + s);
                    gcInterfaceCallback.onFailed(null);
                }

                @Override
                public void onSuccess(String jsonObject) {
                    // Success stops time detection and calls the caller directly, without posting
                    // to the UI thread.
                    GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();
                    final String msg = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.logoutSuccessKey));
                    gcInterfaceCallback.onSuccess(msg);
                }
            });
        }
    }

    /**
     * 为切换登录设置的回调
     */
    public void setFloatAccountChangeCallback(final GCInterfaceCallback gcInterfaceCallback) {

        // Registers an account-switch listener on every channel. A switch from the floating window
        // is handled as a new login that replaces the current account through bindGCAccount.
        if (gcChannelBaseList == null || gcChannelBaseList.size() <= 0) {
            final String msg = ResultBuilder.build(ResultCode.floatAccountChangeNoChannel, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            ReportHelper.reportLog(ResultCode.floatAccountChangeNoChannel, msg);
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gcInterfaceCallback.onFailed(msg);
                }
            });
            return;
        }

        for (GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
            gcChannelBaseAccess.channelSetFloatAccountChangeCallback(new GCChannelLoginCallback() {
                @Override
                public void onCancel(String s) {
                    GCLogUtil.b(ConfigManager.getInstance().getValue(MessageKeys.channelLogoutFloatErrorKey) + s);
                    gcInterfaceCallback.onCancel(null);
                }

                @Override
                public void onFailed(String s) {
                    GCLogUtil.b(ConfigManager.getInstance().getValue(MessageKeys.channelLogoutFloatErrorKey) + s);
                    gcInterfaceCallback.onFailed(null);
                }

                @Override
                public void onSuccess(String channelUserId, String channelUsername, String loginJsonString) {
                    JsonObject gcLoginData = new JsonObject();
                    // isFloatAccountSwitch is true here, so a successful bind first ends the
                    // current role session before storing the new account.
                    JsonObject jsonObject = GsonHelper.getGson().fromJson(loginJsonString, JsonObject.class); // 将json字符串转换成json对象
                    gcLoginData.addProperty("channelUserId", channelUserId);
                    gcLoginData.addProperty("channelUsername", channelUsername);
                    gcLoginData.addProperty("isFloatAccountSwitch", true);
                    gcLoginData.add("loginJsonObject", jsonObject);
                    // The switch needs channelType inside the channel's login JSON, because no
                    // access object was selected to ask. Without it the switch is rejected with a
                    // null failure and time detection keeps running.
                    if (jsonObject.has("channelType")) {
                        GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();
                        // Time detection stops before the bind starts. channelName is not changed,
                        // so later logouts still go to the channel of the last login.
                        bindGCAccount(jsonObject.get("channelType").getAsString(), gcLoginData, gcInterfaceCallback);
                    } else {
                        GCLogUtil.b(ConfigManager.getInstance().getValue(MessageKeys.channelLogoutFloatNoChannelTypeErrorKey));
                        gcInterfaceCallback.onFailed(null);
                    }
                }
            });
        }
    }

    /**
     * 使用channeluid登录GC
     */
    public void uidLogin(JsonObject gcLoginData, final GCInterfaceCallback interfaceCallback) {
        // A uid login picks no channel itself; a later logout goes through the default channel, as
        // after a default login.
        if (channelName == null && gcChannelBaseList != null && !gcChannelBaseList.isEmpty()) {
            // The fallback is the first key in the map's iteration order. gcLoginData must carry
            // channelType plus the keys bindGCAccount reads: channelUserId, channelUsername and,
            // for a successful bind, isFloatAccountSwitch.
            channelName = gcChannelBaseList.keySet().iterator().next();
        }
        //绑定GC账号
        bindGCAccount(gcLoginData.get("channelType").getAsString(), gcLoginData, interfaceCallback);
    }


    /**
     * 渠道账号绑定GC账号
     *
     * @param channelType       渠道名称
     * @param successJsonObject 渠道用户信息
     */
    public void bindGCAccount(String channelType, final JsonObject successJsonObject, final GCInterfaceCallback interfaceCallback) {
        // Posts the channel identity to the server and, on a valid reply, makes it the current GC
        // account. The progress dialog shown here is dismissed first in either server callback,
        // and the caller's result is posted to the UI thread.
        ProgressDialogHelper.getInstance().show(GCGlobalConfig.getInstance().getActivityContext());
        //加参数并登陆
        JsonObject params = super.makePublicParams();
        // Common parameters from the base controller are extended with the channel server version
        // and the channel type.
        params.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());
        params.addProperty("channelType", channelType);

        //成功后的填充数据
        JsonObject resultJobject = null;
        // loginJsonObject is optional: without it payInfo is not read and the extra parameter
        // below is an empty object.
        if (JsonUtil.isNotEmpty(successJsonObject.get("loginJsonObject"))) {
            resultJobject = successJsonObject.get("loginJsonObject").getAsJsonObject();
        }
        // payInfo inside the channel login JSON, if present, is kept as the login order info; a
        // successful bind later adds age to that same object.
        boolean isAllInit = JsonUtil.isNotEmpty(resultJobject) && resultJobject.has("payInfo");
        if (isAllInit) {
            GCGlobalOrder.getInstance().setLoginOrderInfo(resultJobject.get("payInfo").getAsJsonObject());
        }

        //渠道用户id
        String channelUserId = "";
        // Both channel keys must be present in successJsonObject. A JSON null becomes an empty
        // string, so {"channelUserId":null} sends "" as the id.
        if (!successJsonObject.get("channelUserId").isJsonNull()) {
            channelUserId = successJsonObject.get("channelUserId").getAsString();
        }

        String channelUserName = "";
        if (!successJsonObject.get("channelUsername").isJsonNull()) {
            channelUserName = successJsonObject.get("channelUsername").getAsString();
        }

        params.addProperty("channelUserId", channelUserId);
        params.addProperty("channelUserName", channelUserName);
        //成功后返回的json扩展字段
        params.add("extra", JsonUtil.isEmpty(successJsonObject.get("loginJsonObject")) ? new JsonObject() : successJsonObject.get("loginJsonObject").getAsJsonObject());
        params.addProperty("ip", NetworkUtils.getLocalIp(true));


        // onFailed passes the requester's error text straight to the caller. onSuccess still has
        // to check errCode before the bind counts.
        AccountRequester.getInstance().bind(params, new GCDataCallbackInterface() {

            @Override
            public void onFailed(final String errorString) {
                ProgressDialogHelper.getInstance().dismiss(GCGlobalConfig.getInstance().getActivityContext());
                GCLogUtil.e(SdkConfig.frameworkTag, errorString);

                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interfaceCallback.onFailed(errorString);
                        // Every failed bind ends with the exit event and statusOne; the successful
                        // path sends statusZero instead.
                        JsonObject eventObj = new JsonObject();
                        eventObj.addProperty("eventValue01", SdkConfig.eventCodeExit);
                        eventObj.addProperty("eventValue02", SdkConfig.statusOne);
                        GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);
                    }
                });
            }

            @Override
            public void onSuccess(final String jsonString) {
                ProgressDialogHelper.getInstance().dismiss(GCGlobalConfig.getInstance().getActivityContext());
                // The reply must contain errCode. Any value of 1 or more is a refusal: 0 proceeds
                // to the success branch while 47 stays in the refusal branch. Negative values also
                // fall to the success branch.
                final JsonObject dataJson = GsonHelper.getGson().fromJson(jsonString, JsonObject.class); // 将json字符串转换成json对象
                //返回错误信息，直接提示内容
                if (1 <= dataJson.get("errCode").getAsInt()) {

                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject returnJsonObject = new JsonObject();
                            // The data object is optional on a refusal; without it
                            // returnJsonObject stays empty and the lookups below find nothing.
                            if (JsonUtil.isValid(dataJson.get(SdkConfig.dataField))) {
                                returnJsonObject = dataJson.get(SdkConfig.dataField).getAsJsonObject();
                            }
                            String msg = "";
                            if (returnJsonObject.has("loginDisableMsg")) {
                                // loginDisableMsg is the text shown to the user. If it cannot be
                                // read as a string, the configured account-exception text is used;
                                // if it is absent, any prompt shows an empty message.
                                try {
                                    msg = returnJsonObject.get("loginDisableMsg").getAsString();
                                } catch (Exception e) {
                                    msg = ConfigManager.getInstance().getValue(MessageKeys.textAccountExceptionKey);
                                    e.printStackTrace();
                                }
                            }


                            // Without data or promptMode the failure is reported without a prompt.
                            String promptMode = returnJsonObject.has("promptMode") ? returnJsonObject.get("promptMode").getAsString() : "";

                            // The caller's failure message uses the reply's top-level msg, which
                            // must be present, not loginDisableMsg.
                            final String callbackMsg = ResultBuilder.build(ResultCode.resultFailure, dataJson.get("msg").getAsString());
                            // With Dialog the failure callback waits until the user presses OK,
                            // since the dialog cannot be cancelled. With Toast it fires at once
                            // alongside the toast, and with any other mode no prompt is shown.
                            if ("Dialog".equals(promptMode)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext());
                                builder.setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey)).setMessage(msg).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        interfaceCallback.onFailed(callbackMsg);
                                    }
                                }).create().show();
                            } else if ("Toast".equals(promptMode)) {
                                Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), msg, Toast.LENGTH_LONG).show();
                                interfaceCallback.onFailed(callbackMsg);
                            } else {
                                interfaceCallback.onFailed(callbackMsg);
                            }

                            JsonObject eventObj = new JsonObject();
                            eventObj.addProperty("eventValue01", SdkConfig.eventCodeExit);
                            eventObj.addProperty("eventValue02", SdkConfig.statusOne);
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);
                            // A refused bind can still carry gcOpenId, and it then replaces the
                            // global openid even though the login failed.
                            if (returnJsonObject.has("gcOpenId")) {
                                GCGlobalUser.getInstance().setGcOpenid(returnJsonObject.get("gcOpenId").getAsString());
                            }

                            // Some codes emit one extra event: 10018 sends values 1 and a1, while
                            // 47 or 48 send 2 and b1. Any other code emits none.
                            if (dataJson.get("errCode").getAsInt() == 10018) {
                                JsonObject eventParams = new JsonObject();
                                eventParams.addProperty("eventValue01", 1);
                                eventParams.addProperty("eventValue02", "a1");
                                GcFramework.getInstance().sdkDataEvent("c01006", "0", eventParams.toString(), 0, 0);
                            } else if (dataJson.get("errCode").getAsInt() == 47 || dataJson.get("errCode").getAsInt() == 48) {
                                JsonObject eventParams = new JsonObject();
                                eventParams.addProperty("eventValue01", 2);
                                eventParams.addProperty("eventValue02", "b1");
                                GcFramework.getInstance().sdkDataEvent("c01006", "0", eventParams.toString(), 0, 0);
                            }
                        }
                    });

                } else {
                    // A non-error reply must carry a data object with gcOpenId, gcUserName and
                    // gcToken. If any of the three is missing, the reply is handled as malformed
                    // and the caller gets a cancel.
                    final JsonObject returnDataJsonObject = dataJson.get(SdkConfig.dataField).getAsJsonObject();
                    if (returnDataJsonObject.has("gcOpenId") && returnDataJsonObject.has("gcUserName") && returnDataJsonObject.has("gcToken")) {
                        //切换账号是否退出登录
                        if (successJsonObject.get("isFloatAccountSwitch").getAsBoolean()) {
                            // On an account switch the old role is logged out with the current
                            // GCGlobalGame values before the user globals are overwritten, so the
                            // exit is reported for the previous account. gameRoleLogout also
                            // clears the login flag, which the next step sets again.
                            JsonObject gameRoleJsonObject = new JsonObject();
                            gameRoleJsonObject.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
                            gameRoleJsonObject.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());
                            gameRoleJsonObject.addProperty("userLevel", GCGlobalGame.getInstance().getUserLevel());
                            gameRoleJsonObject.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());
                            gameRoleJsonObject.addProperty("gameServerName", GCGlobalGame.getInstance().getGameServerName());
                            gameRoleJsonObject.addProperty("balance", GCGlobalGame.getInstance().getBalance());
                            gameRoleJsonObject.addProperty("partyName", GCGlobalGame.getInstance().getPartyName());
                            gameRoleJsonObject.addProperty("vipLevel", GCGlobalGame.getInstance().getVipLevel());
                            gameRoleJsonObject.addProperty("roleCTime", GCGlobalGame.getInstance().getRoleCTime());
                            gameRoleLogout(gameRoleJsonObject);
                        }

                        // From here on the new account is global state. The channelType passed to
                        // this method becomes the account type that later role reports send.
                        GCGlobalGame.getInstance().setIsLogin(true);
                        GCGlobalUser.getInstance().setAccountType(channelType);
                        GCGlobalUser.getInstance().setGcOpenid(returnDataJsonObject.get("gcOpenId").getAsString());
                        GCGlobalUser.getInstance().setGcUserName(returnDataJsonObject.get("gcUserName").getAsString());
                        GCGlobalUser.getInstance().setGcToken(returnDataJsonObject.get("gcToken").getAsString());
                        // age is optional, as in the block further down.
                        if (returnDataJsonObject.has("age")) {
                            GCGlobalUser.getInstance().setAge(returnDataJsonObject.get("age").getAsInt());
                        }
                        if (returnDataJsonObject.has("extra")) {
                            // The extra object is kept in GCGlobalUser and also stored in
                            // preferences as JSON text.
                            GCGlobalUser.getInstance().setExtra(returnDataJsonObject.get("extra").getAsJsonObject());
                            PreferenceStore.getInstance(SdkConfig.sdkConfigUserInfoKey).put(SdkConfig.sdkLoginExtraInfoKey, GCGlobalUser.getInstance().getExtra().toString());
                        }
                        //缓存数据
                        GCDbUserBean gcDbUserBean = null;
                        try {
                            // Persists the account for the next login(). With no row, or a row
                            // without an id, a new bean is inserted; otherwise the first row is
                            // updated, which is the row login() reads back with findFirst.
                            gcDbUserBean = DatabaseManager.getInstance().findFirst(GCDbUserBean.class);
                        } catch (Exception e) {
                            GCLogUtil.e(new Object[]{SdkConfig.frameworkTag, e});
                        }
                        GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
                        if (gcDbUserBean == null || gcDbUserBean.getId() == null) {//不存在插入
                            gcDbUserBean = new GCDbUserBean();
                            gcDbThreadBean.setActionType(SdkConfig.sqlInsert);
                        } else {
                            gcDbThreadBean.setActionType(SdkConfig.sqlUpdate);
                        }
                        gcDbUserBean.setUsername(GCGlobalUser.getInstance().getGcUserName());
                        gcDbUserBean.setAccountType(GCGlobalUser.getInstance().getAccountType());
                        gcDbUserBean.setGcOpenId(GCGlobalUser.getInstance().getGcOpenid());
                        gcDbUserBean.setGcToken(GCGlobalUser.getInstance().getGcToken());

                        gcDbThreadBean.setGcDbBaseBean(gcDbUserBean);
                        // The database write is handed to DataWriteQueue rather than done here;
                        // the openid goes to preferences straight away.
                        DataWriteQueue.getInstance().enqueue(gcDbThreadBean);
                        PreferenceStore.getInstance(SdkConfig.sdkConfigUserInfoKey).put(SdkConfig.sdkLoginUserInfoKey, GCGlobalUser.getInstance().getGcOpenid());

                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The heartbeat starts after every successful bind, including
                                // floating-window account switches.
                                GCHeartbeatContorller.getInstance().startHeartbeat();
                            }
                        });

                        // Records the channel chosen by login or uidLogin; on a floating-window
                        // switch this is still the earlier channel.
                        GCGlobalGame.getInstance().setChannelName(channelName);

                        JsonObject logJobject = new JsonObject();
                        // The data object must contain action. A register action adds a register
                        // report; any other action adds none here.
                        if (returnDataJsonObject.get("action").getAsString().equals(SdkConfig.actionRegister)) {
                            //注册上报
                            logJobject.addProperty("logType", SdkConfig.actionRegister);
                            logJobject.addProperty("accountType", channelType);
                            try {
                                new GCDataReportController().dataLogin(logJobject);
                            } catch (Exception e) {
                                GCLogUtil.e(SdkConfig.frameworkTag, e);
                                ReportHelper.reportInfo(ResultBuilder.build(e));
                            }
                        }
                        if (returnDataJsonObject.has("age")) {
                            try {
                                // age is added to the login order info, which is first set to an
                                // empty object when JsonUtil reports it empty. Errors here are
                                // reported and do not block the success callback.
                                if (JsonUtil.isEmpty(GCGlobalOrder.getInstance().getLoginOrderInfo())) {
                                    GCGlobalOrder.getInstance().setLoginOrderInfo(new JsonObject());
                                }
                                GCGlobalOrder.getInstance().getLoginOrderInfo().addProperty("age", returnDataJsonObject.get("age").getAsInt());

                            } catch (Exception e) {
                                GCLogUtil.e(SdkConfig.frameworkTag, e);
                                ReportHelper.reportInfo(ResultBuilder.build(e));
                            }

                        }
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = "";
                                if (returnDataJsonObject.has("loginDisableMsg")) {
                                    try {
                                        msg = returnDataJsonObject.get("loginDisableMsg").getAsString();
                                    } catch (Exception e) {
                                        msg = ConfigManager.getInstance().getValue(MessageKeys.textAccountExceptionKey);
                                        e.printStackTrace();
                                    }
                                }

                                // The default NoMsg matches neither Dialog nor Toast, so a reply
                                // without promptMode delivers the success with no prompt.
                                String promptMode = "NoMsg";
                                if (returnDataJsonObject.has("promptMode")) {
                                    promptMode = returnDataJsonObject.get("promptMode").getAsString();
                                }
                                // The success message embeds the whole data object, so the caller
                                // receives gcOpenId, gcToken and every other field of the reply.
                                final String callbackMsg = ResultBuilder.build(ResultCode.resultSuccess, dataJson.get("msg").getAsString(), returnDataJsonObject);
                                if ("Dialog".equals(promptMode)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext());
                                    builder.setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey)).setMessage(msg).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            interfaceCallback.onSuccess(callbackMsg);
                                        }
                                    }).create().show();
                                } else if ("Toast".equals(promptMode)) {
                                    Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), msg, Toast.LENGTH_LONG).show();
                                    interfaceCallback.onSuccess(callbackMsg);
                                } else {
                                    interfaceCallback.onSuccess(callbackMsg);
                                }

                                JsonObject eventObj = new JsonObject();
                                eventObj.addProperty("eventValue01", SdkConfig.eventCodeExit);
                                eventObj.addProperty("eventValue02", SdkConfig.statusZero);
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);
                            }
                        });
                    } else {
                        // A success reply without the three account fields is reported with the
                        // full reply and delivered to the caller as a cancel, not a failure.
                        String msg = ResultBuilder.build(ResultCode.bindReturnDataError, ConfigManager.getInstance().getValue(MessageKeys.bindReturnDataErrorKey), dataJson);
                        GCLogUtil.b(msg);
                        ReportHelper.reportLog(ResultCode.bindReturnDataError, msg);
                        final String errorMsg = msg;
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interfaceCallback.onCancel(errorMsg);
                                JsonObject eventObj = new JsonObject();
                                eventObj.addProperty("eventValue01", SdkConfig.eventCodeExit);
                                eventObj.addProperty("eventValue02", SdkConfig.statusOne);
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin, "0", eventObj.toString(), 0, 0);
                            }
                        });
                    }
                }
            }
        });
    }

}
