package com.bradaza.gcframework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's IMEI, where the system still gives it.
 */
public class PhoneInfoUtil {

    /**
     * @return the IMEI, or null when the system gives none
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) GCUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission, getDeviceId throws; the catch turns that into null.
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
