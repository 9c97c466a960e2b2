/*
 * Holds the payment state for the process in a lazily made singleton. The order info that login
 * supplies is the only field with a getter, while the callback URL, order id and result of the
 * last order can only be written here. Every field is null until it is set.
 */
package com.bradaza.gcframework.global;

import com.google.gson.JsonObject;

/**
 * The payment side of the session: the pay info that login gave, and the last order made.
 */
public class GCGlobalOrder {
    private static GCGlobalOrder instance = null;
    private JsonObject loginOrderInfo;
    private String callbackUrl;
    private String gcOderId;
    private JsonObject result;

    public static synchronized GCGlobalOrder getInstance() {
        if (instance == null) {
            instance = new GCGlobalOrder();
        }
        return instance;
    }

    public JsonObject getLoginOrderInfo() {
        return loginOrderInfo;
    }

    public void setLoginOrderInfo(JsonObject loginOrderInfo) {
        this.loginOrderInfo = loginOrderInfo;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setGcOderId(String gcOderId) {
        this.gcOderId = gcOderId;
    }

    public void setResult(JsonObject result) {
        this.result = result;
    }
}
