/*
 * Starts guest phone binding through each loaded channel access object, relaying every channel's
 * cancel, failure or success to the caller's callback unchanged. The channel map is read from
 * global config when the controller is constructed, so this instance does not see channels added
 * later. With no channels, a failure result is built, written to the report log and returned
 * through onFailed.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.ResultBuilder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class GCGuestBindingPhoneController extends GCBaseController {

    /**
     * The empty map is replaced by the global map in the constructor, which may leave the field
     * null; guestBindingPhone checks for that.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();
    String channelName = null;

    public GCGuestBindingPhoneController() {
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    //游客绑定手机号
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void guestBindingPhone(final GCInterfaceCallback gcInterfaceCallback) {

        // Every channel in the map is asked, so with several channels the caller's callback can be
        // called once per channel.
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Collection<GCChannelBaseAccess> channelBaseAccessList = gcChannelBaseList.values();
            for (GCChannelBaseAccess channelBaseAccess : channelBaseAccessList) {
                // Channels are given the activity held in global config.
                channelBaseAccess.guestBindingPhone(GCGlobalConfig.getInstance().getActivityContext(), new GCChannelCallback() {
                    @Override
                    public void onCancel(String msg) {
                        gcInterfaceCallback.onCancel(msg);
                    }

                    @Override
                    public void onFailed(String msg) {
                        gcInterfaceCallback.onFailed(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        gcInterfaceCallback.onSuccess(msg);
                    }
                });
            }
        } else {
            // With no channels loaded, the error is written to the report log and the caller
            // gets it as a failure.
            String result = ResultBuilder.build(ResultCode.guestBindingPhoneNoChannel, ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            ReportHelper.reportLog(ResultCode.guestBindingPhoneNoChannel, result);
            gcInterfaceCallback.onFailed(result);
        }

    }
}
