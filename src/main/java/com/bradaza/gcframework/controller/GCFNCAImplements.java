/*
 * Implements the GcFramework entry points without a real channel behind them. Each call logs its
 * arguments and then answers through the callback it was given, either at once with a fixed result
 * or after the user picks an outcome in an AlertDialog. Results are JSON strings that
 * ResultBuilder builds from a ResultCode, a message looked up in ConfigManager and sometimes a
 * data object. Most answers are posted through runOnUiThread, so dialogs and callbacks run on the
 * UI thread. The shared state is gameId, which sdkInit sets and sdkGetServerList reads, and the
 * WebView id that getLinearLayout creates for sdkShowQuestionnaire.
 */
package com.bradaza.gcframework.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.TimeUtil;
import com.bradaza.gcframework.utils.ToastUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.OpenIdUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Properties;

import org.json.JSONArray;

/**
 * GC框架接口-测试实现，用对话框模拟渠道回调
 */

public class GCFNCAImplements extends GcFramework {
    /**
     * Game id used to build the server-list path. It is set only by sdkInit, from the bundled
     * properties or else from the caller's argument. Before sdkInit runs it is null, and string
     * concatenation in sdkGetServerList then writes "null" into the path.
     */
    private String gameId;

    /**
     * Left empty: crash reporting has no behaviour here.
     */
    @Override
    public void sdkInitCrash() {

    }

