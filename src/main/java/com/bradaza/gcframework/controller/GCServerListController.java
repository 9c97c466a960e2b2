/*
 * Supplies the game's server list from a cache or by fetching a JSON index. getServerList returns
 * the list cached in GCGlobalGame when present, and otherwise downloads the index from the backup
 * server URL and forwards the parsed object. getServerListData fetches the same path from the
 * primary server URL in the background and only fills that cache. Each getServerList outcome after
 * the version check also fires an sdkDataEvent with the login event code, statusOne for failures
 * and statusZero for success. The path is built once in the constructor, so a game version set
 * afterwards is not in it.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.request.ServerListRequester;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

/**
 * Marks the class for API level 19 (KitKat) and above for Android lint.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCServerListController extends GCBaseController {
    /**
     * Set on each getServerList call and read later by its request callbacks to tag errors. A
     * second call made before the first reply therefore changes the url the first one reports.
     */
    private String url;

    // 服务器列表的请求路径参数
    private String serverListParam;

    /**
     * Package-private, so only code in this package can create it. For example, game 10, channel 3
     * and version 1.2 give the path 10/3/1.2/index.json.
     */
    GCServerListController(){
        serverListParam = GCGlobalConfig.getInstance().getGameId() +"/" + GCGlobalConfig.getInstance().getChannelId() + "/"+ GCGlobalGame.getInstance().getGameVersion() + "/index.json";
    }

    /*
        返回服务器列表信息
     */
    public void getServerList(final GCInterfaceCallback interfaceCallback){
        // Before initialization only a dialog is shown: no callback and no event.
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            // 没有初始化!
            GCLogUtil.log(new Object[]{"getServerList no init"});
            String title = ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey);
            String message = ConfigManager.getInstance().getValue(MessageKeys.initNoExecuteErrorKey);
            DialogHelper.showMessageDialog(title,message,false);
            return ;
        }
        // 校验版本号校验
        if("".equals(GCGlobalGame.getInstance().getGameVersion() )){
            // Only an exactly empty version is rejected. A null version passes this check and, in
            // the constructor's path, appears as the text "null".
            String title = ConfigManager.getInstance().getValue(MessageKeys.statusErrorKey);
            String message = ConfigManager.getInstance().getValue(MessageKeys.serverListNoGameVersionErrorKey);
            DialogHelper.showMessageDialog(title,message,false);
            return;
        }
        // 计算 URL ...
        url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getBackupServerUrl() + "/" + serverListParam;

        // 判断 URL 的方式
        if( url.equals("") || url == null){
            // Empty computed url: the failure callback and the statusOne event are both sent from
            // the UI thread.
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errorMsg = ResultBuilder.build(ResultCode.serverListNoUrl,ConfigManager.getInstance().getValue(MessageKeys.serverListNoUrlErrorKey));
                    interfaceCallback.onFailed(errorMsg);
                    //上报日志
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("eventValue01", SdkConfig.eventCodeInit);
                    jsonObject.addProperty("eventValue02",SdkConfig.statusOne);
                    GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin,"0",jsonObject.toString(),0,0);
                }
            });
            return;
        }

        // 判断是否在第一次请求服务器列表时,为空
        if (GCGlobalGame.getInstance().getServerList()== null) {
            // The backup URL is checked only while no list is cached, so a cached list is still
            // served when no backup URL is configured.
            if (GCGlobalConfig.getInstance().getGCSdkConfigBean() == null || GCGlobalConfig.getInstance().getGCSdkConfigBean().getBackupServerUrl() == null ||GCGlobalConfig.getInstance().getGCSdkConfigBean().getBackupServerUrl().length() == 0){
                // URL is empty
                final String errorMsg = ResultBuilder.build(ResultCode.serverListNoUrl,ConfigManager.getInstance().getValue(MessageKeys.serverListNoUrlErrorKey));
                // This failure is delivered on the calling thread, not through runOnUiThread as
                // the other failure paths are.
                interfaceCallback.onFailed(errorMsg);
                //上报日志
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("eventValue01", SdkConfig.eventCodeInit);
                jsonObject.addProperty("eventValue02",SdkConfig.statusOne);
                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin,"0",jsonObject.toString(),0,0);
                return ;
            }
            // The request uses the url field rather than a local, so the callbacks below read
            // whatever value the field holds when they run.
            ServerListRequester.getInstance().requestServerList(url, new GCDataCallbackInterface() {
                @Override
                public void onFailed(String errorString) {
                    // A transport failure is mapped to serverListContentError with the requested
                    // url attached, the same code used for an unparseable body.
                    GCLogUtil.e(SdkConfig.frameworkTag, new Object[]{errorString});
                    JsonObject extData = new JsonObject();
                    extData.addProperty("url", url);

                    final String errorMsg = ResultBuilder.build(ResultCode.serverListContentError,ConfigManager.getInstance().getValue(MessageKeys.serverListContentJsonErrorKey),extData);
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interfaceCallback.onFailed(errorMsg);
                            //上报日志
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("eventValue01", SdkConfig.eventCodeInit);
                            jsonObject.addProperty("eventValue02",SdkConfig.statusOne);
                            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin,"0",jsonObject.toString(),0,0);
                        }
                    });
                }

                @Override
                public void onSuccess(final String dataJsonString) {
                    // Gson returns null for an empty body, which counts as a bad list here.
                    // Malformed JSON makes fromJson throw instead.
                    JsonObject serverListJson = GsonHelper.getGson().fromJson(dataJsonString,JsonObject.class);
                    if (serverListJson == null){
                        JsonObject extData = new JsonObject();
                        extData.addProperty("url", url);
                        final String errorMsg = ResultBuilder.build(ResultCode.serverListContentError,ConfigManager.getInstance().getValue(MessageKeys.serverListContentJsonErrorKey),extData);
                        //上报错误
                        ReportHelper.reportLog(ResultCode.serverListContentError,errorMsg);
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interfaceCallback.onFailed(errorMsg);
                                //上报日志
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("eventValue01", SdkConfig.eventCodeInit);
                                jsonObject.addProperty("eventValue02",SdkConfig.statusOne);
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin,"0",jsonObject.toString(),0,0);
                            }
                        });
                    }else{
                        // The fetched list is forwarded but not cached, and only getServerListData
                        // writes the cache.
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // dataJsonString is parsed a second time here and gives the same
                                // object as serverListJson.
                                JsonObject data = GsonHelper.getGson().fromJson(dataJsonString, JsonObject.class);
                                String message = ResultBuilder.build(ResultCode.resultSuccess,ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey),data);
                                interfaceCallback.onSuccess(message);
                                //上报日志
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("eventValue01", SdkConfig.eventCodeInit);
                                jsonObject.addProperty("eventValue02",SdkConfig.statusZero);
                                GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin,"0",jsonObject.toString(),0,0);
                            }
                        });
                    }
                }
            });
        }else{
            // Cached path: the stored text is parsed and returned on the calling thread with no
            // network request.
            final String msg = ResultBuilder.build(ResultCode.resultSuccess,ConfigManager.getInstance().getValue(MessageKeys.statusSuccessKey),GsonHelper.getGson().fromJson(GCGlobalGame.getInstance().getServerList(),JsonObject.class));
            interfaceCallback.onSuccess(msg);
            //上报日志
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("eventValue01", SdkConfig.eventCodeInit);
            jsonObject.addProperty("eventValue02",SdkConfig.statusZero);
            GcFramework.getInstance().sdkDataEvent(SdkConfig.eventCodeLogin,"0",jsonObject.toString(),0,0);
        }
    }

    /**
     * Background prefetch from the primary server URL. It has no caller callback and does nothing
     * when that URL is null or empty. On a parseable reply it stores the raw text, so later
     * getServerList calls take the cached path.
     */
    public void getServerListData(){
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null && GCGlobalConfig.getInstance().getGCSdkConfigBean().getServerUrl() != null && GCGlobalConfig.getInstance().getGCSdkConfigBean().getServerUrl().length() != 0){
            // 计算 URL ... (its own, so a list request running beside it keeps its url)
            final String url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getServerUrl() + "/" + serverListParam;
            ServerListRequester.getInstance().requestServerList(url, new GCDataCallbackInterface() {
                @Override
                public void onFailed(String errorString) {
                    // Failures are only logged, and the cache keeps its previous value.
                    GCLogUtil.e(SdkConfig.frameworkTag, new Object[]{errorString});
                }

                @Override
                public void onSuccess(String dataJsonString) {
                    JsonObject serverListJson = GsonHelper.getGson().fromJson(dataJsonString,JsonObject.class);
                    if (serverListJson == null){
                        JsonObject extData = new JsonObject();
                        extData.addProperty("url", url);
                        final String errorMsg = ResultBuilder.build(ResultCode.serverListContentError,ConfigManager.getInstance().getValue(MessageKeys.serverListContentJsonErrorKey),extData);
                        //上报错误
                        ReportHelper.reportLog(ResultCode.serverListContentError,errorMsg);
                    }else{
                        // The raw response text is stored rather than the parsed object, so
                        // getServerList parses it again on each cached call.
                        GCGlobalGame.getInstance().setServerList(dataJsonString);
                    }
                }
            });
        }
    }
}
