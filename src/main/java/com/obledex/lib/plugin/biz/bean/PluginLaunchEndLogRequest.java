/*
 * Holds ten String values for one record, with a getter and setter each. Next to the ids and codes
 * it carries startPluginFirstActivityTime and a free-form jsonData string.
 */
package com.obledex.lib.plugin.biz.bean;

public class PluginLaunchEndLogRequest {

    private String appCode;
    private String baseVersionCode;
    private String channelCode;
    private String entry;
    private String id;
    private String mac;
    private String pluginVersionCode;
    private String productCode;
    /**
     * The time is a String with no format check here.
     */
    private String startPluginFirstActivityTime;
    /**
     * jsonData is stored as given. This class neither parses nor validates it as JSON.
     */
    private String jsonData;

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

    public String getJsonData() {
        return jsonData;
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

    public String getStartPluginFirstActivityTime() {
        return startPluginFirstActivityTime;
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

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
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

    public void setStartPluginFirstActivityTime(String startPluginFirstActivityTime) {
        this.startPluginFirstActivityTime = startPluginFirstActivityTime;
    }
}
