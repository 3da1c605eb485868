/*
 * Holds one device's login result and the server addresses tied to it, as plain public string
 * fields with matching getters and setters. No field is checked or defaulted, so each stays null
 * until set. toString lists every field in declaration order for logging or debugging.
 */
package com.torrono.tv.lib.newtv.ottlogin;

public class NewTvDeviceBean {
    /**
     * The raw login status value, with loginStatusToMsg holding its message text.
     */
    public String loginStatus;
    public String loginStatusToMsg;
    public String deviceId;
    public String templateId;
    public String appKey;
    /**
     * The seven address fields below are separate settings, each with its own getter and setter.
     */
    public String adServerAddress;
    public String logServerAddress;
    public String cdnServerAddress;
    public String deviceUpdateServerAddress;
    public String appUpdateServerAddress;
    public String romUpdateServerAddress;
    public String playCheckServerAddress;
    /**
     * The MAC address the login was made with.
     */
    public String loginMacAddress;
    public String versionType;

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getLoginStatusToMsg() {
        return loginStatusToMsg;
    }

    public void setLoginStatusToMsg(String loginStatusToMsg) {
        this.loginStatusToMsg = loginStatusToMsg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAdServerAddress() {
        return adServerAddress;
    }

    public void setAdServerAddress(String adServerAddress) {
        this.adServerAddress = adServerAddress;
    }

    public String getLogServerAddress() {
        return logServerAddress;
    }

    public void setLogServerAddress(String logServerAddress) {
        this.logServerAddress = logServerAddress;
    }

    public String getCdnServerAddress() {
        return cdnServerAddress;
    }

    public void setCdnServerAddress(String cdnServerAddress) {
        this.cdnServerAddress = cdnServerAddress;
    }

    public String getDeviceUpdateServerAddress() {
        return deviceUpdateServerAddress;
    }

    public void setDeviceUpdateServerAddress(String deviceUpdateServerAddress) {
        this.deviceUpdateServerAddress = deviceUpdateServerAddress;
    }

    public String getAppUpdateServerAddress() {
        return appUpdateServerAddress;
    }

    public void setAppUpdateServerAddress(String appUpdateServerAddress) {
        this.appUpdateServerAddress = appUpdateServerAddress;
    }

    public String getRomUpdateServerAddress() {
        return romUpdateServerAddress;
    }

    public void setRomUpdateServerAddress(String romUpdateServerAddress) {
        this.romUpdateServerAddress = romUpdateServerAddress;
    }

    public String getPlayCheckServerAddress() {
        return playCheckServerAddress;
    }

    public void setPlayCheckServerAddress(String playCheckServerAddress) {
        this.playCheckServerAddress = playCheckServerAddress;
    }

    public String getLoginMacAddress() {
        return loginMacAddress;
    }

    public void setLoginMacAddress(String loginMacAddress) {
        this.loginMacAddress = loginMacAddress;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }


    /**
     * Every field is wrapped in single quotes, and an unset field prints as the text null. For
     * example, with only loginStatus set to "1", the output starts
     * NewTvDeviceBean{loginStatus='1', loginStatusToMsg='null', and every later field likewise
     * reads 'null'.
     */
    @Override
    public String toString() {
        return "NewTvDeviceBean{" +
                "loginStatus='" + loginStatus + '\'' +
                ", loginStatusToMsg='" + loginStatusToMsg + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", templateId='" + templateId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", adServerAddress='" + adServerAddress + '\'' +
                ", logServerAddress='" + logServerAddress + '\'' +
                ", cdnServerAddress='" + cdnServerAddress + '\'' +
                ", deviceUpdateServerAddress='" + deviceUpdateServerAddress + '\'' +
                ", appUpdateServerAddress='" + appUpdateServerAddress + '\'' +
                ", romUpdateServerAddress='" + romUpdateServerAddress + '\'' +
                ", playCheckServerAddress='" + playCheckServerAddress + '\'' +
                ", loginMacAddress='" + loginMacAddress + '\'' +
                ", versionType='" + versionType + '\'' +
                '}';
    }
}
