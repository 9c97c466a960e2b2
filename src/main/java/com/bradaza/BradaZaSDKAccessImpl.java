/*
 * Connects a Unity game to the GcFramework SDK singleton. Each game-facing method passes its
 * arguments to a GcFramework call. Asynchronous calls report back to Unity through
 * BradaZaSDKAcessUnityHelper.sendUnityMessage, using a fixed callback name per operation. Simple
 * queries such as the channel id or share status are answered at once, as a JSON envelope. The
 * init result can arrive before Unity has registered its game object. So initResult,
 * hasSetUnityGameObjectName and hasSendInitResult are shared between SDK_Init's callbacks and
 * setUnityGameObjectName, and whichever of the two happens second sends the init message. Activity
 * lifecycle hooks are forwarded one to one to the framework.
 */
package com.bradaza;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BradaZaSDKAccessImpl extends BradaZaSDKAccessInterface {


    /**
     * Passed unchanged to sdkInit, together with orientation and lang. Because these fields are
     * protected, a subclass can reassign them, but only values set before SDK_Init runs reach the
     * framework.
     */
    protected String gameId = "301";
    protected int orientation = 0;
    protected String lang = "en-us";

    /**
     * Set to true by setUnityGameObjectName. The init callbacks read it to decide whether to send
     * the result to Unity now or leave it for setUnityGameObjectName to replay.
     */
    protected boolean hasSetUnityGameObjectName = false;
    /**
     * The latest result string from any init outcome. An empty string means no init callback has
     * arrived yet. If the framework itself returns an empty string, setUnityGameObjectName cannot
     * tell that apart from "not yet" and will not replay it.
     */
    protected String initResult = "";
    /**
     * Set to true once the init result has gone to Unity, whichever side sent it.
     * setUnityGameObjectName checks it so that it does not send a result the init callback already
     * delivered.
     */
    protected boolean hasSendInitResult = false;

    /**
     * 游戏激活接口
     *
     * @param aty
     */
    public void SDK_Init(final Activity aty) {
        // Startup progress is printed to standard output only. infoToast further down works the
        // same way.
        System.out.println("init begin");
        PackageInfo packInfo = null;
        // The version lookup uses this activity's own package name. If the lookup throws
        // NameNotFoundException, the trace is printed and init continues.
        try {
            packInfo = aty.getPackageManager().getPackageInfo(aty.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays an empty string when the package lookup failed, so sdkInit is still called, just
        // without a version name.
        String versionName = "";
        if (packInfo != null) {
            versionName = packInfo.versionName;
        }
        // All three outcomes store the result in initResult and send it on initCb only if Unity
        // has already named its game object. Otherwise the result waits for
        // setUnityGameObjectName.
        GcFramework.getInstance().sdkInit(aty, gameId, versionName, orientation, lang, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                // sdkOnCreate runs only on the success path, and before the result is reported to
                // Unity. The failure and cancel paths skip it.
                GcFramework.getInstance().sdkOnCreate(aty);
                infoToast(aty, "sdkInit" + result);
                initResult = result;
                // Example: init succeeds with result R before Unity has registered. The flag is
                // false here, so nothing is sent, and initResult holds R. Later,
                // setUnityGameObjectName finds R non-empty and hasSendInitResult false, so it
                // sends R and sets the flag.
                if (hasSetUnityGameObjectName) {
                    BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), result);
                    hasSendInitResult = true;
                }
                // The floating-account listeners are registered only after a successful init.
                // Account-change and logout events from the floating UI therefore reach Unity only
                // once init has succeeded.
                GcFramework.getInstance().sdkSetFloatAccountChangeCallback(new GCFrameworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.floatAccountChangeCb.name(), result);
                    }

                    // Cancel and failure from the floating account-change listener are ignored, so
                    // Unity only hears about successful account changes.
                    @Override
                    public void onCancel(String result) {

                    }

                    @Override
                    public void onFailed(String result) {

                    }
                });
                // Floating logout goes to floatLogoutCb, a different callback name from logoutCb,
                // which SDK_Logout uses. Unity therefore gets these two logout sources on separate
                // handlers.
                GcFramework.getInstance().sdkSetFloatLogoutCallback(new GCFrameworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.floatLogoutCb.name(), result);
                    }

                    @Override
                    public void onCancel(String result) {

                    }

                    @Override
                    public void onFailed(String result) {

                    }
                });
            }

            // A failed init still records and reports the result. It does not call sdkOnCreate and
            // does not register the floating-account listeners.
            @Override
            public void onFailed(String result) {
                infoToast(aty, "sdkInit" + result);
                initResult = result;
                if (hasSetUnityGameObjectName) {
                    BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), result);
                    hasSendInitResult = true;
                }
            }

            // A cancelled init is handled exactly like a failure: the result is recorded and
            // reported, and no sdkOnCreate or listener registration happens.
            @Override
            public void onCancel(String result) {
                infoToast(aty, "sdkInit" + result);
                initResult = result;
                if (hasSetUnityGameObjectName) {
                    BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), result);
                    hasSendInitResult = true;
                }
            }
        });
    }

    /**
     * 游戏登陆接口
     *
     * @param act
     * @param loginType 登录渠道
     */
    public void SDK_Login(final Activity act, final String loginType) {
        // Success, failure and cancel all go to loginCb unchanged. Unity has to tell the outcomes
        // apart from the content of the result string.
        GcFramework.getInstance().sdkLogin(act,loginType, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                infoToast(act, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                infoToast(act, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), result);

            }

            @Override
            public void onCancel(String result) {
                infoToast(act, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), result);

            }
        });
    }


    /**
     * Fire-and-forget: no callback is passed, so nothing is sent to Unity, and the activity
     * argument is not used.
     */
    public void SDK_GameRoleLogin(Activity activity, String gameUserInfoJson) {
        GcFramework.getInstance().sdkGameRoleLogin(gameUserInfoJson);
    }


    /**
     * 融合登入接口
     *
     * @param act
     * @param gameChannelType
     * @param userId
     * @param userName
     * @param loginJsonExtra
     */
    public void SDK_LoginUid(final Activity act, String gameChannelType, String userId, String userName, String loginJsonExtra) {
        // Reports on the same loginCb as SDK_Login, so a Unity login handler receives results from
        // both login paths and must cope with either.
        GcFramework.getInstance().sdkChannelUidLoginFun(act, gameChannelType, userId, userName, loginJsonExtra, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                infoToast(act, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                infoToast(act, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), result);

            }

            @Override
            public void onCancel(String result) {
                infoToast(act, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.loginCb.name(), result);

            }
        });
    }

    public enum ExtendDataType {
        payGameRole,
        levelUp,
        createRole,
        exit,
    }

    /**
     * type and gameUserInfoJson go to the framework unchecked. The role data is also printed to
     * standard output.
     */
    public void SDK_SubmitExtendData(Activity activity, String type, String gameUserInfoJson) {
        // Printed before the framework call, so the output appears even if sdkFlushGameUserInfo
        // throws.
        System.out.println("type  > " + type + "\n" + "roledata  >  " + gameUserInfoJson);
        GcFramework.getInstance().sdkFlushGameUserInfo(type, gameUserInfoJson);
    }

    @Override
    public void SDK_Pay(final Activity aty, String payType, int payMoney, String productName, String productId, String gameExtraData, String gameUserInfoJson) {
        // The amount is an int and is passed on untouched, along with the product and extra-data
        // strings. Every outcome is reported on payCb, so Unity reads the result string to tell
        // whether payment succeeded.
        GcFramework.getInstance().sdkPayment(aty, payType, payMoney, productName, productId, gameExtraData, gameUserInfoJson, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                infoToast(aty, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.payCb.name(), result);

            }

            @Override
            public void onFailed(String result) {
                infoToast(aty, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.payCb.name(), result);

            }

            @Override
            public void onCancel(String result) {
                infoToast(aty, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.payCb.name(), result);

            }

        });
    }

    /**
     * onStart 回调
     *
     * @param activity Activity
     */
    @Override
    public void onStart(final Activity activity) {
        // Each lifecycle hook hands the same Activity to the matching GcFramework method. The host
        // activity has to call these from its own callbacks for the framework to receive the
        // events through this class.
        GcFramework.getInstance().sdkOnStart(activity);
    }

    @Override
    public void onRestart(final Activity activity) {
        GcFramework.getInstance().sdkOnRestart(activity);
    }

    @Override
    public void onStop(final Activity activity) {
        GcFramework.getInstance().sdkOnStop(activity);
    }

    /**
     * onPause 回调
     *
     * @param activity Activity
     */
    public void onPause(final Activity activity) {
        GcFramework.getInstance().sdkOnPause(activity);
    }

    /**
     * onResume 回调
     *
     * @param activity Activity
     */
    @Override
    public void onResume(final Activity activity) {
        GcFramework.getInstance().sdkOnResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Also called from SDK_GameExit's success callback, in addition to any call the host
        // activity makes.
        GcFramework.getInstance().sdkOnDestroy(activity);
    }


    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // The intent is passed on unchanged, so the framework sees exactly what the activity
        // received.
        GcFramework.getInstance().sdkOnNewIntent(activity, intent);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data are forwarded unchanged. Any interpretation of them
        // happens inside the framework.
        GcFramework.getInstance().sdkOnActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission and grant arrays are passed through as received. Their entries correspond
        // index by index, as in the Android callback.
        GcFramework.getInstance().sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * logout 游戏注销回调
     */

    public void SDK_Logout(final Activity aty, String gameUserInfoJson) {
        // Every outcome of a game-initiated logout goes to logoutCb.
        GcFramework.getInstance().sdkLogout(aty,gameUserInfoJson, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                infoToast(aty, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.logoutCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                infoToast(aty, result);
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.logoutCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                infoToast(aty, result);

                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.logoutCb.name(), result);
            }
        });
    }

    /**
     * 游戏退出接口调用
     *
     * @param aty
     * @param gameUserInfoJson
     */
    @Override
    public void SDK_GameExit(final Activity aty, final String gameUserInfoJson) {
        // Exit goes through sdkDeviceLogout with the player info JSON. Only the success path goes
        // on to tear down the framework.
        GcFramework.getInstance().sdkDeviceLogout(aty, gameUserInfoJson, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                infoToast(aty, result);

                // On success, Unity gets the exit message before onDestroy runs, so the message is
                // sent while the framework has not yet been torn down.
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.exitCb.name(), result);
                onDestroy(aty);
            }

            @Override
            public void onFailed(String result) {
                // On failure, the result is reported on exitCb and onDestroy is not called, so the
                // framework stays active.
                infoToast(aty, result);

                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.exitCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                // A cancelled exit is treated like a failure: the result is reported and there is
                // no teardown.
                infoToast(aty, result);

                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.exitCb.name(), result);
            }
        });
    }


    public void getChannelId() {
        // Answers synchronously, with no framework callback. The inner object is serialized to a
        // string before it is put under "data". Unity therefore receives nested JSON as a string,
        // for example {"code":0,"message":"","data":"{\"channelId\":<id>}"}.
        JSONObject jo = new JSONObject();
        try {
            jo.put("channelId", GcFramework.getInstance().sdkGetChannelId());
        } catch (JSONException e1) {
            // If the put throws, only the trace is printed. The empty inner object is still sent,
            // so "data" becomes "{}" while "code" still reads 0.
            e1.printStackTrace();
        }
        JSONObject envelope = new JSONObject();
        try {
            // The code here is always 0. No failure code is produced, even if building the inner
            // object failed.
            envelope.put("code", 0);
            envelope.put("message", "");
            envelope.put("data", jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getChannelIdCb.name(), envelope.toString());
    }


    /**
     * Analytics calls below pass role and VIP levels as int and return no result to Unity.
     */
    public void SDK_GameSendEvent(Activity activity, String eventId, String eventType, String eventData, int roleLevel, int vipLevel) {
        // eventData is passed as a single string. Any structure it has is up to the caller and the
        // framework.
        GcFramework.getInstance().sdkDataEvent(eventId, eventType, eventData, roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameCheckIn(Activity activity, String checkLabel, int checkDays, int roleLevel, int vipLevel) {
        // checkDays is an int count, passed on unchanged with the label.
        GcFramework.getInstance().sdkDataSignIn(checkLabel, checkDays, roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameCampaign(Activity activity, String action, String campaign, String campaignMode, int roleLevel, int vipLevel) {
        GcFramework.getInstance().sdkDataActivity(action, campaign, campaignMode, roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameMission(Activity activity, String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel) {
        // payMoney is an int, and currencyType is a separate string naming its currency. Both are
        // forwarded as given.
        GcFramework.getInstance().sdkDataTask(action, missionId, reason, payMoney, currencyType, roleLevel, vipLevel);
    }

    @Override
    public void SDK_GameDataVirtualProps(Activity activity, String action, String item, long itemNumber, double price, String missionId, int trueCurrency, int roleLevel, int vipLevel) {
        // itemNumber is a long and price is a double, so large quantities and fractional prices
        // reach the framework without narrowing here.
        GcFramework.getInstance().sdkDataVirtualProps(action, item, itemNumber, price, missionId, trueCurrency, roleLevel, vipLevel);

    }

    @Override
    public void SDK_GameDataVirtualCurrency(Activity activity, long currencyAmount, String reason, int roleLevel, int vipLevel) {
        // currencyAmount is a long, which is wider than the int level fields passed alongside it.
        GcFramework.getInstance().sdkDataVirtualCurrency(currencyAmount, reason, roleLevel, vipLevel);
    }

    @Override
    public void getGameServerList(Activity activity) {
        // Every outcome goes to serverListCb. Unlike login, pay and logout, this path and the
        // feature calls below send nothing through infoToast.
        GcFramework.getInstance().sdkGetServerList(activity, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.serverListCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.serverListCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.serverListCb.name(), result);
            }
        });
    }

    @Override
    public void getAvatar(Activity activity, String roleId) {
        // roleId is passed unchanged. Success, cancel and failure all report on getAvatarCb.
        GcFramework.getInstance().sdkGetAvatar(activity, roleId, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getAvatarCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getAvatarCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.getAvatarCb.name(), result);
            }
        });
    }

    @Override
    public void uploadAvatar(Activity activity) {
        // No arguments beyond the activity. Every outcome is reported on uploadAvatarCb.
        GcFramework.getInstance().sdkUploadAvatar(activity, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.uploadAvatarCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.uploadAvatarCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.uploadAvatarCb.name(), result);
            }
        });
    }

    @Override
    public void share(Activity activity, String targetUrl, String imagePath, String title, String description, String extInfo) {
        // All five content strings go through unchanged. Every outcome is reported on shareCb.
        GcFramework.getInstance().sdkShare(activity, targetUrl, imagePath, title, description, extInfo, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareCb.name(), result);
            }
        });
    }

    public void shareStatus() {
        // Builds the same envelope shape as getChannelId, with code 0 and the inner object
        // serialized as a string under "data", but sends it on shareStatusCb.
        JSONObject jo = new JSONObject();
        try {
            jo.put("shareStatus", GcFramework.getInstance().sdkGetShareStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject envelope = new JSONObject();
        try {
            envelope.put("code", 0);
            envelope.put("message", "");
            envelope.put("data", jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.shareStatusCb.name(), envelope.toString());
    }


    public void showQuestionnaire(Activity activity) {
        // Opens the questionnaire with no callback, so Unity receives no result.
        GcFramework.getInstance().sdkShowQuestionnaire(activity);
    }

    public void redeemCode(Activity activity, String code) {
        // The code string goes to the framework unchanged. Every outcome goes to redeemCodeCb.
        GcFramework.getInstance().sdkRedeemCode(activity, code, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.redeemCodeCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.redeemCodeCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.redeemCodeCb.name(), result);
            }
        });
    }


    public void userCenter(Activity activity) {
        // Calls the framework's userCenter directly, with no callback and nothing sent to Unity.
        GcFramework.getInstance().userCenter(activity);
    }

    public void mashupShare(Activity activity, String shareType, String targetContent, String title, String description, String thumbImagePath) {
        // The share type and the other strings go through as given. Every outcome is reported on
        // mashupShareCb, which is separate from the shareCb used by share.
        GcFramework.getInstance().sdkMashupShare(activity, shareType, targetContent, title, description, thumbImagePath, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.mashupShareCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.mashupShareCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.mashupShareCb.name(), result);
            }
        });
    }


    public void checkSingleOrder(Activity activity) {
        // Every outcome is reported on checkSingleOrderCb, with the framework's result string
        // unchanged.
        GcFramework.getInstance().checkSingleOrder(activity, new GCFrameworkCallback() {
            @Override
            public void onSuccess(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSingleOrderCb.name(), result);
            }

            @Override
            public void onCancel(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSingleOrderCb.name(), result);
            }

            @Override
            public void onFailed(String result) {
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.checkSingleOrderCb.name(), result);
            }
        });
    }


    /**
     * Only prints title to standard output. The activity argument is not used, so no on-screen
     * message is shown.
     */
    public void infoToast(Activity activity, String title) {
        System.out.println(title);
    }


    @Override
    public void setUnityGameObjectName(String gameObjectName) {

        System.out.println("setUnityGameObjectName" + gameObjectName);
        // The name is registered with the helper before any replay below, so the init message sent
        // here already has a target game object.
        BradaZaSDKAcessUnityHelper.setUnityGameObjectName(gameObjectName);
        // Setting this before the check means that if init has not finished yet, the init callback
        // will see the flag and send the result itself.
        hasSetUnityGameObjectName = true;
        // The result is replayed only if init has already reported a non-empty result that has not
        // been sent yet. A second call after delivery sends nothing more.
        if (!"".equals(initResult) && !hasSendInitResult) {
            BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.initCb.name(), initResult);
            hasSendInitResult = true;
        }
    }

    @Override
    public void jumpLeisureSubject(Activity activity) {
        GcFramework.getInstance().jumpLeisureSubject(activity);
    }

    @Override
    public void showAd(Activity activity, String adType, String gamepositionsId) {
        // Each ad event sends an envelope on showAdCb whose "code" names the event: rewarded 0,
        // shown 1, clicked 2, completed 3, closed before finishing 4, error 5. "message" and
        // "data" are always empty strings.
        GcFramework.getInstance().showAd(activity, adType, gamepositionsId, new GCADFrameworkCallback() {
            @Override
            public void onAdShown() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 1);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every ad event also prints its JSON to standard output before sending it.
                System.out.println("jo.tostring:" + jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdClicked() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 2);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:" + jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdCompleted() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 3);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:" + jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());

            }

            @Override
            public void onAdVideoNoCompleteClosed() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 4);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:" + jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());

            }

            // Rewarded uses code 0, the same value the other envelopes in this class use, while
            // the other ad events use 1 to 5.
            @Override
            public void onRewarded() {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 0);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:" + jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());
            }

            @Override
            public void onAdError(int code, String message) {
                // The framework's error code and message are not copied into the envelope, so
                // Unity only sees code 5 with an empty message.
                JSONObject jo = new JSONObject();
                try {
                    jo.put("code", 5);
                    jo.put("message", "");
                    jo.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("jo.tostring:" + jo.toString());
                BradaZaSDKAcessUnityHelper.sendUnityMessage(BradaZaSDKAcessUnityHelper.showAdCb.name(), jo.toString());

            }
        });
    }

}
