/*
 * Holds SDK configuration as string flags and URLs, each with a default that is kept until a
 * setter overwrites it. Most getters remove every double-quote character before returning, so a
 * value of 1 wrapped in literal quote marks reads back as plain 1. The data URL getter instead
 * falls back to GCGlobalConfig's data host when the stored value is empty. The ad parameters and
 * the heartbeat value are returned untouched.
 */
package com.bradaza.gcframework.bean;

import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.JsonUtil;

public class GCSdkConfigBean {

    /**
     * The default is the text of a one-element list. Because getPayType strips quotes, a stored
     * list of quoted entries such as ["1","2"] reads back as [1,2].
     */
    private String payType = "[1]"; //支付接口类型


    private String isOfficial = "0"; //默认为渠道用户
    private String enableLog = "1";
    private String enableApp = "1";

    /**
     * The flags are text rather than booleans. Their defaults mix "1" and "0", and
     * enableCertification uses the word close instead of a digit, so any comparison must use the
     * exact strings stored here.
     */
    private String enableData = "1"; //功能和控制开关
    private String enableServer = "1";
    private String enableActivity = "0";
    private String enableLogin = "1";
    private String loginDisableMsg = "";
    private String enablePay = "0";
    private String enableCertification = "close";

    private String certificationUrl = "";

    private String dataUrl = ""; //地址
    private String logUrl = "";
    private String activeUrl = "";
    private String sdkVersion = "";
    private String serverUrl = "";
    private String backupServerUrl = "";
    private String activeApiUrl = "";
    private String webUrl = "";
    private String ossConfig = "";
    private String questionUrl = "";

    private String redeemCodeUrl = ""; //激活码兑换地址

    /**
     * Unlike the other flags, this one defaults to "-1", a third value besides "0" and "1".
     */
    private String enableLocalLog = "-1";

    private String enableUploadAvatar = "0";

    private String enableAntiaddiction = "0"; //防沉迷系统



    private String enableShowAD = "0"; //广告
    /**
     * Defaults to empty. Unlike the string fields above it, its getter returns the value without
     * stripping quotes.
     */
    private String adParams = "";
    /**
     * SDK 心跳时间
     */
    private int heartbeat_cycle_time = 60;


    /**
     * Each quote-stripping getter calls replace on the stored field. Passing null to the matching
     * setter therefore makes the next get throw NullPointerException.
     */
    public String getPayType() {
        return payType.replace("\"","");
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIsOfficial() {
        return isOfficial.replace("\"","");
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getEnableLog() {
        return enableLog.replace("\"","");
    }

    public void setEnableLog(String enableLog) {
        this.enableLog = enableLog;
    }

    public String getEnableApp() {
        return enableApp.replace("\"","");
    }

    public void setEnableApp(String enableApp) {
        this.enableApp = enableApp;
    }

    public String getEnableData() {
        return enableData.replace("\"","");
    }

    public void setEnableData(String enableData) {
        this.enableData = enableData;
    }

    public String getEnableServer() {
        return enableServer.replace("\"","");
    }

    public void setEnableServer(String enableServer) {
        this.enableServer = enableServer;
    }

    public String getEnableActivity() {
        return enableActivity.replace("\"","");
    }

    public void setEnableActivity(String enableActivity) {
        this.enableActivity = enableActivity;
    }

    public String getEnableLogin() {
        return enableLogin.replace("\"","");
    }

    public void setEnableLogin(String enableLogin) {
        this.enableLogin = enableLogin;
    }

    public String getLoginDisableMsg() {
        return loginDisableMsg.replace("\"","");
    }

    public void setLoginDisableMsg(String loginDisableMsg) {
        this.loginDisableMsg = loginDisableMsg;
    }

    public String getEnablePay() {
        return enablePay.replace("\"","");
    }

    public void setEnablePay(String enablePay) {
        this.enablePay = enablePay;
    }

    public String getEnableCertification() {
        return enableCertification.replace("\"","");
    }

    public void setEnableCertification(String enableCertification) {
        this.enableCertification = enableCertification;
    }

    public String getCertificationUrl() {
        return certificationUrl.replace("\"","");
    }

    public void setCertificationUrl(String certificationUrl) {
        this.certificationUrl = certificationUrl;
    }

    /**
     * The empty check runs before any stripping. An empty value returns GCGlobalConfig's data host
     * exactly as that host provides it. Only a non-empty value is stripped, so x wrapped in quote
     * marks becomes x.
     */
    public String getDataUrl() {
        return JsonUtil.isEmpty(dataUrl)? GCGlobalConfig.getInstance().getDataHost():dataUrl.replace("\"","");
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getLogUrl() {
        return logUrl.replace("\"","");
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getActiveUrl() {
        return activeUrl.replace("\"","");
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getSdkVersion() {
        return sdkVersion.replace("\"","");
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getServerUrl() {
        return serverUrl.replace("\"","");
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getBackupServerUrl() {
        return backupServerUrl.replace("\"","");
    }

    public void setBackupServerUrl(String backupServerUrl) {
        this.backupServerUrl = backupServerUrl;
    }

    public String getActiveApiUrl() {
        return activeApiUrl.replace("\"","");
    }

    public void setActiveApiUrl(String activeApiUrl) {
        this.activeApiUrl = activeApiUrl;
    }

    public String getWebUrl() {
        return webUrl.replace("\"","");
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getOssConfig() {
        return ossConfig.replace("\"","");
    }

    public void setOssConfig(String ossConfig) {
        this.ossConfig = ossConfig;
    }

    public String getQuestionUrl() {
        return questionUrl.replace("\"","");
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getRedeemCodeUrl() {
        return redeemCodeUrl.replace("\"","");
    }

    public void setRedeemCodeUrl(String redeemCodeUrl) {
        this.redeemCodeUrl = redeemCodeUrl;
    }

    public String getEnableLocalLog() {
        return enableLocalLog.replace("\"","");
    }

    public void setEnableLocalLog(String enableLocalLog) {
        this.enableLocalLog = enableLocalLog;
    }

    public String getEnableUploadAvatar() {
        return enableUploadAvatar.replace("\"","");
    }

    public void setEnableUploadAvatar(String enableUploadAvatar) {
        this.enableUploadAvatar = enableUploadAvatar;
    }

    public String getEnableAntiaddiction() {
        return enableAntiaddiction.replace("\"","");
    }

    public void setEnableAntiaddiction(String enableAntiaddiction) {
        this.enableAntiaddiction = enableAntiaddiction;
    }

    public String getEnableShowAD() {
        return enableShowAD.replace("\"","");
    }

    public void setEnableShowAD(String enableShowAD) {
        this.enableShowAD = enableShowAD;
    }

    /**
     * Returned exactly as stored, with any quote characters kept.
     */
    public String getAdParams() {
        return adParams;
    }

    public void setAdParams(String adParams) {
        this.adParams = adParams;
    }

    /**
     * A plain int that defaults to 60. No unit conversion or range check happens here, so a value
     * of 0 or below set through the setter is returned as given.
     */
    public int getHeartbeat_cycle_time() {
        return heartbeat_cycle_time;
    }

    public void setHeartbeat_cycle_time(int heartbeat_cycle_time) {
        this.heartbeat_cycle_time = heartbeat_cycle_time;
    }
}
