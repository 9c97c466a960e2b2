/*
 * Forwards the host Activity's lifecycle, intent, result and permission callbacks to every channel
 * access object in the global config's map. Each call passes the activity held by the global
 * config, not one given by the caller. When the map is null or empty, each method instead builds a
 * result with its own no-channel result code and the channel-config error message. onNewIntent and
 * onActivityResult then also try to reach an optional share module by reflection.
 * onRequestPermissionsResult first passes its own request code to the permission helper.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.ResultCode;
import com.bradaza.gcframework.config.ConfigManager;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;
import com.bradaza.gcframework.utils.ResultBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * activity控制器周期
 *
 */
public class GCActivityLifeCycleController extends GCBaseController {

    /**
     * Replaced in the constructor by the global config's map; channels are called in that map's
     * iteration order.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList=new HashMap<String, GCChannelBaseAccess >();
    String channelName=null;//渠道名称

    public GCActivityLifeCycleController() {
        gcChannelBaseList= GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    /*-------------------activity生命周期回调------------------*/

    /**
     * 创建
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate() {
        // A null map and an empty map both take the else branch; the same check guards every
        // forwarding method in this class.
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                // Every channel gets the activity the global config holds at the time of the call.
                gcChannelBaseAccess.onCreate(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnCreate,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 开始启动
     */
    public void onStart(){
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onStart(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnStart,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 暂停
     */
    public void onPause(){
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onPause(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnPause,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 重新开始恢复
     */
    public void onResume() {
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onResume(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnResume,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 重启
     */
    public void onRestart(){
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onRestart(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnRestart,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 停止
     */
    public void onStop() {
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onStop(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnStop,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 停止销毁
     */
    public void onDestroy(){
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onDestroy(GCGlobalConfig.getInstance().getActivityContext());
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnDestroy,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

    /**
     * 用于在recreate的时候跳转，可以拿到之前跳转的内容
     * @param intent
     */
    public void onNewIntent(final Intent intent) {
        // Channels are called first; the share module is tried only after all channels have had
        // the intent.
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onNewIntent(GCGlobalConfig.getInstance().getActivityContext(),intent);
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnNewIntent,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }

        // The share module is looked up by reflection so this class works without it; when the
        // class or method is absent the exception is swallowed and the intent is handled by the
        // channels alone; an error of the module's own handler is logged.
        try {
            Method m = Class.forName("com.bradaza.share.GCSDKShare")
                    .getMethod("getInstance");
            // getInstance is static, so it is invoked with a null target.
            Object obj=m.invoke(null);
            // The method is looked up on the singleton's runtime class with exactly the parameter
            // types Activity and Intent.
            Method method = obj.getClass().getMethod("onNewIntent", Activity.class,Intent.class);
            method.invoke(obj,GCGlobalConfig.getInstance().getActivityContext(),intent);
        }catch (InvocationTargetException e){
            // the module's own handler failed
            GCLogUtil.e(SdkConfig.frameworkTag, e);
        }catch (Exception e){
        }
    }

    /**
     * 用于接收从调用的子activity那里返回来的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Channels get the result first, then the share module below, in the same order as
        // onNewIntent.
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onActivityResult(GCGlobalConfig.getInstance().getActivityContext(),requestCode,resultCode,data);
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnActivityResult,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
        // Same reflective lookup as in onNewIntent; int.class matches primitive int parameters,
        // and invoke unboxes the boxed request and result codes.
        try {
            Method m = Class.forName("com.bradaza.share.GCSDKShare")
                    .getMethod("getInstance");
            Object obj=m.invoke(null);
            Method method = obj.getClass().getMethod("onActivityResult", Activity.class,int.class,int.class,Intent.class);
            method.invoke(obj,GCGlobalConfig.getInstance().getActivityContext(),requestCode,resultCode,data);
        }catch (InvocationTargetException e){
            // Only an exception thrown inside the module's own onActivityResult is logged; a
            // missing class or method is ignored.
            GCLogUtil.e(SdkConfig.frameworkTag, e);
        }catch (Exception e){
        }
    }

    /**
     * Permission results go to two places: the permission helper for its own request code, and
     * every channel for any code.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        GCLogUtil.log(new Object[]{"onRequestPermissionsResult requestCode:"+requestCode});
        // The helper is called only when the code equals its own permissionRequestCode, and it
        // runs before the channels do.
        if(GCPermissionUtil.permissionRequestCode==requestCode){
            GCPermissionUtil.instance.onRequestPermissionsResult(GCGlobalConfig.getInstance().getActivityContext());
        }
        // Channels receive every permission result, including the helper's own request code.
        if(gcChannelBaseList!=null&&gcChannelBaseList.size()>0){
            for (final GCChannelBaseAccess gcChannelBaseAccess : gcChannelBaseList.values()) {
                gcChannelBaseAccess.onRequestPermissionsResult(GCGlobalConfig.getInstance().getActivityContext(),requestCode,permissions,grantResults);
            }
        }else{
            ResultBuilder.build(ResultCode.noChannelOnRequestPermissionsResult,ConfigManager.getValue(MessageKeys.channelConfigFileErrorKey));
        }
    }

}
