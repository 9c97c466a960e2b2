/*
 * Holds a snapshot of device, network, SIM and telephony facts as plain fields with getters and
 * setters, and contains no logic of its own. Each field is named after the lookup it records, so
 * the accessors come out doubled, as in getGetModel and setGetModel. The network flags are
 * nullable Boolean wrappers, so null means a value was never set, while isPhone is a primitive
 * boolean that reads false until set. Most values are kept as strings, even phone type, SIM state
 * and call status.
 */
package com.bradaza.gcframework.bean.params;

public class GCParamDeviceBean {

    // 获取手机网络连接状态
    private Boolean isConnected;
    // 获取手机移动数据连接状态
    private Boolean getMobileDataEnabled;

    /**
     * 获取所在城市信息
     */
    private String getCityName;
    // 手机移动数据连接状态
    private Boolean isMobileData;
    /**
     * Boxed like the other network flags, so it stays null until setIs4G is called.
     */
    private Boolean is4G;
    // 判断Wifi开启状态
    private Boolean getWifiEnabled;
    // 判断Wifi连接状态
    private Boolean isWifiConnected;
    // 获取手机Wifi连接状态
    private Boolean isWifiAvailable;
    // 获取网络运营商名称
    private String getNetworkOperatorName;
    // 获取有效网络
    private String getNetworkType;
    // 获取网络ip地址
    private String getIPAddress;
    // 获取网络域名地址
    private String getDomainAddress;
    // 获取 wifi下 ip地址
    private String getIpAddressByWifi;
    // 获取wifi下网关
    private String getGatewayByWifi;
    // 获取wifi下子网掩码
    private String getNetMaskByWifi;
    // 获取wifi下服务器地址
    private String getServerAddressByWifi;
    // 获取 SDK 版本名称（如 1.0）
    private String getSDKVersionName;
    // 获取 SDK 版本号码（如 1）
    private String getSDKVersionCode;
    // 设备Android_id
    private String getAndroidID;
    // 获取设备厂商名称（如 google MI）
    private String getManufacturer;
    // 获取设备型号（如 红米Note3）
    private String getModel;
    // 获取手机支持的CPU指令集
    private String getABIs;
    // GC内部设备Id
    private String gcDeviceId;
    /**
     * 获取手机类型：是否是手机
     */
    private boolean isPhone;
    /**
     * 获取设备id
     */
    private String getDeviceId;
    /**
     * 获取国际移动设备身份码IMEI
     */
    private String getIMEI;
    /**
     * 获取MEID
     */
    private String getMEID;
    // 获取手机外网IP地址
    private String getPublicIPAddress;

    /**
     * 获取设备电话类型
     */
    private String getPhoneType;
    /**
     * 获取sim卡状态
     */
    private String isSimCardReady;
    /**
     * 获取运营商名称
     */
    private String getSimOperatorName;
    /**
     * 获取运营商Mcc、Mnc拼接
     */
    private String getSimOperatorByMnc;

    /**
     * 获取通话状态
     */
    private String getPhoneStatus;

    /**
     * Returns the stored wrapper as is, and this holds for every Boolean getter here. Assigning a
     * never-set value to a primitive boolean throws NullPointerException on unboxing, so callers
     * should check for null first.
     */
    public Boolean getIsConnected() {
        return isConnected;
    }

    /**
     * Accepts null, which puts the flag back into its unset state. The other Boolean setters
     * behave the same way.
     */
    public void setIsConnected(Boolean isConnected) {
        this.isConnected = isConnected;
    }

    public Boolean getGetMobileDataEnabled() {
        return getMobileDataEnabled;
    }

    public void setGetMobileDataEnabled(Boolean getMobileDataEnabled) {
        this.getMobileDataEnabled = getMobileDataEnabled;
    }

    /**
     * Stores the name exactly as passed, including null or an empty string, since nothing here
     * validates input.
     */
    public void setGetCityName(String getCityName) {
        this.getCityName = getCityName;
    }

    public Boolean getIsMobileData() {
        return isMobileData;
    }

    public void setIsMobileData(Boolean isMobileData) {
        this.isMobileData = isMobileData;
    }

    public Boolean getIs4G() {
        return is4G;
    }

    public void setIs4G(Boolean is4G) {
        this.is4G = is4G;
    }

    public Boolean getGetWifiEnabled() {
        return getWifiEnabled;
    }

    public void setGetWifiEnabled(Boolean getWifiEnabled) {
        this.getWifiEnabled = getWifiEnabled;
    }

    public Boolean getIsWifiConnected() {
        return isWifiConnected;
    }

    public void setIsWifiConnected(Boolean isWifiConnected) {
        this.isWifiConnected = isWifiConnected;
    }

    public Boolean getIsWifiAvailable() {
        return isWifiAvailable;
    }

    public void setIsWifiAvailable(Boolean isWifiAvailable) {
        this.isWifiAvailable = isWifiAvailable;
    }

    public String getGetNetworkOperatorName() {
        return getNetworkOperatorName;
    }

    /**
     * Like every String setter in this class, it assigns the argument directly with no trimming,
     * checking or copying.
     */
    public void setGetNetworkOperatorName(String getNetworkOperatorName) {
        this.getNetworkOperatorName = getNetworkOperatorName;
    }

    public String getGetNetworkType() {
        return getNetworkType;
    }

