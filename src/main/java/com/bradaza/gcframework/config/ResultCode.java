/*
 * Holds the framework's result codes as int constants. 0, 1 and 2 are the generic success, failure
 * and cancel values. The codes from 2001 to 2046 are each used once, but they are not in the order
 * of their names. guestBindPhoneRequired stands apart at 10086.
 */
package com.bradaza.gcframework.config;

/**
 * Result codes of the framework. 0, 1 and 2 are success, failure and cancel, as Unity reads them;
 * every other code is distinct and non-zero. guestBindPhoneRequired is the backend's errCode that
 * asks for a guest's phone binding before a recharge.
 */
public class ResultCode {
    /**
     * Unity reads these three values, so they must not change.
     */
    public static final int resultSuccess = 0;
    public static final int resultFailure = 1;
    public static final int resultCancel = 2;
    /**
     * 2001 through 2046 are all taken, one code each; a new code can take 2047 and stay distinct.
     */
    public static final int deviceLogoutNoChannel = 2001;
    public static final int serverListContentError = 2002;
    public static final int redeemCodeNoUrl = 2003;
    public static final int redeemCodeEmpty = 2004;
    public static final int serverListNoUrl = 2005;
    public static final int channelConfigFileError = 2006;
    public static final int noChannelOnStop = 2007;
    public static final int noChannelOnRequestPermissionsResult = 2008;
    public static final int channelError = 2009;
    public static final int channelLoginFailure = 2010;
    public static final int deviceLogoutCancel = 2011;
    public static final int noChannelOnRestart = 2012;
    public static final int guestBindingPhoneNoChannel = 2013;
    public static final int noChannelOnResume = 2014;
    public static final int avatarUploadNotLoggedIn = 2015;
    public static final int logoutCancel = 2016;
    public static final int logoutFailure = 2017;
    public static final int questionnaireNoUrl = 2018;
    public static final int requestFailure = 2019;
    public static final int noChannelOnCreate = 2020;
    public static final int avatarGetError = 2021;
    public static final int floatLogoutNoChannel = 2022;
    public static final int deviceLogoutFailure = 2023;
    public static final int userCenterNoChannel = 2024;
    public static final int mashupShareError = 2025;
    public static final int networkError = 2026;
    public static final int noChannelOnActivityResult = 2027;
    public static final int floatAccountChangeNoChannel = 2028;
    public static final int logoutNotLoggedIn = 2029;
    public static final int logoutNoChannel = 2030;
    public static final int shareNoChannel = 2031;
    public static final int resultContentError = 2032;
    public static final int bindReturnDataError = 2033;
    public static final int checkSingleOrderError = 2034;
    public static final int noChannelOnNewIntent = 2035;
    public static final int noChannelOnPause = 2036;
    public static final int adNoChannel = 2037;
    public static final int initRepeated = 2038;
    public static final int channelPayError = 2039;
    public static final int ossEmptyFile = 2040;
    public static final int ossUploadError = 2041;
    public static final int ossClientError = 2042;
    public static final int channelLoginError = 2043;
    /**
     * Compared with the backend's errCode, so the value must stay equal to what the backend sends.
     */
    public static final int guestBindPhoneRequired = 10086;
    /**
     * The numbering goes on after guestBindPhoneRequired, with 2044.
     */
    public static final int channelQueryGiftError = 2044;
    public static final int noChannelOnStart = 2045;
    public static final int noChannelOnDestroy = 2046;
}
