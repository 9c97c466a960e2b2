/*
 * Queries gift packs for a role in two asynchronous steps: first the first configured channel's
 * own SDK queryGift, then a server request through GiftRequester. That request is built from the
 * public parameters, the role, server and extra values, and each key the channel returned. The
 * server reply is sorted into malformed, failed, empty or successful, and each outcome reaches the
 * caller's GCInterfaceCallback through runOnUiThread. Before SDK initialization only a dialog is
 * shown and no callback is made. channelName is a field that each call overwrites.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.request.GiftRequester;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GCQueryGiftController extends GCBaseController {

    /**
     * The constructor replaces this empty HashMap with the global map of channel access objects,
     * which queryGift looks up by channel name.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
    /**
     * Set on each queryGift call from the channelList config value, so a later call overwrites
     * what an earlier one stored.
     */
    String channelName = null;
    public GCQueryGiftController(){
        this.gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    /**
     * Returns nothing. The result arrives later through gcInterfaceCallback, and the uninitialized
     * case returns at once without calling it.
     */
    public void queryGift(final String roleId, final String serverId, final String extra, final GCInterfaceCallback gcInterfaceCallback){
        //检查是否已经初始化成功
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            // 没有初始化!
            GCLogUtil.log(new Object[]{"queryGift no init"});
            String title = ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey);
            String message = ConfigManager.getInstance().getValue(MessageKeys.initNoExecuteErrorKey);
            // The third argument is true here, while the redeem, server list and questionnaire
            // controllers pass false for the same dialog.
            DialogHelper.showMessageDialog(title,message,true);
            return;
        }

        //读取渠道列表中的第一个渠道
        channelName = GCGlobalConfig.getInstance().getChannelConfig().get("channelList").getAsString().split(",")[0];

        // split(",")[0] keeps the text before the first comma, so "a,b" yields "a" and a value
        // without a comma yields itself.
        if(channelName == null){
            //输出日志
            final String errorMsg = ResultBuilder.build(ResultCode.channelQueryGiftError,ConfigManager.getInstance().getValue(MessageKeys.channelQueryGiftErrorKey));
            GCLogUtil.log(new Object[]{errorMsg});
            //上报日志
            ReportHelper.reportLog(ResultCode.channelQueryGiftError,errorMsg);
            //回调更新
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posting through runOnUiThread means the caller receives the failure on the
                    // activity's main thread, not on the thread that called queryGift.
                    gcInterfaceCallback.onFailed(errorMsg);
                }
            });
        }else{
            //调用渠道查询礼包接口
            gcChannelBaseList.get(channelName).queryGift(GCGlobalConfig.getInstance().getActivityContext(), roleId, serverId, extra,new GCChannelCallback() {
                // Only the channel's success result leads to the server request, and its JSON text
                // becomes extra request parameters.
                @Override
                public void onSuccess(String jsonString) {
                    //计算参数
                    JsonObject params = GCQueryGiftController.super.makePublicParams();
                    // If parsing or a getString call throws, the exception is only printed and the
                    // loop stops. The request below is still sent with whatever properties were
                    // added before the failure.
                    try {
                        params.addProperty("roleId", roleId);
                        params.addProperty("serverId", serverId);
                        params.addProperty("extra", extra);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Iterator it = jsonObject.keys();
                        while(it.hasNext()){
                            String key = it.next().toString();
                            // Each top-level key from the channel is added as a string property. A
                            // key named roleId, serverId or extra replaces the value set just
                            // above, because addProperty overwrites an existing member.
                            params.addProperty(key, jsonObject.getString(key));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply is handled in three cases: no errCode, errCode above zero, or
                    // errCode zero or below.
                    GiftRequester.getInstance().queryGift(params, new GCDataCallbackInterface() {
                        @Override
                        public void onSuccess(String dataJsonString) {
                            final JsonObject returnResultJson = GsonHelper.getGson().fromJson(dataJsonString, JsonObject.class);
                            // A reply without errCode gets resultContentError with the configured
                            // network-content message instead of any server text.
                            if (!returnResultJson.has("errCode")){
                                // 返回JSON 结构错误
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        gcInterfaceCallback.onFailed(ResultBuilder.build(ResultCode.resultContentError,ConfigManager.getInstance().getValue(MessageKeys.networkResultContentErrorKey)));
                                    }
                                });
                            }else{
                                // Any positive errCode fails with the server's msg, e.g. errCode 2
                                // gives onFailed with resultFailure. Zero and negative codes go on
                                // to the data check.
                                if(returnResultJson.get("errCode").getAsInt()>0){
                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String message = ResultBuilder.build(ResultCode.resultFailure,returnResultJson.get("msg").getAsString());
                                            gcInterfaceCallback.onFailed(message);
                                        }

                                    });
                                }else{
                                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Missing, null or non-object data counts as empty.
                                            JsonObject data = JsonUtil.isValid(returnResultJson.get("data")) ? returnResultJson.get("data").getAsJsonObject() : null;
                                            // Even with errCode 0, empty data fails with the
                                            // server's msg, e.g. errCode 0 with data null calls
                                            // onFailed.
                                            if(JsonUtil.isEmpty(data)){
                                                //data is empty
                                                final String message = ResultBuilder.build(ResultCode.resultFailure,returnResultJson.get("msg").getAsString());
                                                gcInterfaceCallback.onFailed(message);
                                            }else{
                                                // Only this branch calls onSuccess, with the data
                                                // object attached to the resultSuccess payload.
                                                final String message = ResultBuilder.build(ResultCode.resultSuccess,returnResultJson.get("msg").getAsString(),data);
                                                gcInterfaceCallback.onSuccess(message);
                                            }
                                        }

                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailed(final String errorString) {
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Transport errors are wrapped with ResultCode.requestFailure,
                                    // not with resultFailure.
                                    gcInterfaceCallback.onFailed(ResultBuilder.build(ResultCode.requestFailure,errorString));
                                }

                            });
                        }
                    });
                }

                @Override
                public void onCancel(String jsonString) {

                }

                @Override
                public void onFailed(String jsonString) {

                }
            });
        }
    }
}
