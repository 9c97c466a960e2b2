/*
 * Starts an in-game purchase. It refreshes the game role info, checks that the framework is
 * initialised and that payment is enabled, picks a payment channel, asks the server to create an
 * order, and then hands that order to the chosen channel's payment call. The outcome reaches the
 * game through the GCInterfaceCallback, mostly posted to the activity's UI thread; the
 * uninitialised case is the exception and only shows a dialog. The order fields the server returns
 * are stored in GCGlobalOrder before the channel is called. A channel failure or cancel also sends
 * a recharge-cancel report for that server order.
 */
package com.bradaza.gcframework.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.request.HttpRequestManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalOrder;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.global.GCTimeDetectionGlobalManager;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.bradaza.gcframework.view.ProgressDialogHelper;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller for the purchase flow. It uses makePublicParams from GCBaseController twice: once for
 * the order request and once, separately, for the cancel report.
 */
public class GCPayController extends GCBaseController {

    /**
     * Maps a channel name to its channel access object. The empty map is replaced by the global
     * list on each payment call, and the response handlers look up the chosen channel here.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
    /**
     * The chosen channel name. It is a field rather than a local, so the lookups inside the
     * asynchronous handlers read whatever value it holds when they run, including the lookup made
     * after the dialog's OK press.
     */
    String channelName = null;

