/*
 * Holds the SDK's server addresses and the data-reporting table names. The static URL fields are
 * built once, when the class is first loaded, from GCGlobalConfig's hosts, so those hosts must be
 * set before then; later host changes are not reflected. Each endpoint has a domain form and an IP
 * form, built from the matching host getters. The methods, by contrast, read the SDK config bean
 * on every call: table names are fixed strings, and each report URL appends the table name as a
 * path segment to the bean's dataUrl.
 */
package com.bradaza.gcframework.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.JsonUtil;

/**
 * Url配置类
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class UrlConfig {

    // 应用初始化
    public static String initUrl = GCGlobalConfig.getInstance().getInitHost() + "/init";

    // 帐号绑定
    public static String bindingUrl = GCGlobalConfig.getInstance().getLoginHost() + "/binding";

    // 游戏角色上报
    public static String uploadRolesUrl = GCGlobalConfig.getInstance().getLoginHost() + "/uploadRoles";

    // 图片上传
    public static String uploadPicturesUrl = GCGlobalConfig.getInstance().getLoginHost() + "/uploadPictures";

    // 图片地址查询
    public static String queryPicturesUrl = GCGlobalConfig.getInstance().getLoginHost() + "/queryPictures";

    // 取消充值
    public static String rechargeCancelUrl = GCGlobalConfig.getInstance().getPayHost() + "/rechargeCancel";

    // 发起充值
    public static String rechargeUrl = GCGlobalConfig.getInstance().getPayHost() + "/recharge";

    // 单笔订单状态查询
    public static String singleOrderStatusUrl = GCGlobalConfig.getInstance().getPayHost() + "/singleOrderStatus";

    // 礼包查询
    public static String queryGiftUrl = GCGlobalConfig.getInstance().getActivityHost() + "/queryGift";

    // 注销登录
    public static String logoutUrl = GCGlobalConfig.getInstance().getLoginHost() + "/logout";

    // 心跳检测
    public static String heartbeatUrl = GCGlobalConfig.getInstance().getLoginHost() + "/heartbeat";

    // 心跳回调
    public static String heartbeatCallbackUrl = GCGlobalConfig.getInstance().getLoginHost() + "/heartbeatCallback";


    // 应用初始化[IP]
    public static String initIpUrl = GCGlobalConfig.getInstance().getInitHostIP() + "/init";

    // 帐号绑定[IP]
    public static String bindingIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/binding";

    // 游戏角色上报[IP]
    public static String uploadRolesIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/uploadRoles";

    // 图片上传[IP]
    public static String uploadPicturesIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/uploadPictures";

    // 图片地址查询[IP]
    public static String queryPicturesIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/queryPictures";

    // 取消充值[IP]
    public static String rechargeCancelIpUrl = GCGlobalConfig.getInstance().getPayHostIP() + "/rechargeCancel";

    // 发起充值[IP]
    public static String rechargeIpUrl = GCGlobalConfig.getInstance().getPayHostIP() + "/recharge";

    // 单笔订单状态查询[IP]
    public static String singleOrderStatusIpUrl = GCGlobalConfig.getInstance().getPayHostIP() + "/singleOrderStatus";

    // 礼包查询[IP]
    public static String queryGiftIpUrl = GCGlobalConfig.getInstance().getActivityHostIP() + "/queryGift";

    // 注销登录[IP]
    public static String logoutIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/logout";

    /**
     * 获取数据地址
     * @return Url
     */
    public static String getValidDataUrl() {
        // url stays empty when no config bean exists, and JsonUtil.isNotEmpty then decides whether
        // it is usable.
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Any value isNotEmpty rejects becomes null, so callers get null rather than an empty
        // address.
        if (!JsonUtil.isNotEmpty(url)) {
            url  = null;
        }

        return url;
    }

    /**
     * 获取崩溃地址
     * @return 崩溃地址
     */
    public static String getCrashUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            // The crash address reads the same dataUrl field as the other report URLs.
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_crash";
        } else {
            // Unlike its siblings, this falls back to the global data host rather than null, so it
            // does not return null.
            url = GCGlobalConfig.getInstance().getDataHost() + "/dsp_crash";
        }

        return url;
    }

    /**
     * 获取激活表名
     * @return 激活表名
     */
    public static String getActiveTableName() {
        // Must match the path suffix appended in getActiveUrl; change both together.
        return "dsp_active";
    }

    /**
     * 获取激活地址
     * @return Url
     */
    public static String getActiveUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Example: dataUrl D gives "D/dsp_active". An unusable dataUrl or a missing bean yields
        // null, so senders must handle null.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_active";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取支付表名
     * @return 支付表名
     */
    public static String getPayTableName() {
        // Must match the suffix in getPayUrl.
        return "dsp_pay";
    }

    /**
     * 获取支付地址
     * @return Url
     */
    public static String getPayUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Example: dataUrl D gives "D/dsp_pay"; otherwise null, as with every report URL except
        // the crash URL.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_pay";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取事件表名
     * @return 事件表名
     */
    public static String getEventTableName() {
        // Must match the suffix in getEventUrl.
        return "dsp_event";
    }

    /**
     * 获取事件地址
     * @return Url
     */
    public static String getEventUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // The event endpoint follows the same pattern: "D/dsp_event", or null without a usable
        // dataUrl.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_event";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取签到表名
     * @return 签到表名
     */
    public static String getCheckInTableName() {
        // The name is mixed case, and the same spelling is used in getCheckInUrl's path.
        return "dsp_checkIn";
    }

    /**
     * 获取签到地址
     * @return Url
     */
    public static String getCheckInUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Appends the mixed-case table name unchanged, giving "D/dsp_checkIn".
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_checkIn";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取活动表名
     * @return 活动表名
     */
    public static String getCampaignTableName() {
        // Must match the suffix in getCampaignUrl.
        return "dsp_campaign";
    }

    /**
     * 获取活动地址
     * @return Url
     */
    public static String getCampaignUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Null without a usable dataUrl, like the other report URLs.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_campaign";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取关卡类表名
     * @return 关卡类表名
     */
    public static String getMissionTableName() {
        // Must match the suffix in getMissionUrl.
        return "dsp_GCGAMission";
    }

    /**
     * 获取关卡类地址
     * @return Url
     */
    public static String getMissionUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Gives "D/dsp_GCGAMission" for dataUrl D.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_GCGAMission";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取道具类表名
     * @return 道具类表名
     */
    public static String getItemTableName() {
        // Must match the suffix in getItemUrl.
        return "dsp_GCGAItem";
    }

    /**
     * 获取道具类地址
     * @return Url
     */
    public static String getItemUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Gives "D/dsp_GCGAItem"; null when the bean is missing or dataUrl is unusable.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_GCGAItem";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取虚拟货币交易类表名
     * @return 虚拟货币交易类表名
     */
    public static String getVirtualCurrencyTableName() {
        // Must match the suffix in getVirtualCurrencyUrl.
        return "dsp_GCGAVirtualCurrency";
    }

    /**
     * 获取虚拟货币交易类地址
     * @return Url
     */
    public static String getVirtualCurrencyUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Gives "D/dsp_GCGAVirtualCurrency" for dataUrl D.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_GCGAVirtualCurrency";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取登录类表名
     * @return 登录类表名
     */
    public static String getLoginBehaviorTableName() {
        // Must match the suffix in getLoginBehaviorUrl.
        return "dsp_loginBehavior";
    }

    /**
     * 获取登录类地址
     * @return Url
     */
    public static String getLoginBehaviorUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Gives "D/dsp_loginBehavior"; otherwise null.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_loginBehavior";
        } else {
            url = null;
        }

        return url;
    }

    /**
     * 获取收集的app应用列表表名
     * @return 表名
     */
    public static String getAppListTableName() {
        // Must match the suffix in getAppListUrl.
        return "dsp_applist";
    }

    /**
     * 获取收集的app应用列表地址
     * @return Url
     */
    public static String getAppListUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }

        // Gives "D/dsp_applist"; otherwise null.
        if (JsonUtil.isNotEmpty(url)) {
            url = url + "/dsp_applist";
        } else {
            url = null;
        }

        return url;
    }


    /**
     * 获取CD-KEY地址
     * @return Url
     */
    public static String getRedeemCodeUrl() {
        String url = "";

        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            // Reads the bean's separate redeem-code field, not dataUrl, and appends no path.
            url = GCGlobalConfig.getInstance().getGCSdkConfigBean().getRedeemCodeUrl();
        }

        // As in getValidDataUrl, any value isNotEmpty rejects becomes null.
        if (!JsonUtil.isNotEmpty(url)) {
            url  = null;
        }

        return url;
    }
}
