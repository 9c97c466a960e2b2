/*
 * Stand-in for the Xiaomi ad mediation SDK, which is not served by a registry: it shows a plain
 * placeholder in place of an ad and calls the listeners as the real SDK would.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_AD = -100;
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode = "";

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
