/*
 * Copies role and server fields from a game's JSON report into the global game state, then passes
 * the action type and the whole JSON to each loaded channel. Most fields are copied only when
 * present and not empty, so an empty value leaves the earlier one in place. partyName and
 * userGroupLabel are copied whenever they are present, and roleCTime is reset to 0 when absent or
 * not positive. Nothing happens when JsonUtil.isValid rejects the input.
 */
package com.bradaza.gcframework.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.google.gson.JsonObject;

import java.util.Map;

public class GCGameUserController {
    /**
     * 上传游戏账户信息
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void flushGameUserInfo(JsonObject gameData) {
        if (JsonUtil.isValid(gameData)) {
            // The action key is required: get returns null for a missing key, and getAsString
            // would then throw.
            String type = gameData.get(SdkConfig.actionKey).getAsString();
            GCLogUtil.debug("gameRole type:" + type, "gameRole json:" + gameData.toString());

            if (gameData.has("roleId") && !gameData.get("roleId").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setRoleId(gameData.get("roleId").getAsString());
            }

            if (gameData.has("roleName") && !gameData.get("roleName").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setRoleName(gameData.get("roleName").getAsString());
            }

            // userLevel is tested as a string but stored as an int, so "12" is stored as 12;
            // vipLevel below works the same way.
            if (gameData.has("userLevel") && !gameData.get("userLevel").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setUserLevel(gameData.get("userLevel").getAsInt());
            }

            if (gameData.has("gameServerId") && !gameData.get("gameServerId").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setGameServerId(gameData.get("gameServerId").getAsString());
            }

            if (gameData.has("gameServerName") && !gameData.get("gameServerName").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setGameServerName(gameData.get("gameServerName").getAsString());
            }

            if (gameData.has("balance") && !gameData.get("balance").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setBalance(gameData.get("balance").getAsString());
            }

            if (gameData.has("partyName")) {
                GCGlobalGame.getInstance().setPartyName(gameData.get("partyName").getAsString());
            }

            if (gameData.has("vipLevel") && !gameData.get("vipLevel").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setVipLevel(gameData.get("vipLevel").getAsInt());
            }

            // Unlike the other fields, roleCTime never keeps an old value: 42 stores 42, while -5
            // or an absent field stores 0.
            if (gameData.has("roleCTime") && gameData.get("roleCTime").getAsLong() > 0) {
                GCGlobalGame.getInstance().setRoleCTime(gameData.get("roleCTime").getAsLong());
            } else {
                GCGlobalGame.getInstance().setRoleCTime(0L);
            }

            if (gameData.has("userGroupLabel")) {
                GCGlobalGame.getInstance().setUserGroupLabel(gameData.get("userGroupLabel").getAsString());
            }

            // Each channel in the global map gets the same type and the raw JSON string, including
            // fields skipped above.
            Map<String, GCChannelBaseAccess> gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
            if(gcChannelBaseList.entrySet()!=null){
                for( Map.Entry<String, GCChannelBaseAccess> m :gcChannelBaseList.entrySet()){
                    m.getValue().channelSubmitExtendData(type, gameData.toString());
                }
            };

        }
    }

}
