/*
 * Holds the signed-in player's details for the whole process in one shared object returned by
 * getInstance. Each field is set and read through plain accessors without checks, so names and
 * tokens stay null, and age and start time stay zero, until some caller sets them.
 */
package com.bradaza.gcframework.global;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.gson.JsonObject;

/**
 * 全局用户信息类
 *
 */
public class GCGlobalUser {
    /**
     * The shared object, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static GCGlobalUser instance = null;
    private String gcUserName; // 用户名
    private String gcNickname; // 昵称
    private int age;  // 年龄
    private long gcStartGameTime; // 开始游戏时间
    private String gcOpenid;
    private String gcToken;
    private String accountType;
    /**
     * Free-form extra data, stored as passed in; the getter returns the same JsonObject.
     */
    private JsonObject extra;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static synchronized GCGlobalUser getInstance() {
        if (instance == null) {
            synchronized (GCGlobalUser.class) {
                if (instance == null) {
                    instance = new GCGlobalUser();
                }
            }
        }
        return instance;
    }

    public String getGcUserName() {
        return this.gcUserName;
    }

    public void setGcUserName(String gcUserName) {
        this.gcUserName = gcUserName;
    }

    public String getGcOpenid() {
        return this.gcOpenid;
    }

    public void setGcOpenid(String gcOpenid) {
        this.gcOpenid = gcOpenid;
    }

    public String getGcToken() {
        return this.gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public JsonObject getExtra() {
        return this.extra;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    public String getGcNickname() {
        return this.gcNickname;
    }

    public void setGcNickname(String gcNickname) {
        this.gcNickname = gcNickname;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public long getGcStartGameTime() {
        return gcStartGameTime;
    }

    public void setGcStartGameTime(long gcStartGameTime) {
        this.gcStartGameTime = gcStartGameTime;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