    /**
     * 发起支付
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void payment(JsonObject paramsJsonObject, final GCInterfaceCallback interfaceCallback) {
        // The params must carry "gameUserInfoJson" as a JSON string. It is parsed before the try
        // block below, so a missing or unparsable value throws out of payment instead of being
        // reported.
        JsonObject gameUserInfoJson = GsonHelper.getGson().fromJson(paramsJsonObject.get("gameUserInfoJson").getAsString(), JsonObject.class);
        // Marks the role data with the pay-role event action before it is flushed.
        gameUserInfoJson.addProperty(SdkConfig.actionKey, SdkConfig.eventPayGameRole);
        // A failed role refresh is logged and reported but does not stop the purchase. Payment
        // goes on with the role data that GCGlobalGame already holds.
        try {
            GCGameUserController gcGameUserController = new GCGameUserController();
            gcGameUserController.flushGameUserInfo(gameUserInfoJson);
        } catch (Exception e) {
            GCLogUtil.e(SdkConfig.frameworkTag, e);
            ReportHelper.reportInfo(ResultBuilder.build(e));
        }
        // When the framework is not initialised, only a dialog is shown. interfaceCallback gets no
        // call at all on this path.
        if (GCGlobalConfig.getInstance().getIsInitStatus() == false) {
            GCLogUtil.b("payment no init");

            DialogHelper.showMessageDialog(
                    ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey),
                    ConfigManager.getInstance().getValue(MessageKeys.initNoExecuteErrorKey),
                    true);

            return;
        }
        // If the server config has payment switched off (enablePay equals flagZero), the caller
        // gets onFailed at once on the current thread. An error dialog with the same text follows.
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnablePay().equals(SdkConfig.flagZero)) {
            interfaceCallback.onFailed(ResultBuilder.build(ResultCode.resultFailure, ConfigManager.getInstance().getValue(MessageKeys.payNoAccessKey)));
            DialogHelper.showMessageDialog(
                    ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey),
                    ConfigManager.getInstance().getValue(MessageKeys.payNoAccessKey),
                    false);
            return;
        }
        // The channel config and the channel map are read fresh on each call, so config changes
        // made since the last purchase are picked up.
        JsonObject sdkChannelConfig = GCGlobalConfig.getInstance().getChannelConfig();
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
        // For the default pay type, the channel is the first name in the comma-separated
        // "channelList" string. For example, "a,b" gives "a", and a string without commas gives
        // the whole string.
        if (paramsJsonObject.has(SdkConfig.payTypeKey) && SdkConfig.payTypeDefault.equals(paramsJsonObject.get(SdkConfig.payTypeKey).getAsString())) {
            String channelConfig = sdkChannelConfig.get("channelList").getAsString();
            String[] channelList = channelConfig.split(",");
            channelName = channelList[0];//渠道列表第一个渠道
            GCLogUtil.b("payDefault channelName", channelName);
        } else {
            // Otherwise the payType value is itself the channel name, and it is accepted only when
            // it is a key in the channel map. On this path, params must contain payTypeKey.
            if (gcChannelBaseList.containsKey(paramsJsonObject.get(SdkConfig.payTypeKey).getAsString())) {
                channelName = paramsJsonObject.get(SdkConfig.payTypeKey).getAsString();//渠道名称
            }
            GCLogUtil.b("pay list", channelName);
        }
        // A null channel ends in onCancel with channelPayError, not onFailed, and no order request
        // is sent.
        if (channelName != null) {

            // The progress dialog shown here is dismissed in both onSuccess and onFailed of the
            // order request below.
            ProgressDialogHelper.getInstance().show(GCGlobalConfig.getInstance().getActivityContext());

            JsonObject baseParams = new JsonObject();
            // makePublicParams supplies the common request fields; the empty object created on the
            // line above is discarded.
            baseParams = super.makePublicParams();

            baseParams.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
            baseParams.addProperty("gcUserName", GCGlobalUser.getInstance().getGcUserName());
            // The stored login order info is sent as "payInfo" only when JsonUtil.isNotEmpty
            // accepts it; otherwise the field is left out.
            if (JsonUtil.isNotEmpty(GCGlobalOrder.getInstance().getLoginOrderInfo())) {
                baseParams.add("payInfo", GCGlobalOrder.getInstance().getLoginOrderInfo().getAsJsonObject());
            }

            // The payType sent to the server is the channel's own type taken from its access
            // object, not the raw payType string from the caller.
            baseParams.addProperty("payType", gcChannelBaseList.get(channelName).getChannelType());
            // productName, productId, gameExtraData and payMoney must all be present in params. A
            // missing one makes get return null and the call fails here.
            baseParams.addProperty("productName", paramsJsonObject.get("productName").getAsString());//商品名称
            baseParams.addProperty("productId", paramsJsonObject.get("productId").getAsString());//商品ID
            baseParams.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());//角色ID
            baseParams.addProperty("extra", paramsJsonObject.get("gameExtraData").getAsString());//游戏透传信息
            // The amount is read as an int from payMoney. The same param is read again when the
            // channel payment starts.
            baseParams.addProperty("rechargeAmount", paramsJsonObject.get("payMoney").getAsInt());//金额
            baseParams.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());//渠道服务器版本
            JsonObject playerInfoJson = new JsonObject();
            playerInfoJson.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());//游戏服务器ID
            // userLevel and vipLevel are turned into strings with toString, so GCGlobalGame must
            // hold non-null values for both.
            playerInfoJson.addProperty("userLevel", GCGlobalGame.getInstance().getUserLevel().toString());//玩家当前等级
            playerInfoJson.addProperty("vipLevel", GCGlobalGame.getInstance().getVipLevel().toString());//VIP等级
            playerInfoJson.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());//玩家角色名
            playerInfoJson.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());//玩家角色编号
            // The channel extra data of the logged-in user is attached only when it is set.
            if (GCGlobalUser.getInstance().getExtra() != null) {
                playerInfoJson.add("channelExtra", GCGlobalUser.getInstance().getExtra());
            }

            baseParams.add("playerInfo", playerInfoJson);


            GCLogUtil.b(baseParams);

            //支付失败或取消时上报所用的参数
            final JsonObject sendCancelJsonParams = super.makePublicParams();
            // Sends the order request. Its reply is sorted by "errCode": a missing errCode counts
            // as malformed, a value above zero is a refusal, and zero or below means the order was
            // created.
            HttpRequestManager.getInstance().recharge(baseParams, new GCDataCallbackInterface() {
                @Override
                public void onSuccess(final String dataJsonString) {
                    // The spinner is dismissed before the reply is parsed, so it closes even if
                    // the parse throws.
                    ProgressDialogHelper.getInstance().dismiss(GCGlobalConfig.getInstance().getActivityContext());
                    final JsonObject returnResultJson = GsonHelper.getGson().fromJson(dataJsonString, JsonObject.class);
                    // A reply without errCode gets onFailed with resultContentError. No prompt is
                    // shown and no channel is called.
                    if (!returnResultJson.has("errCode")) {
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interfaceCallback.onFailed(ResultBuilder.build(ResultCode.resultContentError, ConfigManager.getInstance().getValue(MessageKeys.networkResultContentErrorKey)));
                            }
                        });
                    } else if (returnResultJson.get("errCode").getAsInt() > 0) {
                        // Refusal branch. "data" and its promptMode are optional; without them
                        // the failure is reported without a prompt.
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starting from an empty object keeps the has() checks below valid
                                // when "data" is absent or fails JsonUtil.isValid.
                                JsonObject dataJson = new JsonObject();
                                if(JsonUtil.isValid(returnResultJson.get(SdkConfig.dataField))) {
                                    dataJson = returnResultJson.get(SdkConfig.dataField).getAsJsonObject();
                                }

                                // The prompt text comes from loginDisableMsg. If getAsString
                                // throws because the field is not a single value, the configured
                                // pay-exception text is used instead, so a prompt still has a
                                // body.
                                String txtLoginDisableMsgContent = "";
                                if (dataJson.has("loginDisableMsg")) {
                                    try {
                                        txtLoginDisableMsgContent = dataJson.get("loginDisableMsg").getAsString();
                                    } catch (Exception e) {
                                        txtLoginDisableMsgContent = ConfigManager.getInstance().getValue(MessageKeys.textPayExceptionKey);
                                        e.printStackTrace();
                                    }
                                }
                                String promptMode = dataJson.has("promptMode") ? dataJson.get("promptMode").getAsString() : "";
                                // The failure result is built from the top-level "msg", which
                                // every refusal reply must include.
                                final String payErrorMsg = ResultBuilder.build(ResultCode.resultFailure, returnResultJson.get("msg").getAsString());

                                //此错误码时引导游客绑定手机
                                int errCode = returnResultJson.get("errCode").getAsInt();
                                // For the guest bind-phone code, the binding flow is started but
                                // does not hold back the refusal. The prompt and onFailed below
                                // still run, and the binding's own cancel and failure callbacks do
                                // nothing.
                                if (errCode == ResultCode.guestBindPhoneRequired) {
                                    GcFramework.getInstance().guestBindingPhone(GCGlobalConfig.getInstance().getActivityContext(), new GCFrameworkCallback() {
                                        @Override
                                        public void onCancel(String msg) {

                                        }

                                        @Override
                                        public void onFailed(String msg) {

                                        }

                                        @Override
                                        public void onSuccess(String msg) {
                                            // After a successful binding, the reply is parsed and
                                            // the stored user name is replaced only when the reply
                                            // carries "gcUserName".
                                            JsonObject gcUserName = GsonHelper.getGson().fromJson(msg, JsonObject.class);
                                            if (JsonUtil.isNotEmpty(gcUserName) && gcUserName.has("gcUserName")) {
                                                GCGlobalUser.getInstance().setGcUserName(gcUserName.get("gcUserName").getAsString());
                                            }
                                            //关闭防沉迷计时
                                            GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();
                                            //开启防沉迷
                                            GCAntiaddictionContorller gcAntiaddictionContorller = new GCAntiaddictionContorller();
                                            // The running time-detection timer is cancelled first,
                                            // then anti-addiction is started again with the
                                            // binding reply, so the two do not run side by side.
                                            gcAntiaddictionContorller.addAntiaddiction(GCGlobalConfig.getInstance().getActivityContext(), gcUserName);
                                        }
                                    });
                                }

                                // In Dialog mode the dialog cannot be cancelled, and onFailed
                                // fires only when OK is pressed, so the caller hears nothing until
                                // the player acknowledges.
                                if ("Dialog".equals(promptMode)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext());
                                    builder.setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey))
                                            .setMessage(txtLoginDisableMsgContent)
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    interfaceCallback.onFailed(payErrorMsg);
                                                }
                                            })
                                            .create()
                                            .show();
                                } else if ("Toast".equals(promptMode)) {
                                    // In Toast mode the toast does not block; onFailed is sent
                                    // right after it is shown.
                                    Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), txtLoginDisableMsgContent, Toast.LENGTH_LONG).show();
                                    interfaceCallback.onFailed(payErrorMsg);
                                } else {
                                    // Any other promptMode, including the empty default, reports
                                    // onFailed without any prompt.
                                    interfaceCallback.onFailed(payErrorMsg);
                                }

                            }
                        });
                    } else {
                        // errCode is zero or below, so the server created the order and the
                        // channel payment can begin.
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // In this branch "data" is required and must hold callbackUrl,
                                // gcOrderId, result and productId; a missing key throws inside
                                // this UI-thread runnable.
                                final JsonObject dataJson = returnResultJson.get("data").getAsJsonObject();
                                //记录订单信息
                                GCGlobalOrder.getInstance().setCallbackUrl(dataJson.get("callbackUrl").getAsString());
                                // The order id, callback URL and result are stored before any
                                // prompt, so they are already set while a dialog waits for OK.
                                GCGlobalOrder.getInstance().setGcOderId(dataJson.get("gcOrderId").getAsString());
                                GCGlobalOrder.getInstance().setResult(dataJson.get("result").getAsJsonObject());
                                String txtLoginDisableMsgContent = "";
                                if (dataJson.has("loginDisableMsg")) {
                                    try {
                                        txtLoginDisableMsgContent = dataJson.get("loginDisableMsg").getAsString();
                                    } catch (Exception e) {
                                        txtLoginDisableMsgContent = ConfigManager.getInstance().getValue(MessageKeys.textPayExceptionKey);
                                        e.printStackTrace();
                                    }
                                }
                                // The default "NoMsg" matches neither mode, so without a
                                // promptMode the channel payment starts at once in the last
                                // branch.
                                String promptMode = "NoMsg";
                                if (dataJson.has("promptMode")) {
                                    promptMode = dataJson.get("promptMode").getAsString();
                                }
                                // In Dialog mode the channel payment starts only when the player
                                // presses OK on the non-cancellable dialog.
                                if ("Dialog".equals(promptMode)) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(GCGlobalConfig.getInstance().getActivityContext());
                                    builder.setTitle(ConfigManager.getInstance().getValue(MessageKeys.dialogWarningTitleKey))
                                            .setMessage(txtLoginDisableMsgContent)
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                // Starts the channel payment. channelName is read at
                                                // click time. productId and result come from the
                                                // server data, while payType, payMoney and
                                                // productName come from the caller's params. result
                                                // is passed as a JSON string.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    //调用渠道SDK，进行支付
                                                    gcChannelBaseList.get(channelName).channelPayment(
                                                            GCGlobalConfig.getInstance().getActivityContext(),
                                                            dataJson.get("gcOrderId").getAsString(),
                                                            dataJson.get("callbackUrl").getAsString(),
                                                            paramsJsonObject.get(SdkConfig.payTypeKey).getAsString(),
                                                            paramsJsonObject.get("payMoney").getAsInt(),
                                                            paramsJsonObject.get("productName").getAsString(),
                                                            dataJson.get("productId").getAsString(),
                                                            dataJson.get("result").getAsJsonObject().toString(),
                                                            new GCChannelPayCallback() {
                                                                @Override
                                                                public void onSuccess(String gcOrderId, final String msg) {
                                                                    // The channel may report from any thread, so the
                                                                    // caller's onSuccess is posted to the UI thread.
                                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // The channel message is parsed as JSON; when
                                                                            // JsonUtil.isEmpty rejects it, a fresh object is
                                                                            // used so the order id can still be added. For
                                                                            // example, order "o1" with msg {"k":1} gives
                                                                            // {"k":1,"gcOrderId":"o1"}, sent together with the
                                                                            // raw msg.
                                                                            JsonObject json = GsonHelper.getGson().fromJson(msg, JsonObject.class);
                                                                            if (JsonUtil.isEmpty(json)) {
                                                                                json = new JsonObject();
                                                                            }
                                                                            json.addProperty("gcOrderId", gcOrderId);
                                                                            interfaceCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, msg, json));

                                                                        }
                                                                    });

                                                                }

                                                                @Override
                                                                public void onFailed(final String msg) {
                                                                    // The caller's onFailed is posted to the UI thread,
                                                                    // while the cancel report below is sent from the
                                                                    // channel's callback thread without waiting for it.
                                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            String resultJson = ResultBuilder.build(ResultCode.resultFailure, msg);
                                                                            interfaceCallback.onFailed(resultJson);
                                                                        }
                                                                    });
                                                                    // Failures are reported with failChargeType "31" and
                                                                    // cancels with "30". sendCancelJsonParams is shared
                                                                    // by this order's handlers, and addProperty
                                                                    // overwrites existing keys, so each report carries
                                                                    // the latest type.
                                                                    sendCancelJsonParams.addProperty("gcOrderId", dataJson.get("gcOrderId").getAsString());
                                                                    sendCancelJsonParams.addProperty("failChargeType", "31");
                                                                    HttpRequestManager.getInstance().rechargeCancel(sendCancelJsonParams);


                                                                }

                                                                @Override
                                                                public void onCancel(final String msg) {
                                                                    // A cancel reaches the caller as onCancel with
                                                                    // resultCancel, not as onFailed.
                                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel, msg));
                                                                        }
                                                                    });

                                                                    // The cancel report carries the server order id and
                                                                    // failChargeType "30".
                                                                    sendCancelJsonParams.addProperty("gcOrderId", dataJson.get("gcOrderId").getAsString());
                                                                    sendCancelJsonParams.addProperty("failChargeType", "30");
                                                                    HttpRequestManager.getInstance().rechargeCancel(sendCancelJsonParams);

                                                                }
                                                            });

                                                }
                                            })
                                            .create()
                                            .show();
                                } else if ("Toast".equals(promptMode)) {
                                    // In Toast mode the toast does not block, and the channel
                                    // payment starts immediately after it is shown.
                                    Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), txtLoginDisableMsgContent, Toast.LENGTH_LONG).show();
                                    //调用渠道SDK，进行支付
                                    gcChannelBaseList.get(channelName).channelPayment(
                                            GCGlobalConfig.getInstance().getActivityContext(),
                                            dataJson.get("gcOrderId").getAsString(),
                                            dataJson.get("callbackUrl").getAsString(),
                                            paramsJsonObject.get(SdkConfig.payTypeKey).getAsString(),
                                            paramsJsonObject.get("payMoney").getAsInt(),
                                            paramsJsonObject.get("productName").getAsString(),
                                            dataJson.get("productId").getAsString(),
                                            dataJson.get("result").getAsJsonObject().toString(),
                                            new GCChannelPayCallback() {
                                                // Same success handling as the Dialog branch:
                                                // onSuccess is posted to the UI thread with the
                                                // channel msg plus its JSON form carrying the order
                                                // id.
                                                @Override
                                                public void onSuccess(String gcOrderId, final String msg) {
                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // If JsonUtil.isEmpty rejects the parsed message, a
                                                            // fresh object takes its place before gcOrderId is
                                                            // added.
                                                            JsonObject json = GsonHelper.getGson().fromJson(msg, JsonObject.class);
                                                            if (JsonUtil.isEmpty(json)) {
                                                                json = new JsonObject();
                                                            }
                                                            json.addProperty("gcOrderId", gcOrderId);
                                                            interfaceCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, msg, json));

                                                        }
                                                    });

                                                }

                                                // A channel failure posts onFailed to the caller and
                                                // then sends the cancel report with failChargeType
                                                // "31".
                                                @Override
                                                public void onFailed(final String msg) {
                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String resultJson = ResultBuilder.build(ResultCode.resultFailure, msg);
                                                            interfaceCallback.onFailed(resultJson);
                                                        }
                                                    });
                                                    // The report reuses the public params built before
                                                    // the order request, with the order id and failure
                                                    // type added.
                                                    sendCancelJsonParams.addProperty("gcOrderId", dataJson.get("gcOrderId").getAsString());
                                                    sendCancelJsonParams.addProperty("failChargeType", "31");
                                                    HttpRequestManager.getInstance().rechargeCancel(sendCancelJsonParams);


                                                }

                                                // A channel cancel posts onCancel and sends the
                                                // cancel report with failChargeType "30".
                                                @Override
                                                public void onCancel(final String msg) {
                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel, msg));
                                                        }
                                                    });

                                                    // The same shared report object is sent for this
                                                    // order, now with the cancel type.
                                                    sendCancelJsonParams.addProperty("gcOrderId", dataJson.get("gcOrderId").getAsString());
                                                    sendCancelJsonParams.addProperty("failChargeType", "30");
                                                    HttpRequestManager.getInstance().rechargeCancel(sendCancelJsonParams);

                                                }
                                            });
                                } else {
                                    //调用渠道SDK，进行支付
                                    gcChannelBaseList.get(channelName).channelPayment(
                                            GCGlobalConfig.getInstance().getActivityContext(),
                                            dataJson.get("gcOrderId").getAsString(),
                                            dataJson.get("callbackUrl").getAsString(),
                                            paramsJsonObject.get(SdkConfig.payTypeKey).getAsString(),
                                            paramsJsonObject.get("payMoney").getAsInt(),
                                            paramsJsonObject.get("productName").getAsString(),
                                            dataJson.get("productId").getAsString(),
                                            dataJson.get("result").getAsJsonObject().toString(),
                                            new GCChannelPayCallback() {
                                                // In the no-prompt branch the handlers are the same
                                                // as in the two branches above: success is posted to
                                                // the UI thread with the order id added.
                                                @Override
                                                public void onSuccess(String gcOrderId, final String msg) {
                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The JSON form of msg falls back to an empty object
                                                            // when JsonUtil.isEmpty rejects it, so adding
                                                            // gcOrderId still works.
                                                            JsonObject json = GsonHelper.getGson().fromJson(msg, JsonObject.class);
                                                            if (JsonUtil.isEmpty(json)) {
                                                                json = new JsonObject();
                                                            }
                                                            json.addProperty("gcOrderId", gcOrderId);
                                                            interfaceCallback.onSuccess(ResultBuilder.build(ResultCode.resultSuccess, msg, json));

                                                        }
                                                    });

                                                }

                                                // On failure the caller is notified on the UI thread
                                                // and the server gets a type "31" cancel report.
                                                @Override
                                                public void onFailed(final String msg) {
                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String resultJson = ResultBuilder.build(ResultCode.resultFailure, msg);
                                                            interfaceCallback.onFailed(resultJson);
                                                        }
                                                    });
                                                    // The order id comes from the server reply captured
                                                    // in dataJson, not from the channel's message.
                                                    sendCancelJsonParams.addProperty("gcOrderId", dataJson.get("gcOrderId").getAsString());
                                                    sendCancelJsonParams.addProperty("failChargeType", "31");
                                                    HttpRequestManager.getInstance().rechargeCancel(sendCancelJsonParams);


                                                }

                                                // On cancel the caller gets onCancel and the server
                                                // gets a type "30" report.
                                                @Override
                                                public void onCancel(final String msg) {
                                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            interfaceCallback.onCancel(ResultBuilder.build(ResultCode.resultCancel, msg));
                                                        }
                                                    });

                                                    // This report is sent from the channel's callback
                                                    // thread, after the UI notice has been posted.
                                                    sendCancelJsonParams.addProperty("gcOrderId", dataJson.get("gcOrderId").getAsString());
                                                    sendCancelJsonParams.addProperty("failChargeType", "30");
                                                    HttpRequestManager.getInstance().rechargeCancel(sendCancelJsonParams);

                                                }
                                            });
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(final String errorString) {
                    // The order request itself failed, for example a network error. The spinner is
                    // closed and the caller gets onFailed with requestFailure and the error text;
                    // no channel is called and no cancel report is sent.
                    ProgressDialogHelper.getInstance().dismiss(GCGlobalConfig.getInstance().getActivityContext());
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interfaceCallback.onFailed(ResultBuilder.build(ResultCode.requestFailure, errorString));
                        }
                    });
                }
            });


        } else {
            // The error result embeds the caller's original params, so the report and the log show
            // which pay request had no usable channel.
            final String errorMsg = ResultBuilder.build(ResultCode.channelPayError, ConfigManager.getInstance().getValue(MessageKeys.channelPayErrorKey), paramsJsonObject);
            GCLogUtil.b(errorMsg);
            // This case is reported to the server log as well as logged locally, before the caller
            // is told.
            ReportHelper.reportLog(ResultCode.channelPayError, errorMsg);
            // onCancel is posted to the UI thread, matching how the other outcomes reach the
            // caller.
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interfaceCallback.onCancel(errorMsg);
                }
            });
        }
    }


}
