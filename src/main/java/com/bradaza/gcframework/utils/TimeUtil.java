package com.bradaza.gcframework.utils;

/**
 * The framework's clock.
 */
public class TimeUtil {

    /**
     * @return the current time in epoch milliseconds
     */
    public static long getCurrentTime() {
        // Wall-clock time, which moves when the device time is changed.
        return System.currentTimeMillis();
    }
}
