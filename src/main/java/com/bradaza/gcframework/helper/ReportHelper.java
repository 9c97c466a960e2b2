/*
 * Sends report entries off the calling thread by handing a ReportTask to GCThreadUtil. reportLog
 * passes the caller's code with SdkConfig.errorLevelName, while reportInfo always uses code 0 with
 * SdkConfig.crashTypeName.
 */
package com.bradaza.gcframework.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.config.SdkConfig;
import com.bradaza.gcframework.task.ReportTask;
import com.bradaza.gcframework.utils.GCThreadUtil;

/**
 * 记录错误日志信息
 *
 */
public class ReportHelper {

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void reportLog(int code, String msg) {
        GCThreadUtil.execute(new ReportTask(code, msg, SdkConfig.errorLevelName));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void reportInfo(String msg) {
        GCThreadUtil.execute(new ReportTask(0, msg, SdkConfig.crashTypeName));
    }
}
