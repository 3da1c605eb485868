/*
 * Mutable holder for upgrade-request values with a getter and setter per field. toString joins all
 * nine fields as "name:value" pairs separated by ", ", starting with baseVersionCode.
 */
package com.obledex.lib.plugin.biz.bean;

public class ApkUpgradeRequest {

    /**
     * baseVersionCode and apkVersionCode are ints and default to 0. The seven String fields
     * default to null.
     */
    private int baseVersionCode;

    public String getApkVersion() {
        return apkVersion;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public int getBaseVersionCode() {
        return baseVersionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getUpdateType() {
        return updateType;
    }

    private String model;
    private String appCode;
    private String apkVersion;
    private int apkVersionCode;
    private String updateType;
    private String channelCode;
    private String productCode;
    private String mac;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBaseVersionCode(int baseVersionCode) {
        this.baseVersionCode = baseVersionCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as "null". A new instance therefore yields
        // "baseVersionCode:0, model:null, appCode:null, apkVersion:null, apkVersionCode:0, …" up
        // to "mac:null".
        return "baseVersionCode:" + baseVersionCode + ", model:" + model + ", appCode:" + appCode + ", apkVersion:" + apkVersion + ", apkVersionCode:" + apkVersionCode + ", updateType:" + updateType + ", channelCode:" + channelCode + ", productCode:" + productCode + ", mac:" + mac;
    }
}
