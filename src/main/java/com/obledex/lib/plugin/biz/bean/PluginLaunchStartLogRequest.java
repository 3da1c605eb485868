/*
 * Holds nine String values for one record, with launchPluginTime in the slot that the install
 * record uses for its time. Each field has a getter and setter, and there is no other logic.
 */
package com.obledex.lib.plugin.biz.bean;

public class PluginLaunchStartLogRequest {

    private String appCode;
    /**
     * Version codes are Strings, so any numeric meaning is up to callers.
     */
    private String baseVersionCode;
    private String channelCode;
    private String entry;
    private String id;
    /**
     * Kept as an opaque String. No format is checked here.
     */
    private String launchPluginTime;
    private String mac;
    private String pluginVersionCode;
    /**
     * No toString override, so logs show only the Object default.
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

    public String getEntry() {
        return entry;
    }

    public String getId() {
        return id;
    }

    public String getLaunchPluginTime() {
        return launchPluginTime;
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

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLaunchPluginTime(String launchPluginTime) {
        this.launchPluginTime = launchPluginTime;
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