    /**
     * Reads the bundled init properties, settles gameId, shows a toast and then reports success on
     * the UI thread with isOfficial set to 1. Apart from choosing gameId, the orientation,
     * language and version arguments are only logged.
     */
    @Override
    public void sdkInit(Activity context, String aGameId, String aGameVersion, int aOrientation, String aLang, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkInit");

        // Collects every other usable property as a string; the UTF-8 re-decoding below fills it.
        JsonObject json = new JsonObject();

        // A missing resource or a bad file is caught by the outer catch, so initialisation still
        // goes on and still reports success, with gameId taken from aGameId.
        try {
            Properties properties = new Properties();
            // If the resource is missing, getResourceAsStream returns null and Properties.load
            // throws, which lands in the outer catch. try-with-resources closes the stream on both
            // paths.
            try (InputStream in = this.getClass().getResourceAsStream(SdkConfig.initPropPath)) {
                properties.load(in);
            }
            Enumeration<Object> names = properties.keys();
            while (names.hasMoreElements()) {
                String key = names.nextElement().toString();
                // Skips keys that contain ";" or "[". A key such as "a;b" or "list[0]" is neither
                // stored nor used as gameId.
                if (key.indexOf(";") == -1 && key.indexOf("[") == -1) {
                    String value = properties.getProperty(key, "").trim();
                    switch (key) {
                        case "gameId":
                            gameId = value;
                            break;
                        default:
                            // Properties.load(InputStream) reads bytes as ISO 8859-1, so a UTF-8
                            // value comes in as one char per byte. Turning the chars back into
                            // their ISO 8859-1 bytes and decoding those as UTF-8 restores the
                            // text. For example, the two bytes of a UTF-8 "é" load as two chars
                            // and come back out as one "é".
                            json.addProperty(key, new String(value.getBytes("ISO8859-1"), "UTF-8"));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Logging is the only handling; gameId stays whatever was read before the failure,
            // possibly null.
            GCLogUtil.e(SdkConfig.frameworkTag, e);
        }

        GCLogUtil.b("gameId:" + gameId + "\ngameVersion" + aGameVersion + "\norientation" + aOrientation + "\nlang" + aLang);
        // The file's gameId takes priority, and the argument is used only when the file gave none
        // or an empty one.
        if (JsonUtil.isEmpty(gameId)) {
            gameId = aGameId;
        }

        GCLogUtil.b("gameId:" + gameId);
        // The toast is shown on the calling thread, before the callback is posted.
        ToastUtil.show(ConfigManager.getInstance().getValue(MessageKeys.channelInitBasePackageKey));

        // The success is posted instead of returned, so the callback runs on the UI thread after
        // sdkInit has returned.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject data = new JsonObject();
                // The value 1 in the data object is the only data the init result carries.
                data.addProperty("isOfficial", 1);
                GCFrameworkCallback initCb = gcFrameworkCallback;
                initCb.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.initSuccessKey), data));
            }
        });
    }

    /**
     * Lets the user choose the login outcome from a list: the first item opens the account dialog,
     * and the others end the login as failed, as cancelled, or with no callback. loginType is only
     * logged.
     */
    @Override
    public void sdkLogin(final Activity context, final String loginType, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkLogin" + loginType);

        // The dialog must be built on the UI thread, so all of it is posted.
        context.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // With setCancelable(false) the back button and outside taps do not dismiss the
                // list, so it closes only through an item click. The dismissal on click ends the
                // dialog, and each item index maps to one branch below.
                builder.setCancelable(false)
                        .setTitle(ConfigManager.getInstance().getValue(MessageKeys.textSelectLoginTypeKey))
                        .setItems(new String[]{ConfigManager.getInstance().getValue(MessageKeys.textRegistrationAndLoginKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textLoginCancelNoCallbackKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textLoginFailKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textLoginCancelKey)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // item 1 closes the dialog without any callback
                                        if (which == 0) {
                                            // The account dialog answers the callback later, so
                                            // this branch returns without a result of its own.
                                            showLoginDialog(context, gcFrameworkCallback);
                                        } else if (which == 2) {
                                            // The failure result uses the pay-failed
                                            // text even on the login path.
                                            String json = ResultBuilder.build(ResultCode.resultFailure, ConfigManager.getInstance().getValue(MessageKeys.textPayFailedKey));
                                            gcFrameworkCallback.onFailed(json);
                                        } else if (which == 3) {
                                            // Index 3 reports a cancel with the common cancel
                                            // status text.
                                            String json = ResultBuilder.build(ResultCode.resultCancel, ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey));
                                            gcFrameworkCallback.onCancel(json);

                                        }
                                    }
                                });
                // create() then show() must run on the UI thread, which the enclosing Runnable
                // gives.
                builder.create().show();
            }
        });
    }

    /**
     * Asks for an account name and turns it into a gcOpenId. It answers success, failure (empty
     * name) or cancel exactly once per button press. It is called from a dialog click handler, so
     * it is already on the UI thread.
     */
    void showLoginDialog(final Activity context, final GCFrameworkCallback gcFrameworkCallback) {
        // Mode 0 is a private preferences file. The last accepted name is kept under key "tun" and
        // prefilled next time.
        final SharedPreferences sp = context.getSharedPreferences("gcsdktest", 0);
        // Null when no name has been saved yet, so the field starts empty.
        String savedUserName = sp.getString("tun", null);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        final EditText userNameEdit = new EditText(context);
        userNameEdit.setHint(ConfigManager.getInstance().getValue(MessageKeys.textLoginAccountKey));
        // The saved name is prefilled, so pressing Login again reuses the previous account unless
        // the user edits it.
        userNameEdit.setText(savedUserName);
        ll.addView(userNameEdit);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(ConfigManager.getInstance().getValue(MessageKeys.textLoginKey));
        builder.setView(ll);
        // Without cancel-on-touch-outside or back, only the two buttons close this dialog, so the
        // callback always fires once.
        builder.setCancelable(false);
        builder.setPositiveButton(ConfigManager.getInstance().getValue(MessageKeys.textLoginKey), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String userName = userNameEdit.getText().toString();
                // An empty name shows a toast and ends the login as failed; the dialog is dismissed
                // after it.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(context, ConfigManager.getInstance().getValue(MessageKeys.textEnterAccountKey), Toast.LENGTH_SHORT).show();
                    gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure, ConfigManager.getInstance().getValue(MessageKeys.textEnterAccountKey)));
                } else {
                    // commit() writes the preferences synchronously before the result is sent, so
                    // the name is saved even if the app stops right after.
                    sp.edit().putString("tun", userName).commit();
                    JsonObject data = new JsonObject();
                    // The openId is derived only from the typed name through OpenIdUtil.encode.
                    data.addProperty("gcOpenId", OpenIdUtil.encode(userName));
                    gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey), data));
                }
                dialog.dismiss();
            }
        });
        // Cancel dismisses first and then reports resultCancel, with the same status text used by
        // the list's cancel item.
        builder.setNegativeButton(ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String json = ResultBuilder.build(ResultCode.resultCancel, ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey));
                gcFrameworkCallback.onCancel(json);

            }
        });
        builder.create().show();
    }

    /**
     * Ignores the channel user id, name and extra JSON except for logging, and posts a success
     * whose gcOpenId comes from the current time instead of aUserId.
     */
    @Override
    public void sdkChannelUidLoginFun(final Activity context, String aGameChannelType, String aUserId, String aUserName, String aLoginJsonExtra, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkChannelUidLoginFun");
        GCLogUtil.b("gameChannelType:" + aGameChannelType + "\nuserId" + aUserId + "\nuserName" + aUserName + "\nloginJsonExtra" + aLoginJsonExtra);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject data = new JsonObject();
                // TimeUtil.getCurrentTime is turned into a string and encoded, so the id depends
                // on when the call is made, not on the user.
                data.addProperty("gcOpenId", OpenIdUtil.encode((String.valueOf(TimeUtil.getCurrentTime()))));
                String json = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey), data);
                gcFrameworkCallback.onSuccess(json);
            }
        });
    }

    /**
     * Lets the user pick the payment outcome from a list. aPayMoney, the product fields and the
     * extra data are only logged and never checked.
     */
    @Override
    public void sdkPayment(final Activity context, String aPayType, int aPayMoney, String aProductName, String aProductId, String aExtraData, String aGameUserInfoJson, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkPayment");

        GCLogUtil.b("payType:" + aPayType + "\npayMoney" + aPayMoney + "\nproductName" + aProductName + "\nproductId" + aProductId + "\nextraData" + aExtraData + "\ngameUserInfoJson" + aGameUserInfoJson);

        context.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The payment dialog asks to confirm an outcome. Item 3 closes the dialog without
                // calling any callback.
                builder.setCancelable(false)
                        .setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogTitleKey))
                        .setItems(new String[]{ConfigManager.getInstance().getValue(MessageKeys.textPaySuccessKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textPayFailedKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textPayCancelKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textPayCancelNoCallbackKey)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Index 0 sends success without a data object, so no order
                                        // or product fields come back to the caller.
                                        if (which == 0) {
                                            gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey)));
                                        } else if (which == 1) {
                                            String json = ResultBuilder.build(ResultCode.resultFailure, ConfigManager.getInstance().getValue(MessageKeys.textPayFailedKey));
                                            gcFrameworkCallback.onFailed(json);
                                        } else if (which == 2) {
                                            String json = ResultBuilder.build(ResultCode.resultCancel, ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey));
                                            gcFrameworkCallback.onCancel(json);
                                        }
                                    }
                                });
                // Shown from the posted Runnable, so sdkPayment itself returns before any outcome
                // is chosen.
                builder.create().show();
            }
        });
    }

    /**
     * Only logs the action and its JSON; nothing is sent or stored.
     */
    @Override
    public void sdkFlushGameUserInfo(String aAction, String aJsonDataString) {
        GCLogUtil.b("sdkFlushGameUserInfo action" + aAction);

        GCLogUtil.b("sdkFlushGameUserInfo jsonDataString" + aJsonDataString);
    }

    /**
     * Asks whether to leave the game. The exit button answers success and the continue button
     * answers cancel. The callback fires once per button press.
     */
    @Override
    public void sdkDeviceLogout(final Activity context, String aJsonDataString, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkDeviceLogout" + aJsonDataString);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Non-cancelable, so back cannot close the prompt without one of the two answers.
                builder.setCancelable(false)
                        .setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogTitleKey))
                        .setMessage(ConfigManager.getInstance().getValue(MessageKeys.dialogExitAskKey))
                        .setPositiveButton(ConfigManager.getInstance().getValue(MessageKeys.dialogExitGameKey), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Click listeners already run on the UI thread, and runOnUiThread
                                // on that thread runs the Runnable at once. The callback therefore
                                // fires during the click.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey)));
                                    }
                                });

                            }
                        })
                        .setNegativeButton(ConfigManager.getInstance().getValue(MessageKeys.dialogContinueKey), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same immediate path as the exit button, but with
                                // resultCancel and the cancel status text.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gcFrameworkCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel, ConfigManager.getInstance().getValue(MessageKeys.statusCancelKey)));
                                    }
                                });

                            }
                        });
                builder.create().show();
            }
        });
    }

    /**
     * Only logs the role data.
     */
    @Override
    public void sdkGameRoleLogin(String aJsonDataString) {

        GCLogUtil.b("sdkGameRoleLogin" + aJsonDataString);
    }

    /**
     * Always answers success on the UI thread; the JSON argument is only logged.
     */
    @Override
    public void sdkLogout(final Activity context, String aJsonDataString, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkLogout" + aJsonDataString);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey)));
            }
        });
    }

    /**
     * A fixed channel id; sdkGetServerList repeats the same literal rather than calling this
     * method.
     */
    @Override
    public String sdkGetChannelId() {
        return "123456";
    }

    /**
     * This and the other sdkData methods below only log their method name; none of their arguments
     * are used or recorded.
     */
    @Override
    public void sdkDataEvent(String aEventId, String aEventType, String aEventData, int aRoleLevel, int aVipLevel){
        GCLogUtil.b("sdkDataEvent");
    }

    @Override
    public void sdkDataSignIn(String aCheckLabel, int aCheckDays, int aRoleLevel, int aVipLevel){
        GCLogUtil.b("sdkDataSignIn");
    }

    @Override
    public void sdkDataActivity(String aAction, String aCampaign, String aCampaignMode, int aRoleLevel, int aVipLevel){
        GCLogUtil.b("sdkDataActivity");
    }

    @Override
    public void sdkDataTask(String aAction, String aMissionId, String aReason, int aPayMoney, String aCurrencyType,int aRoleLevel, int aVipLevel){
        GCLogUtil.b("sdkDataTask");
    }

    @Override
    public void sdkDataVirtualProps(String action, String item, long itemNumber, double price, String missionId, int trueCurrency, int roleLevel, int vipLevel){
        GCLogUtil.b("sdkDataVirtualProps");
    }

    @Override
    public void sdkDataVirtualCurrency(long currencyAmount,String reason, int roleLevel, int vipLevel){
        GCLogUtil.b("sdkDataVirtualCurrency");
    }

    /**
     * Fetches a JSON server list for this game, channel and app version, and passes it to the
     * callback inside a ResultBuilder result with either a success or a failure code.
     */
    @Override
    public void sdkGetServerList(final Activity context, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkGetServerList");

        PackageInfo packageInfo = null;
        try {
            // The app's own package is looked up. If it is not found, the trace is printed and
            // packageInfo stays null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String channelId = "123456";
        // With no package info the version is empty, which leaves an empty segment in the path,
        // for example ".../123456//index.json".
        String version = packageInfo != null ? packageInfo.versionName : "";
        // The path is built from gameId, the channel id and the version name in that order, so
        // sdkInit must have set gameId first.
        final String url = "http://op.test.example/static/html/serverList/" + gameId + "/" + channelId + "/" + version + "/index.json";
        GCLogUtil.b("serverlist:" + url);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request is started from the UI thread. On which thread HttpClient calls back
                // is up to HttpClient.
                HttpClient.getInstance().get(url, new GCHttpResultCallback() {
                    @Override
                    public void onFailed(String result) {
                        // The failure body is parsed as a JSON object too and sent as data. A body
                        // that is not a JSON object makes Gson throw here before onFailed is
                        // reached.
                        JsonObject data = GsonHelper.getGson().fromJson(result, JsonObject.class);
                        String json = ResultBuilder.build(ResultCode.resultFailure, ConfigManager.getInstance().getValue(MessageKeys.statusFailKey), data);
                        gcFrameworkCallback.onFailed(json);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // On success, the parsed server list becomes the data of a resultSuccess
                        // result.
                        JsonObject data = GsonHelper.getGson().fromJson(result, JsonObject.class);
                        gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey), data));
                    }
                });
            }
        });
    }

    /**
     * Answers with a fixed avatar query result, whatever aRoleId is.
     */
    @Override
    public void sdkGetAvatar(final Activity context, String aRoleId, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkGetAvatar" + aRoleId);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonArray jsonArray = new JsonArray();
                // The fixed reply has code 0 and two entries, role "1" with errCode 4 and role "2"
                // with errCode 3, both with an empty url.
                JsonObject data = GsonHelper.getGson().fromJson("{ \"message\":\"query success\", \"data\": [{" +
                        "    \"msg\":\"Role does not exist\"," +
                        "    \"errCode\": 4," +
                        "    \"roleId\":\"1\"," +
                        "    \"url\":\"\"" +
                        " }, {" +
                        "    \"msg\":\"picture not upload\"," +
                        "    \"errCode\": 3," +
                        "    \"roleId\":\"2\"," +
                        "    \"url\":\"\"" +
                        " }], \"code\": 0}", JsonObject.class);
                // The parsed object is sent as its own JSON string, not wrapped by ResultBuilder
                // like the other results.
                gcFrameworkCallback.onSuccess(data.toString());
            }
        });
    }

    /**
     * Uploads nothing; it reports the upload-success message on the UI thread.
     */
    @Override
    public void sdkUploadAvatar(final Activity context, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkUploadAvatar");

        // The result string is built before posting, on the calling thread, and captured as final
        // for the Runnable.
        final String successMsg = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.ossUploadSuccessKey));

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcFrameworkCallback.onSuccess(successMsg);
            }
        });
    }

    /**
     * Ignores the share content and reports success on the UI thread.
     */
    @Override
    public void sdkShare(final Activity context, String aTargetUrl, String aImagePath, String aTitle, String aDescription, String aExtInfo, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkShare");

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey)));
            }
        });
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean sdkGetShareStatus() {
        GCLogUtil.b("sdkGetShareStatus");
        return false;
    }

    /**
     * Like sdkShare, it reports success without sharing. Its log tag is also "sdkShare", so the
     * two calls log the same text.
     */
    @Override
    public void sdkMashupShare(final Activity context, String shareType, String targetContent, String title, String description, String thumbImagePath, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkShare");

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey)));
            }
        });

    }

    /**
     * This and the following lifecycle hooks only log their name; none reads the Activity, Intent
     * or permission results.
     */
    @Override
    public void sdkOnCreate(Activity aActivity) {
        GCLogUtil.b("sdkOnCreate");
    }

    @Override
    public void sdkOnStart(Activity aActivity) {
        GCLogUtil.b("sdkOnStart");
    }

    @Override
    public void sdkOnRestart(Activity aActivity) {
        GCLogUtil.b("sdkOnRestart");
    }

    @Override
    public void sdkOnPause(Activity aActivity) {
        GCLogUtil.b("sdkOnPause");
    }

    @Override
    public void sdkOnResume(Activity aActivity) {
        GCLogUtil.b("sdkOnResume");
    }

    @Override
    public void sdkOnStop(Activity aActivity) {
        GCLogUtil.b("sdkOnStop");
    }

    @Override
    public void sdkOnDestroy(Activity aActivity) {
        GCLogUtil.b("sdkOnDestroy");
    }

    @Override
    public void sdkOnNewIntent(Activity aActivity, Intent aIntent){
        GCLogUtil.b("sdkOnNewIntent");
    }

    @Override
    public void sdkOnActivityResult(Activity aActivity, int aRequestCode, int aResultCode, Intent aIntent){
        GCLogUtil.b("sdkOnActivityResult");
    }

    /**
     * The permission arrays are declared non-null but are not read.
     */
    @Override
    public void sdkOnRequestPermissionsResult(Activity aActivity, int aRequestCode, @NonNull String[] aPermissions, @NonNull int[] aGrantResults) {
        GCLogUtil.b("sdkOnRequestPermissionsResult");
    }

    /**
     * The callback is not stored, so no floating-logout event is ever delivered through it.
     */
    @Override
    public void sdkSetFloatLogoutCallback(GCFrameworkCallback aFrameworkCallback){
        GCLogUtil.b("sdkSetFloatLogoutCallback");
    }

    /**
     * The callback is likewise not kept.
     */
    @Override
    public void sdkSetFloatAccountChangeCallback(GCFrameworkCallback aFrameworkCallback){
        GCLogUtil.b("sdkSetFloatAccountChangeCallback");
    }

    /**
     * Set by getLinearLayout each time a layout is built.
     */
    private WebView webView;
    /**
     * Id from View.generateViewId for the latest WebView, used by sdkShowQuestionnaire to find it
     * inside the dialog window.
     */
    private int webViewId;

    /**
     * Opens a full-screen dialog whose whole content is a WebView that loads a fixed page. No
     * callback reports when it closes.
     */
    @Override
    public void sdkShowQuestionnaire(Activity context){
        GCLogUtil.b("sdkShowQuestionnaire");

        // The full-screen no-title theme makes the dialog cover the Activity. It has no buttons,
        // so back closes it.
        AlertDialog mAlertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        mAlertDialog.show();
        mAlertDialog.setOwnerActivity(context);
        Window dialogWindow = mAlertDialog.getWindow();

        // Must run before findViewById below, because it creates the WebView and sets webViewId.
        LinearLayout linearLayout = getLinearLayout(context);

        // The content is set on the window after show(), replacing the dialog's own layout with
        // the single WebView.
        dialogWindow.setContentView(linearLayout);

        // Finds the view by the freshly generated id; this local is the same WebView object stored
        // in the field.
        WebView webView = (WebView) dialogWindow.findViewById(webViewId);

        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.baidu.com");
    }

    /**
     * Builds a vertical-free LinearLayout that holds one WebView filling its parent, and records
     * that WebView and its generated id in the fields.
     */
    @SuppressLint("ResourceType")
    private LinearLayout getLinearLayout(Activity context) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        linearLayout.setLayoutParams(layoutParams);

        webView = new WebView(context);
        // generateViewId gives an id that does not clash with ids from resources, which is why the
        // resource-type lint check is suppressed.
        webViewId = View.generateViewId();
        webView.setId(webViewId);
        webView.setLayoutParams(layoutParams);

        linearLayout.addView(webView);
        return linearLayout;
    }

    /**
     * Redeems nothing, and the code argument is not read.
     */
    @Override
    public void sdkRedeemCode(Activity context, String code, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("sdkRedeemCode");
        // Answers success at once, on the caller's thread.
        gcFrameworkCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey)));
    }

    /**
     * Only logs.
     */
    @Override
    public void userCenter(final Activity context) {
        GCLogUtil.b("userCenter");

    }

    /**
     * Only logs; the callback is never called.
     */
    @Override
    public void guestBindingPhone(Activity context, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("guestBindingPhone");


    }

    /**
     * Reports on the UI thread that two fixed products are ready, whatever the state.
     */
    @Override
    public void checkSingleOrder(final Activity context, final GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("checkSingleOrder");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject data = new JsonObject();
                // Both product ids share one comma-separated string rather than forming a JSON
                // array, so callers split it on ",".
                data.addProperty("productId", "gameProductId1,gameProductId2");
                String json = ResultBuilder.build(ResultCode.resultSuccess, ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey), data);
                gcFrameworkCallback.onSuccess(json);
            }
        });
    }

    /**
     * Shows a list of ad events that the user can fire one by one. Shown, clicked, rewarded and
     * error leave the list open, while completed and closed-without-completion close it. adType
     * and gamepositionsId are not used.
     */
    @Override
    public void showAd(final Activity context, String adType, String gamepositionsId, final GCADFrameworkCallback gcADFrameworkCallback) {
        GCLogUtil.b("showAd");

        context.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // No title is set, and back is blocked, so the list closes only through item 2 or
                // item 3.
                builder.setCancelable(false)
                        .setItems(new String[]{ConfigManager.getInstance().getValue(MessageKeys.textAdOnAdShownKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textAdOnAdClickedKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textAdOnAdCompletedKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textAdOnAdClosedKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textAdOnRewardedKey),
                                        ConfigManager.getInstance().getValue(MessageKeys.textAdOnAdErrorKey)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // mShowing=false keeps the dialog open after a click; true lets it close
                                        try {
                                            // The field is looked up on the superclass of the
                                            // dialog's runtime class. If it is absent, the
                                            // exception is printed and the event still fires, but
                                            // the dialog then closes as usual.
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                            field.setAccessible(true);
                                            field.set(dialog, false);
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        // Each index maps to one callback method: 0 shown, 1
                                        // clicked, 2 completed, 3 closed early, 4 rewarded and 5
                                        // error.
                                        if (which == 0) {
                                            gcADFrameworkCallback.onAdShown();
                                        } else if (which == 1) {
                                            gcADFrameworkCallback.onAdClicked();
                                        } else if (which == 2) {
                                            // Completing the ad restores the flag first, so this
                                            // click closes the list after onAdCompleted.
                                            try {
                                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                                field.setAccessible(true);
                                                field.set(dialog, true);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            gcADFrameworkCallback.onAdCompleted();
                                        } else if (which == 3) {
                                            try {
                                                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                                field.setAccessible(true);
                                                field.set(dialog, true);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            // Item 3 also restores the flag, so the list closes
                                            // after this early-close callback.
                                            gcADFrameworkCallback.onAdVideoNoCompleteClosed();
                                        } else if (which == 4) {
                                            gcADFrameworkCallback.onRewarded();
                                        } else if (which == 5) {
                                            // The error callback always carries code 0 and the
                                            // message "0".
                                            gcADFrameworkCallback.onAdError(0, "0");
                                        }
                                    }
                                });
                builder.create().show();
            }
        });
    }

    /**
     * Always fails synchronously, using the pay-failed text, and the role, server and extra
     * arguments are only logged.
     */
    @Override
    public void queryGift(Activity context, String roleId, String serverId, String extra, GCFrameworkCallback gcFrameworkCallback) {
        GCLogUtil.b("queryGift:" + roleId + "__serverId:" + serverId + "__extra:" + extra);
        gcFrameworkCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure, ConfigManager.getInstance().getValue(MessageKeys.textPayFailedKey)));
    }

    /**
     * Only logs.
     */
    @Override
    public void openForum(Activity context) {
        GCLogUtil.b("openForum");
    }

    /**
     * Only logs.
     */
    @Override
    public void jumpLeisureSubject(Activity context) {
        GCLogUtil.b("jumpLeisureSubject");
    }

    /**
     * Empty body: none of the arguments are used.
     */
    @Override
    public void simcityArchiv(Activity context, String uid, String playerId, long virtualCurrency, int level, int viplevel) {

    }

    /**
     * Empty body: the device fields and the events array are neither logged nor sent.
     */
    @Override
    public void simcityEvent(Activity context, String uid, String playerId, String networkAccess,
                             String now_timestamp, String sdkCfg, String originUser, String sellid, String timezone,
                             String firmwareVer, String advertiserID, String bundleID, String jflag, String pflag,
                             String hwId, String sdkVer, String deviceID, String carrier, JSONArray events,
                             int vipLevel, String roleName) {

    }
}
