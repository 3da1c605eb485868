/*
 * Carries the device, network, order and identity details sent with a login, along with a guest
 * flag. Three fields start with non-null or non-default values: deviceType is "tv", product copies
 * BaseConfig.appName, and guestFlag is false. Every other String stays null until it is set. Every
 * field is public and has a plain getter and setter.
 */
package com.torrono.kalaok2.net.request;

import app.config.BaseConfig;

public class UserLoginRequest extends BaseRequest {
    public String areaCode;
    public String ip;
    public String apkVersion;
    public String osVersion;
    public String macAddress;
    public String deviceCode;
    /**
     * Every instance starts with "tv". setDeviceType replaces it with whatever is passed,
     * including null, and nothing restores the default afterwards.
     */
    public String deviceType = "tv";
    public String type;
    public String entry;
    public String orderCode;
    public String orderType;
    public String userAgent;
    public String platform;
    /**
     * Both userId and uid exist as separate fields. This class neither copies one into the other
     * nor requires either of them.
     */
    public String userId;
    public String loginType;
    public String role;
    public String uid;
    /**
     * The value of BaseConfig.appName is read when each instance is built. setProduct or a direct
     * write to the field overrides it for that instance only.
     */
    public String product = BaseConfig.appName;

    /**
     * The getters and setters from here on only read or write the matching field.
     */
    public String getApkVersion() {
        return apkVersion;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEntry() {
        return entry;
    }

    public String getIp() {
        return ip;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProduct() {
        return product;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUserId() {
        return userId;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * This stores the argument without a check, so passing null removes the "tv" default.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Although it is declared after the methods, this initializer still runs for each new instance
     * before the constructor body, so the flag always starts as false.
     */
    public boolean guestFlag = false;

    public boolean isGuestFlag() {
        return guestFlag;
    }

    public void setGuestFlag(boolean guestFlag) {
        this.guestFlag = guestFlag;
    }
}
