/*
 * Holds eight String values for one record, with a getter and setter each and no other logic.
 */
package com.obledex.lib.plugin.biz.bean;

public class PluginDownloadStartLogRequest {

    private String appCode;
    /**
     * The version codes are Strings here, unlike ApkUpgradeRequest, where baseVersionCode is an
     * int.
     */
    private String baseVersionCode;
    private String channelCode;
    /**
     * Stored as given. This class applies no time format or parsing.
     */
    private String downloadPluginTime;
    private String entry;
    private String mac;
    private String pluginVersionCode;
    /**
     * There is no toString override, so logging an instance prints only the Object default of
     * class name and hash.
     */
    private String productCode;

    public String getAppCode() {
        return appCode;
    }

    public String getBaseVersionCode() {
        return baseVersionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getDownloadPluginTime() {
        return downloadPluginTime;
    }

    public String getEntry() {
        return entry;
    }

    public String getMac() {
        return mac;
    }

    public String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBaseVersionCode(String baseVersionCode) {
        this.baseVersionCode = baseVersionCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDownloadPluginTime(String downloadPluginTime) {
        this.downloadPluginTime = downloadPluginTime;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPluginVersionCode(String pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
