/*
 * Builds JSON reports of game events and of a player's saved state, and sends them through
 * SimcityRequester; both methods return at once until global SDK initialisation has finished.
 * Device fields are read from helper classes at call time and mixed with the caller's arguments
 * into one org.json object, whose string form is sent. getTheImei turns the raw IMEI into at most
 * 15 characters before it goes into "orderImei", and isNumeric picks which of its two branches
 * runs. Server replies are only logged.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.request.SimcityRequester;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.DeviceIdHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.NumberUtils;
import com.bradaza.gcframework.utils.DeviceInfoUtils;
import com.bradaza.gcframework.utils.ScreenUtils;
import com.bradaza.gcframework.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCSimcityController extends GCBaseController {
    /**
     * Sends one event report. The caller supplies most fields, and the events array is stored as
     * given. SDK version, channel, device ID, IMEI, OS version, operator, network state, brand and
     * resolution are filled in here, so each call reflects the device state at that moment.
     */
    public void simcityEvent(String uid, String playerId, String networkAccess, String now_timestamp,
                             String sdkCfg, String originUser, String sellid, String timezone,
                             String firmwareVer, String advertiserID, String bundleID, String jflag, String pflag,
                             String hwId, String sdkVer, String deviceID, String carrier,
                             JSONArray events, int vipLevel, String roleName) {
        // Nothing is built or sent before initialisation, and no callback is fired, so a caller
        // gets no sign the event was dropped.
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            return;
        }

        JSONObject params = new JSONObject();
        // If any put throws, the keys after it are skipped, but the partly filled object is still
        // sent below.
        try {
            params.put("gcSdk_Lite_Version", SdkConfig.versionName);
            params.put("gameId", "252");
            params.put("channelId", GCGlobalConfig.getInstance().getChannelId());
            params.put("deviceIdGc", DeviceIdHelper.getDeviceId());
            params.put("roleName", roleName);
            params.put("playerId", playerId);
            params.put("networkAccess", networkAccess);
            params.put("jflag", jflag);
            params.put("firmwareVer", firmwareVer);
            params.put("vipLevel", vipLevel);
            params.put("carrier", carrier);
            params.put("now_timestamp", now_timestamp);
            params.put("bundleID", bundleID);
            // "orderImei" gets the IMEI shortened by getTheImei, while "imei" gets the device ID
            // from DeviceIdHelper, not the IMEI.
            params.put("orderImei", getTheImei(DeviceIdHelper.getImei()));
            params.put("imei", DeviceIdHelper.getDeviceId());
            params.put("osVersion", DeviceInfoUtils.getOsVersion());
            params.put("teleComoper", NetworkUtils.getTelecomOperator());
            params.put("netenvir", NetworkUtils.getNetworkEnvironment().toString());
            params.put("events", events);
            params.put("sdkVer", sdkVer);
            params.put("hwId", hwId);
            params.put("brandType", DeviceInfoUtils.getBrand());
            params.put("timezone", timezone);
            params.put("originUser", originUser);
            params.put("deviceID", deviceID);
            params.put("sdkCfg", sdkCfg);
            params.put("uid", uid);
            params.put("resolution", ScreenUtils.getResolution());
            params.put("pflag", pflag);
            params.put("single", "1");
            params.put("sellid", sellid);
            params.put("platType", "2");
            params.put("advertiserID", advertiserID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback only logs the result; nothing is retried or reported back from here.
        SimcityRequester.getInstance().sendEvent(params.toString(), new GCDataCallbackInterface() {
            @Override
            public void onFailed(String errorString) {
                GCLogUtil.b(new Object[]{"sendSimcityEventRequest onFailed:" + errorString});
            }

            @Override
            public void onSuccess(String dataJsonString) {
                GCLogUtil.b(new Object[]{"sendSimcityEventRequest onSuccess:" + dataJsonString});
            }
        });
    }

    /**
     * Sends the player's currency, level and VIP level with the same fixed and device fields as
     * simcityEvent, under the same initialisation check.
     */
    public void simcityArchiv(String uid, String playerId, long virtualCurrency, int level, int viplevel) {
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("viplevel", viplevel);
            params.put("gameId", "252");
            params.put("virtualCurrency", virtualCurrency);
            params.put("playerId", playerId);
            params.put("channelId", GCGlobalConfig.getInstance().getChannelId());
            params.put("orderImei", getTheImei(DeviceIdHelper.getImei()));
            params.put("imei", DeviceIdHelper.getDeviceId());
            params.put("gcSdk_Lite_Version", SdkConfig.versionName);
            params.put("uid", uid);
            params.put("single", "1");
            params.put("platType", "2");
            params.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimcityRequester.getInstance().sendArchiv(params.toString(), new GCDataCallbackInterface() {
            @Override
            public void onFailed(String errorString) {
                GCLogUtil.b(new Object[]{"sendSimcityArchivRequest onFailed:" + errorString});
            }

            @Override
            public void onSuccess(String dataJsonString) {
                GCLogUtil.b(new Object[]{"sendSimcityArchivRequest onSuccess:" + dataJsonString});
            }
        });
    }

    /**
     * Returns at most 15 characters. An all-digit input keeps its first 15, so a 19-digit
     * "1234567890123456789" gives "123456789012345". Any other input is parsed in base 16, and "0"
     * is returned if that parse throws.
     */
    public String getTheImei(String imei) {
        String imeiTemp = "0";
        if (isNumeric(imei)) {
            if (imei.length() > 15) {
                imeiTemp = imei.substring(0, 15);
            } else {
                imeiTemp = imei;
            }
        } else {
            try {
                int radix = 16;
                imeiTemp = String.valueOf(NumberUtils.parseRadix(imei, radix));
                // After the base-16 parse, the last 15 characters are kept, not the first.
                if (imeiTemp.length() > 15) {
                    imeiTemp = imeiTemp.substring(imeiTemp.length() - 15, imeiTemp.length());
                }
            } catch (Exception e) {
            }
        }
        return imeiTemp;
    }

    /**
     * Walks from the last character to the first and fails on anything outside '0' to '9' (char
     * codes 48 to 57); "12A4" fails on 'A'. An empty string passes.
     */
    private boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            int chr = str.charAt(i);
            if (chr < 48 || chr > 57)
                return false;
        }
        return true;
    }
}
