/*
 * Maps Android permission group names, plus two single permission names, to the arrays of runtime
 * permissions they cover. The public constants are the platform strings that the switch in
 * getPermissionsForGroup matches on. The StringDef annotation lets lint flag other values, but at
 * runtime any string is accepted and falls through to a one-element array.
 */
package com.bradaza.gcframework.constant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *     : 权限组织常量
 */
@SuppressLint("InlinedApi")
public final class PermissionGroups {

    /**
     * Each constant equals the platform's permission_group string, so a caller passing either the
     * constant or the platform value reaches the same switch case.
     */
    public static final String GROUP_CALENDAR = Manifest.permission_group.CALENDAR;
    public static final String GROUP_CAMERA = Manifest.permission_group.CAMERA;
    public static final String GROUP_CONTACTS = Manifest.permission_group.CONTACTS;
    public static final String GROUP_LOCATION = Manifest.permission_group.LOCATION;
    public static final String GROUP_MICROPHONE = Manifest.permission_group.MICROPHONE;
    public static final String GROUP_PHONE = Manifest.permission_group.PHONE;
    public static final String GROUP_SENSORS = Manifest.permission_group.SENSORS;
    public static final String GROUP_SMS = Manifest.permission_group.SMS;
    public static final String GROUP_STORAGE = Manifest.permission_group.STORAGE;
    /**
     * These two are individual permission names, not groups. They are accepted alongside the
     * groups and each map to an array holding only itself.
     */
    public static final String READ_PHONE_STATE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final String WIFI_STATE_PERMISSION = Manifest.permission.ACCESS_WIFI_STATE;

    /**
     * SOURCE retention means only lint checks this restriction, and nothing enforces it once the
     * code is compiled.
     */
    @StringDef({
            GROUP_CALENDAR,
            GROUP_CAMERA,
            GROUP_CONTACTS,
            GROUP_LOCATION,
            GROUP_MICROPHONE,
            GROUP_PHONE,
            GROUP_SENSORS,
            GROUP_SMS,
            GROUP_STORAGE,
            READ_PHONE_STATE_PERMISSION,
            WIFI_STATE_PERMISSION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionGroup {
    }

    private static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA};

    private static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final String[] MICROPHONE_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO};

    private static final String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS};

    private static final String[] SENSORS_PERMISSIONS = {
            Manifest.permission.BODY_SENSORS};

    private static final String[] SMS_PERMISSIONS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS};

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] READ_PHONE_STATE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE};

    private static final String[] WIFI_STATE_PERMISSIONS = {
            Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * 获取权限数组
     */
    public static String[] getPermissionsForGroup(@NonNull @PermissionGroup final String permissionGroup) {
        String[] permissions;
        // The switch on a String compares by equals. A null argument throws NullPointerException
        // before any case runs, which is why the parameter is marked @NonNull.
        switch (permissionGroup) {
            case Manifest.permission_group.CALENDAR:
                permissions = CALENDAR_PERMISSIONS;
                break;
            case Manifest.permission_group.CAMERA:
                permissions = CAMERA_PERMISSIONS;
                break;
            case Manifest.permission_group.CONTACTS:
                permissions = CONTACTS_PERMISSIONS;
                break;
            case Manifest.permission_group.LOCATION:
                permissions = LOCATION_PERMISSIONS;
                break;
            case Manifest.permission_group.MICROPHONE:
                permissions = MICROPHONE_PERMISSIONS;
                break;
            case Manifest.permission_group.PHONE:
                permissions = PHONE_PERMISSIONS;
                break;
            case Manifest.permission_group.SENSORS:
                permissions = SENSORS_PERMISSIONS;
                break;
            case Manifest.permission_group.SMS:
                permissions = SMS_PERMISSIONS;
                break;
            case Manifest.permission_group.STORAGE:
                permissions = STORAGE_PERMISSIONS;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissions = READ_PHONE_STATE_PERMISSIONS;
                break;
            case Manifest.permission.ACCESS_WIFI_STATE:
                permissions = WIFI_STATE_PERMISSIONS;
                break;
            default:
                // Any unlisted string, for example the INTERNET permission name, comes back as a
                // new array holding just that string. This lets callers pass single permissions
                // through unchanged.
                permissions = new String[]{permissionGroup};
                break;
        }
        // For the known groups, the shared static array is returned without copying. A caller that
        // writes into it changes what every later call returns.
        return permissions;
    }
}