    public void setGetNetworkType(String getNetworkType) {
        this.getNetworkType = getNetworkType;
    }

    public String getGetIPAddress() {
        return getIPAddress;
    }

    public void setGetIPAddress(String getIPAddress) {
        this.getIPAddress = getIPAddress;
    }

    public String getGetDomainAddress() {
        return getDomainAddress;
    }

    public void setGetDomainAddress(String getDomainAddress) {
        this.getDomainAddress = getDomainAddress;
    }

    public String getGetIpAddressByWifi() {
        return getIpAddressByWifi;
    }

    public void setGetIpAddressByWifi(String getIpAddressByWifi) {
        this.getIpAddressByWifi = getIpAddressByWifi;
    }

    public String getGetGatewayByWifi() {
        return getGatewayByWifi;
    }

    public void setGetGatewayByWifi(String getGatewayByWifi) {
        this.getGatewayByWifi = getGatewayByWifi;
    }

    public String getGetNetMaskByWifi() {
        return getNetMaskByWifi;
    }

    public void setGetNetMaskByWifi(String getNetMaskByWifi) {
        this.getNetMaskByWifi = getNetMaskByWifi;
    }

    public String getGetServerAddressByWifi() {
        return getServerAddressByWifi;
    }

    public void setGetServerAddressByWifi(String getServerAddressByWifi) {
        this.getServerAddressByWifi = getServerAddressByWifi;
    }

    public String getGetSDKVersionName() {
        return getSDKVersionName;
    }

    public void setGetSDKVersionName(String getSDKVersionName) {
        this.getSDKVersionName = getSDKVersionName;
    }

    public String getGetSDKVersionCode() {
        return getSDKVersionCode;
    }

    /**
     * The version code is held as a String even though the field's example is a number such as 1,
     * so a caller that needs to compare or add versions must parse it first.
     */
    public void setGetSDKVersionCode(String getSDKVersionCode) {
        this.getSDKVersionCode = getSDKVersionCode;
    }

    public String getGetAndroidID() {
        return getAndroidID;
    }

    public void setGetAndroidID(String getAndroidID) {
        this.getAndroidID = getAndroidID;
    }

    public String getGetManufacturer() {
        return getManufacturer;
    }

    public void setGetManufacturer(String getManufacturer) {
        this.getManufacturer = getManufacturer;
    }

    public String getGetModel() {
        return getModel;
    }

    public void setGetModel(String getModel) {
        this.getModel = getModel;
    }

    public String getGetABIs() {
        return getABIs;
    }

    /**
     * A single String carries the instruction-set list, so any joining of several ABIs has to
     * happen before setGetABIs is called.
     */
    public void setGetABIs(String getABIs) {
        this.getABIs = getABIs;
    }

    /**
     * gcDeviceId is the only field without a get or is prefix, so its accessors follow ordinary
     * bean naming.
     */
    public String getGcDeviceId() {
        return gcDeviceId;
    }

    public void setGcDeviceId(String gcDeviceId) {
        this.gcDeviceId = gcDeviceId;
    }

    /**
     * Returns a primitive boolean, so a value that was never set reads as false and cannot be told
     * apart from a real false. The Boolean fields can make that distinction.
     */
    public boolean getIsPhone() {
        return isPhone;
    }

    /**
     * Takes a primitive, so null cannot be passed here, unlike the Boolean setters.
     */
    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public String getGetDeviceId() {
        return getDeviceId;
    }

    public void setGetDeviceId(String getDeviceId) {
        this.getDeviceId = getDeviceId;
    }

    public String getGetIMEI() {
        return getIMEI;
    }

    public void setGetIMEI(String getIMEI) {
        this.getIMEI = getIMEI;
    }

    public String getGetMEID() {
        return getMEID;
    }

    public void setGetMEID(String getMEID) {
        this.getMEID = getMEID;
    }

    public void setGetPublicIPAddress(String getPublicIPAddress) {
        this.getPublicIPAddress = getPublicIPAddress;
    }

    public String getGetPhoneType() {
        return getPhoneType;
    }

    public void setGetPhoneType(String getPhoneType) {
        this.getPhoneType = getPhoneType;
    }

    /**
     * Despite its is prefix this returns a String, so callers compare its text rather than test it
     * as a flag, and it may be null if it was never set.
     */
    public String getIsSimCardReady() {
        return isSimCardReady;
    }

    public void setIsSimCardReady(String isSimCardReady) {
        this.isSimCardReady = isSimCardReady;
    }

    public String getGetSimOperatorName() {
        return getSimOperatorName;
    }

    public void setGetSimOperatorName(String getSimOperatorName) {
        this.getSimOperatorName = getSimOperatorName;
    }

    public String getGetSimOperatorByMnc() {
        return getSimOperatorByMnc;
    }

    public void setGetSimOperatorByMnc(String getSimOperatorByMnc) {
        this.getSimOperatorByMnc = getSimOperatorByMnc;
    }

    /**
     * Call status is also kept as text, so its meaning depends entirely on the string the caller
     * stored with setGetPhoneStatus.
     */
    public String getGetPhoneStatus() {
        return getPhoneStatus;
    }

    public void setGetPhoneStatus(String getPhoneStatus) {
        this.getPhoneStatus = getPhoneStatus;
    }

}
