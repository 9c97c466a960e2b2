package com.bradaza.gcframework.config;

/**
 * Result codes of the framework. 0, 1 and 2 are success, failure and cancel, as Unity reads them;
 * every other code is distinct and non-zero. timeoutError is also the backend's errCode that asks
 * for a guest's phone binding before a recharge.
 */
public class ResultCode {
    public static final int resultSuccess = 0;
    public static final int resultFailure = 1;
    public static final int resultCancel = 2;
    public static final int accountError = 2001;
    public static final int adClicked = 2002;
    public static final int adClosed = 2003;
    public static final int adRewarded = 2004;
    public static final int adShown = 2005;
    public static final int albumError = 2006;
    public static final int avatarError = 2007;
    public static final int cameraError = 2008;
    public static final int channelError = 2009;
    public static final int channelLoginFailure = 2010;
    public static final int configError = 2011;
    public static final int databaseError = 2012;
    public static final int exitError = 2013;
    public static final int fileWriteError = 2014;
    public static final int gameJsonError = 2015;
    public static final int gameUrlError = 2016;
    public static final int gameVersionError = 2017;
    public static final int initFailure = 2018;
    public static final int initSuccess = 2019;
    public static final int jsonError = 2020;
    public static final int localParamError = 2021;
    public static final int loginNotAllowed = 2022;
    public static final int loginPromptError = 2023;
    public static final int logoutError = 2024;
    public static final int logoutSuccess = 2025;
    public static final int networkError = 2026;
    public static final int networkTimeout = 2027;
    public static final int orderQueryError = 2028;
    public static final int paramError = 2029;
    public static final int payError = 2030;
    public static final int payNotAllowed = 2031;
    public static final int permissionDeniedForever = 2032;
    public static final int questionnaireError = 2033;
    public static final int redeemCodeError = 2034;
    public static final int resultEmpty = 2035;
    public static final int resultParseError = 2036;
    public static final int sdkError = 2037;
    public static final int serverError = 2038;
    public static final int serverListError = 2039;
    public static final int shareError = 2040;
    public static final int shareFailure = 2041;
    public static final int shareSuccess = 2042;
    public static final int textError = 2043;
    public static final int timeoutError = 10086;
    public static final int unknownError = 2044;
    public static final int uploadError = 2045;
    public static final int urlError = 2046;
}
