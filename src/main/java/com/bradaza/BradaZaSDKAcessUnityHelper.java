/*
 * Delivers SDK results to a Unity game object through UnityPlayer.UnitySendMessage. The target
 * object's name comes from the static GAME_OBJECT_NAME, and the Unity method name comes from the
 * caller's cmd string. Each payload is normalized before sending. An input with a null or missing
 * "data" gets an empty string there. Empty or unparseable input is replaced by a failure object
 * with code 1, so Unity always receives JSON.
 */
package com.bradaza;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public enum  BradaZaSDKAcessUnityHelper {

    // SDK接口
    initCb, loginCb, payCb, exitCb, logoutCb, getChannelIdCb,serverListCb,
    getAvatarCb,uploadAvatarCb,
    shareCb,shareStatusCb,
    // 个人中心Dialog回调
    floatLogoutCb, floatAccountChangeCb,
    // 兑换
    redeemCodeCb,
    // 贴吧、
    mashupShareCb,
    // 单机订单补单
    checkSingleOrderCb,
    // 广告
    showAdCb;

    /**
     * unity3d 程序的对象名字
     */
    public static String GAME_OBJECT_NAME = "gameObjectName";

    /**
     * 设置unity3d对象名称
     * @param gameObjectName
     */
    public static void setUnityGameObjectName(String gameObjectName){
        // Static and mutable, so every message sent after this call goes to the new object. Until
        // then, messages target the default "gameObjectName".
        GAME_OBJECT_NAME = gameObjectName;
    }

    // 发送Unity消息
    public static void sendUnityMessage(String cmd, String retParam) {
        // A null or empty result becomes {"code":1,"message":…,"data":""}, so the Unity side still
        // gets a failure it can parse.
        if (retParam == null || retParam.length() == 0) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("code", 1);
                jo.put("message", "失败");
                jo.put("data","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println(GAME_OBJECT_NAME + "jo.tostring:" + jo.toString());
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, cmd,jo.toString());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(retParam);
            // In org.json, an explicit JSON null is JSONObject.NULL, and it equals(null). Both a
            // missing key and a null value therefore end up as "". For example,
            // {"code":0,"data":null} is sent as {"code":0,"data":""}.
            if (!jsonObject.has("data")) {
                jsonObject.put("data", "");
            } else if (jsonObject.get("data") == null || jsonObject.get("data").equals(null)) {
                jsonObject.put("data", "");
            }
            System.out.println(GAME_OBJECT_NAME + "jo.tostring:" + jsonObject.toString());
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, cmd, jsonObject.toString());
        } catch (Exception e) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("code", 1);
                jo.put("message", "失败");
                jo.put("data","");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            System.out.println(GAME_OBJECT_NAME + "jo.tostring:" + jo.toString());
            UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, cmd,jo.toString());
        }
    }

}
