/*
 * Mutable static ad unit IDs, read each time an ad class creates an SDK ad object.
 */
package com.bradaza.xiaomi.adutil;

public class GCContent {
    public static String gcAdSplashID = "";   // 开屏id
    public static String gcAdBannerID = "";   // banner id
    public static String gcAdRewardID = "";   // 激励id
    public static String gcAdInterstitialID = "";   //插屏id
}
