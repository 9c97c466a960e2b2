/*
 * Opens the forum through every channel access in the map that the constructor reads once from the
 * global config. Each channel is given the current activity context. When no channels are present,
 * an error message is logged instead.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ReportHelper;
import com.bradaza.gcframework.utils.ResultBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GCOpenForumController extends GCBaseController {
    Map<String,GCChannelBaseAccess> gcChannelBaseList = new HashMap<>();
    String channelName= null;
    public GCOpenForumController(){
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void openForum(){
        // A null or empty map counts as a channel config failure. The message is built from
        // ResultCode.networkError and the channel config error text and logged through
        // ReportHelper, and no forum is opened.
        if(gcChannelBaseList!=null && gcChannelBaseList.size()>0){
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while(iter.hasNext()){
                GCChannelBaseAccess baseAccess = iter.next();
                baseAccess.openForum(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else {
            String message = ResultBuilder.build(ResultCode.networkError,ConfigManager.getInstance().getValue(MessageKeys.channelConfigFileErrorKey));
            ReportHelper.reportLog(ResultCode.networkError,message);
        }
    }
}
