/*
 * Produces a device identifier once per process and caches it in a static field. It first looks
 * for a saved id in an app-private file, and below Android 10 also in external storage when write
 * permission is granted. If none is found it builds a new id from the IMEI and Android ID and
 * writes it to each location, so later launches return the same value. On Android 10 and above it
 * uses only the private file and the id takes the form "0_" plus the Android ID.
 */
package com.bradaza.gcframework.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.DeviceInfoUtils;
import com.bradaza.gcframework.utils.GCFileUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.PhoneInfoUtil;
import com.bradaza.gcframework.utils.TextFileUtil;
import com.bradaza.gcframework.utils.UniqueIdUtil;

import java.io.File;

/**
 * 有 android.permission.WRITE_EXTERNAL_STORAGE 权限时，设备ID同时保存在外部存储中
 * 有 android.permission.READ_PHONE_STATE 权限时，设备ID包含IMEI
 */

public class DeviceIdHelper {
    /**
     * An empty string means not yet computed; any other value is returned from then on without
     * checking the files again.
     */
    private static String cachedDeviceId = "";

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getDeviceId() {
        if ("".equals(cachedDeviceId)) {
            // GCGlobalConfig's activity context must be set before this call, since both this line
            // and the next use it directly.
            int checkPermissionSDCard = ContextCompat.checkSelfPermission(GCGlobalConfig.getInstance().getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String sdCardFolder = "";
            File filesDir = GCGlobalConfig.getInstance().getActivityContext().getFilesDir();

            GCLogUtil.debug("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT);

            String folder;
            if (checkPermissionSDCard == PackageManager.PERMISSION_GRANTED) {
                // sdCardFolder becomes a real path only when write permission is granted.
                sdCardFolder = SdkConfig.baseDirPath + SdkConfig.dataDirName + "/" + SdkConfig.dataFileSuffix;
                folder = filesDir.toString() + SdkConfig.dataDirName + "/" + SdkConfig.dataFileSuffix;
            } else {
                folder = filesDir.toString() + SdkConfig.dataDirName + "/" + SdkConfig.dataFileSuffix;
            }

            // From Android 10 (API 29) the IMEI is not used and external storage is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                if (GCFileUtil.isFileExists(folder)) {
                    cachedDeviceId = TextFileUtil.readFile(folder);
                } else {
                    cachedDeviceId = "0_" + getAndroidId();
                    if(JsonUtil.createFile(folder)){
                        TextFileUtil.writeFile(folder, cachedDeviceId);
                    }
                }
            }else {
                // The external copy is checked first, so it wins over the private file when both
                // exist.
                if (GCFileUtil.isFileExists(sdCardFolder)) {
                    cachedDeviceId = TextFileUtil.readFile(sdCardFolder);
                } else if(GCFileUtil.isFileExists(folder)){
                    cachedDeviceId = TextFileUtil.readFile(folder);
                }else {
                    // With no phone-state permission this is "0_" plus the Android ID. The value
                    // is written to both locations, and each write happens only if
                    // JsonUtil.createFile reports success.
                    cachedDeviceId = (getImei() + "_" + getAndroidId());
                    if(JsonUtil.createFile(sdCardFolder)){
                        TextFileUtil.writeFile(sdCardFolder, cachedDeviceId);
                    }
                    if(JsonUtil.createFile(folder)){
                        TextFileUtil.writeFile(folder, cachedDeviceId);
                    }
                }
            }
            GCLogUtil.debug(cachedDeviceId);
        }
        return cachedDeviceId;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getImei() {
        // Returns "0" when there is no activity context, no READ_PHONE_STATE permission, or
        // PhoneInfoUtil gives null.
        if (GCGlobalConfig.getInstance().getActivityContext() == null) {
            return "0";
        }
        int hasPhoneState = ContextCompat.checkSelfPermission(GCGlobalConfig.getInstance().getActivityContext(), Manifest.permission.READ_PHONE_STATE);
        return hasPhoneState == PackageManager.PERMISSION_GRANTED ? PhoneInfoUtil.getImei() == null ? "0" : PhoneInfoUtil.getImei() : "0";
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getAndroidId() {
        String androidId = DeviceInfoUtils.getAndroidId();
        // When the Android ID is this fixed value or null, an id generated by UniqueIdUtil is used
        // instead.
        if ("9774d56d682e549c".equals(androidId) || androidId == null) {
            UniqueIdUtil.getInstance(GCGlobalConfig.getInstance().getActivityContext()).generateId();
            androidId = UniqueIdUtil.getUniqueId();
        }
        return androidId;
    }
}
