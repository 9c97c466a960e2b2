/*
 * Holds the current role and game state for the whole process in a lazily made singleton, as plain
 * fields with getters and setters and no locking beyond getInstance. Each value is just what its
 * setter last stored.
 */
package com.bradaza.gcframework.global;

/**
 * The game side of the session: the role, its server and levels, the game version, the cached
 * server list and whether a user is logged in.
 */
public class GCGlobalGame {
    private static GCGlobalGame instance = null;
    private String roleId = "";
    private String roleName = "";
    private String gameServerId = "";
    private String gameServerName = "";
    private String balance = "";
    private String partyName = "";
    private String userGroupLabel = "";
    private String gameVersion = "";
    /**
     * Starts as null, unlike the empty strings above, so code that reads it before setServerList
     * must handle null.
     */
    private String serverList;
    /**
     * Also starts as null; this class lets it be set but offers no getter for it.
     */
    private String channelName;
    /**
     * Boxed, but both levels start at 0 and their setters take int, so getUserLevel and
     * getVipLevel never return null.
     */
    private Integer userLevel = 0;
    private Integer vipLevel = 0;
    /**
     * Zero until setRoleCTime is called.
     */
    private long roleCTime;
    private boolean isLogin;

    /**
     * synchronized ensures only one instance is made, even when several threads race on the first
     * call.
     */
    public static synchronized GCGlobalGame getInstance() {
        if (instance == null) {
            instance = new GCGlobalGame();
        }
        return instance;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getUserGroupLabel() {
        return userGroupLabel;
    }

    public void setUserGroupLabel(String userGroupLabel) {
        this.userGroupLabel = userGroupLabel;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getServerList() {
        return serverList;
    }

    public void setServerList(String serverList) {
        this.serverList = serverList;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    /**
     * False until setIsLogin(true); nothing in this class clears it by itself.
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
