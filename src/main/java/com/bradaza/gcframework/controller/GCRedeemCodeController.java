/*
 * Redeems an activation code. After checking initialization, a configured URL and a non-empty
 * sdkRedeemCode in the caller's JSON, it builds parameters from the public parameters plus the
 * stored user, server and role identity and sends them through RedeemRequester. Any reply that
 * carries errCode goes to onSuccess with that code, so server-side rejections also arrive as
 * onSuccess. Only a missing URL, an empty code, a reply without errCode and a transport failure
 * use onFailed. Callbacks are posted to the activity's UI thread, while the uninitialized case
 * only shows a dialog.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.request.RedeemRequester;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

public class GCRedeemCodeController extends GCBaseController {

    /**
     * Read once when the controller is constructed, so getGCSdkConfigBean() must already be
     * non-null then, and a redeem URL set later is not seen by this instance.
     */
    private String url =   GCGlobalConfig.getInstance().getGCSdkConfigBean().getRedeemCodeUrl();

    /*
        激活码
     */
    public void redeemCode(final JsonObject jsonObject, final GCInterfaceCallback interfaceCallback)
    {
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            // 没有初始化!
            GCLogUtil.log(new Object[]{"redeemCode no init"});
            String title = ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey);
            String message = ConfigManager.getInstance().getValue(MessageKeys.initNoExecuteErrorKey);
            DialogHelper.showMessageDialog(title,message,false);
            return;
        }

        //判断地址是否为空
        if(url == null || url.equals("")){
            // URL is empty
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null or "" URL fails with redeemCodeNoUrl, and the method returns before any
                    // parameters are built or sent.
                    String errorMsg = ResultBuilder.build(ResultCode.redeemCodeNoUrl,ConfigManager.getInstance().getValue(MessageKeys.redeemCodeNoUrlErrorKey));
                    interfaceCallback.onFailed(errorMsg);
                }
            });
            return ;
        }

        // An absent or null code counts as empty.
        String sdkRedeemCode = JsonUtil.isEmpty(jsonObject.get("sdkRedeemCode")) ? "" : jsonObject.get("sdkRedeemCode").getAsString();

        // An absent key, a JSON null and "" all arrive here as an empty string and fail with
        // redeemCodeEmpty, e.g. {"sdkRedeemCode":""}.
        if(sdkRedeemCode == null || sdkRedeemCode.length() == 0){
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errorMsg = ResultBuilder.build(ResultCode.redeemCodeEmpty,ConfigManager.getInstance().getValue(MessageKeys.redeemCodeNullErrorKey));
                    interfaceCallback.onFailed(errorMsg);
                }
            });
            return ;
        }

        //计算参数
        JsonObject params = super.makePublicParams();
        // Identity values come from global user and game state, not from the caller's jsonObject.
        // Only the code itself comes from the argument and is sent as activityCode.
        params.addProperty("gcUserName",GCGlobalUser.getInstance().getGcUserName());
        params.addProperty("serverId",GCGlobalGame.getInstance().getGameServerId());
        params.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        params.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        params.addProperty("activityCode",sdkRedeemCode);
        GCLogUtil.log(params);
        //发送请求
        RedeemRequester.getInstance().redeem(params, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(String dataJsonString) {
                final JsonObject returnResultJson = GsonHelper.getGson().fromJson(dataJsonString,JsonObject.class);
                // A reply without errCode is answered with resultContentError and the configured
                // message, not the server's text.
                if (!returnResultJson.has("errCode")){
                    // 返回JSON 结构错误
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interfaceCallback.onFailed(ResultBuilder.build(ResultCode.resultContentError,ConfigManager.getInstance().getValue(MessageKeys.networkResultContentErrorKey)));
                        }
                    });

                }else{
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The server's errCode becomes the result code and the callback is
                            // always onSuccess, e.g. errCode 1 with msg "used" gives onSuccess
                            // built from 1 and "used".
                            if(JsonUtil.isEmpty(returnResultJson.get("data"))){
                                interfaceCallback.onSuccess(ResultBuilder.build(returnResultJson.get("errCode").getAsInt(),returnResultJson.get("msg").getAsString()));
                            }else{
                                // Non-empty data is read as a JSON array here, and Gson's
                                // getAsJsonArray throws for any other element type.
                                interfaceCallback.onSuccess(ResultBuilder.build(returnResultJson.get("errCode").getAsInt(),returnResultJson.get("msg").getAsString(),returnResultJson.get("data").getAsJsonArray()));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(final String errorString) {
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures are wrapped with requestFailure and the requester's
                        // text.
                        interfaceCallback.onFailed(ResultBuilder.build(ResultCode.requestFailure,errorString));
                    }
                });
            }
        });
    }
}
