/*
 * Exposes the SDK debug-log switch by reading SdkConfig.debugLogEnabled on every call.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.SdkConfig;

/**
 * 全局特征开关
 */
public class FeatureFlags {

    /**
     * 是否允许调试日志
     * @return 是否允许
     */
    public static boolean isDebugLogEnabled() {
        return SdkConfig.debugLogEnabled;
    }
}
