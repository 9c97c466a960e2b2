package com.bradaza.gcframework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts sent with requests and reports.
 */
public class NetworkUtils {

    /**
     * @return the first address of this device that is not a loopback one, IPv4 or IPv6 as asked;
     * "" when there is none
     */
    public static String getLocalIp(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // The first match wins, in the order the system lists them; useIPv4 false
                    // takes any non-IPv4 address.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String text = address.getHostAddress();
                        int zone = text.indexOf('%');
                        // Drops the scope suffix, so fe80::1%wlan0 gives fe80::1.
                        return zone < 0 ? text : text.substring(0, zone);
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces to read
        }
        return "";
    }

    /**
     * @return the name of the mobile operator, "" when unknown
     */
    public static String getTelecomOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) GCUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service and a null name both give "".
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return the kind of the active network (WIFI, MOBILE, ...), or NONE
     */
    public static String getNetworkEnvironment() {
        try {
            ConnectivityManager cm = (ConnectivityManager) GCUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that is present but not connected counts as NONE.
            String name = info == null || !info.isConnected() ? null : info.getTypeName();
            return name == null ? "NONE" : name;
        } catch (Exception e) {
            return "NONE";
        }
    }
}
