/*
 * Opens the user centre of every channel registered in the global config, passing each the current
 * activity context. The channel map is captured once, at construction. When the map is empty or
 * null, an error built from the channel-config message is reported through ReportHelper instead.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.ResultBuilder;

import java.util.HashMap;
import java.util.Map;

public class GCUserCenterController extends GCBaseController {
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();
    String channelName = null;

    public GCUserCenterController() {
        // Replaces the empty map from the field initialiser with the global one, so channels
        // registered after this controller is built are seen only if the global map is the same
        // object.
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void userCenter() {
        // If no channel is registered, nothing is opened. Instead, the channel-config error is
        // reported under its own code.
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            // Every registered channel gets the call, one after another, in the map's iteration
            // order.
            for (GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.userCenter(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            String errorString = ResultBuilder.build(ResultCode.userCenterNoChannel, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            ReportHelper.reportLog(ResultCode.userCenterNoChannel, errorString);
        }
    }
}
