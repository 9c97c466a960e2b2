/*
 * Shares content through each registered channel. share reads five string fields from the caller's
 * JSON and hands them to every channel access object, and getShareStatus reports whether the
 * channel config enables sharing. Each channel's result is wrapped with ResultBuilder and passed
 * straight to the caller's callback, so with several channels one call can produce several
 * results. share does not check initialization and does not post its callbacks through
 * runOnUiThread.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.helper.GsonHelper;
import com.bradaza.gcframework.utils.ResultBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GCShareController extends GCBaseController {

    /**
     * The constructor replaces this empty HashMap with the global channel access map.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
    String channelName = null;

    public GCShareController() {
        this.gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    public void share(final JsonObject paramsJsonObject, final GCInterfaceCallback gcInterfaceCallback){

            // All five keys must be present. For a missing key get returns null and getAsString
            // throws before any channel is tried.
            final String targetUrl = paramsJsonObject.get("targetUrl").getAsString();
            final String imagePath = paramsJsonObject.get("imagePath").getAsString();
            final String title = paramsJsonObject.get("title").getAsString();
            final String description = paramsJsonObject.get("description").getAsString();
            final String extInfo = paramsJsonObject.get("extInfo").getAsString();

            // A null or empty channel map fails at once with shareNoChannel, calling the callback
            // first and then reporting the log.
            if (gcChannelBaseList == null || gcChannelBaseList.size() <= 0) {
                //输出日志
                final String errorMsg = ResultBuilder.build(ResultCode.shareNoChannel,ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
                gcInterfaceCallback.onFailed(errorMsg);
                //上报日志
                ReportHelper.reportLog(ResultCode.shareNoChannel,errorMsg);
                return;
            }

            // Each channel is asked to share in turn without waiting for earlier ones, and each
            // gets its own callback instance.
            Iterator iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess sdkChannelBaseAccess = (GCChannelBaseAccess) iter.next();

                sdkChannelBaseAccess.share(GCGlobalConfig.getInstance().getActivityContext(), targetUrl, imagePath, title, description, extInfo, new GCChannelCallback() {
                    @Override
                    public void onCancel(String jsonString) {
                        // The channel's JSON text is parsed into the result data, and each of the
                        // three outcomes uses its own configured message key.
                        final String msg =ResultBuilder.build(ResultCode.resultCancel,ConfigManager.getInstance().getValue(MessageKeys.channelShareCancelKey),GsonHelper.getGson().fromJson(jsonString,JsonObject.class));
                        gcInterfaceCallback.onCancel(msg);
                    }

                    @Override
                    public void onFailed(String jsonString) {
                        final String msg =ResultBuilder.build(ResultCode.resultFailure,ConfigManager.getInstance().getValue(MessageKeys.channelShareFailKey),GsonHelper.getGson().fromJson(jsonString,JsonObject.class));
                        gcInterfaceCallback.onFailed(msg);
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        final String msg = ResultBuilder.build(ResultCode.resultSuccess,ConfigManager.getInstance().getValue(MessageKeys.channelShareSuccessKey),GsonHelper.getGson().fromJson(jsonString,JsonObject.class));
                        gcInterfaceCallback.onSuccess(msg);
                    }
                });

            }
    }

    /**
     * Returns the text "true" or "false" rather than a boolean. For example, channel_shareStatus
     * "TRUE" gives "true", while "yes", a missing key or no channel config give "false".
     */
    public String getShareStatus(){
        if(GCGlobalConfig.getInstance().getChannelConfig() == null){
            return String.valueOf(false);
        }
        if(!GCGlobalConfig.getInstance().getChannelConfig().has("channel_shareStatus")){
            return String.valueOf(false);
        }
        String payStatus = GCGlobalConfig.getInstance().getChannelConfig().get("channel_shareStatus").getAsString();
        if(payStatus != null){
            return payStatus.equalsIgnoreCase("true")?String.valueOf(true): String.valueOf(false);
        }else{
            return String.valueOf(false);
        }
    }
}
