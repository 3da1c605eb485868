/*
 * Holds the settings that the logging and upload code reads: feature switches, identity values
 * sent with each report, and the base for network requests. Each setter returns the same instance,
 * so calls can be chained. LogReporter.init keeps the instance it is given as shared state, so
 * later setter calls on it change what the following reports send. Only setSdkEnabled reaches
 * outside the object.
 */
package app.diagnostic;

import app.core.log.Logger;

public class AppConfig {
    public boolean uploadEnabled = true;
    public boolean sdkEnabled = true;
    public boolean logEnabled = true;
    public boolean offline = false;
    public String appCode = "";
    public String productName = "";
    /**
     * entry and role start from fixed values rather than empty strings; role has no setter, so it
     * changes only by assigning the public field.
     */
    public String entry = "portal";
    public String role = "guest";
    public String platform = "";
    public String orderStatus = "";
    /**
     * channelCode has no setter either; LogReporter passes it to HttpManager.init and puts it in
     * front of each upload path, so it must hold the network base when init runs.
     */
    public String channelCode = "", userId = "";
    public String extraInfo = "";

    public AppConfig setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public AppConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public AppConfig setEntry(String entry) {
        this.entry = entry;
        return this;
    }

    public AppConfig setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public AppConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AppConfig setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getAppCode() {
        return appCode;
    }
    public String getExtraInfo() {
        return extraInfo;
    }

    public AppConfig setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public boolean getOffline() {
        return offline;
    }

    public AppConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public boolean getLogEnabled() {
        return logEnabled;
    }

    /**
     * Also flips the global Logger.enabled switch; when false, LogReporter's log methods send
     * messages to the capture file instead of Logger.
     */
    public AppConfig setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
        Logger.enabled = enabled;
        return this;
    }

    public boolean getSdkEnabled() {
        return sdkEnabled;
    }

    public AppConfig setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
        return this;
    }

    public boolean getUploadEnabled() {
        return uploadEnabled;
    }

    public AppConfig setOffline(boolean offline) {
        this.offline = offline;
        return this;
    }

    public String getEntry() {
        return entry;
    }

    public String getProductName() {
        return productName;
    }

    public String getRole() {
        return role;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Builds a multi-line summary for display; channelCode, role, extraInfo and the boolean
     * switches are left out.
     */
    public String toDisplayString() {
        return "【应用信息】\n" +
                "产品名：" + productName + "\n" +
                "应用编码：" + appCode + "\n" +
                "应用入口：" + entry + "\n" +
                "平台：" + platform + "\n" +
                "订购状态：" + orderStatus + "\n" +
                "用户id：" + userId;
    }
}
