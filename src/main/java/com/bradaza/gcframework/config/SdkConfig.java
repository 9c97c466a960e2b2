/*
 * Holds the framework's shared constants: build flags, the DataCodec key, file paths,
 * SharedPreferences names and keys, database action codes, report types and event codes. All but
 * baseDirPath are compile-time constants, which Java copies into every class that uses them, so a
 * changed value reaches those classes only once they are recompiled. baseDirPath is computed when
 * this class is first initialized, by asking Environment for the external storage directory, and
 * reading it is what triggers that initialization.
 */
package com.bradaza.gcframework.config;

import android.os.Environment;

/**
 * Build-wide constants of the framework: the properties file, the protocol key shared with the
 * backend, file and preference names, and the codes that reports and events carry.
 */
public class SdkConfig {
    // build
    public static final String versionName = "1.0.0";
    public static final String osName = "android";
    public static final String frameworkTag = "GCFramework";
    public static final boolean loggingEnabled = true;
    public static final boolean debugLogEnabled = false;
    public static final String sdkTypeCode = "2";

    /** The properties file, an absolute classpath resource. */
    public static final String initPropPath = "/gcsdk_config.properties";
    /** Key of DataCodec, shared with the backend. */
    public static final String platformKey = "gcsdk-platform-key";
    /**
     * Holds a single %s: String.format with "abc" gives "com.bradaza.abc.GCChannelAccess".
     */
    public static final String channelAccessClassFormat = "com.bradaza.%s.GCChannelAccess";
    public static final String runModeOnline = "online";

    // flags and states
    public static final String dataField = "data";
    public static final String flagZero = "0";
    public static final String flagOne = "1";
    public static final int statusZero = 0;
    public static final int statusOne = 1;
    public static final int statusTwo = 2;
    public static final boolean disabledFlag = false;
    public static final boolean enabledFlag = true;

    // files and folders
    public static final String baseDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gcsdk";
    /**
     * Begins with a slash so it can be appended straight to baseDirPath, giving a path that ends
     * in "/gcsdk/gcdata"; tempDirName works the same way, while dataFileSuffix has no leading
     * slash.
     */
    public static final String dataDirName = "/gcdata";
    public static final String dataFileSuffix = "device.id";
    public static final String tempDirName = "/gctemp";

    // SharedPreferences files and keys
    public static final String sdkConfigFileName = "gc_sdk_config";
    /**
     * This and the following keys name entries in SharedPreferences, kept apart from the file name
     * above.
     */
    public static final String sdkConfigOfficialKey = "gc_sdk_official";
    public static final String sdkConfigUserInfoKey = "gc_sdk_user_info";
    public static final String sessionIdKey = "sessionId";
    public static final String sdkVersionKey = "sdkVersion";
    public static final String sdkStartTimeKey = "sdkStartTime";
    public static final String adSessionIdKey = "adSessionId";
    public static final String sdkInitConfigOfficialKey = "initConfig";
    public static final String sdkLoginUserInfoKey = "loginUserInfo";
    public static final String sdkLoginExtraInfoKey = "loginExtraInfo";

    // database writes
    public static final int sqlInsert = 1;
    /**
     * DataWriteQueue updates only when a row's action type equals sqlUpdate; any other value,
     * sqlInsert included, inserts a new row.
     */
    public static final int sqlUpdate = 2;

    // reports
    public static final String errorLevelName = "error";
    /**
     * errorLevelName and crashTypeName are the two values ReportTask takes as its type, which it
     * sends as the report's "type" field.
     */
    public static final String crashTypeName = "crash";
    public static final String logTypeData = "data";

    // request keys and defaults
    public static final String actionKey = "action";
    public static final String loginTypeKey = "loginType";
    public static final String payTypeKey = "payType";
    public static final String loginTypeDefault = "default";
    public static final String payTypeDefault = "default";
    public static final String loginEvent = "login";
    public static final String eventExit = "exit";
    public static final String eventPayGameRole = "payGameRole";
    public static final String actionLogin = "login";
    public static final String actionLogout = "logout";
    public static final String actionDeviceLogin = "deviceLogin";
    public static final String actionRegister = "register";

    // ads
    public static final String adReward = "rewardAD";
    public static final String timeKey = "time";
    public static final String channelDefault = "default";

    // event ids and values
    public static final String eventCodeLogin = "c01";
    /**
     * Each six-character event code below starts with "c01", the same text as eventCodeLogin.
     */
    public static final String eventCodeAdShow = "c02";
    public static final String gameIdCode = "c03";
    public static final String eventCodeStart = "c01001";
    public static final String eventCodeInit = "c01002";
    public static final String eventCodeExit = "c01003";
    public static final String eventCodePay = "c01004";
    public static final String eventCodeRole = "c01005";
    public static final String eventCodeLevel = "c01007";
    public static final String eventCodeAd = "c01008";
    public static final String videoGameType = "video";
    public static final String platformCodeThree = "3";
}
