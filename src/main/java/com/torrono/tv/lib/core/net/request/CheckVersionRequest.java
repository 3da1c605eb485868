/*
 * Request body describing the running app and device for a version check: channel and product
 * codes, the apk version code, a type and the device MAC. Every field except type starts null or 0
 * until its setter runs.
 */
package com.torrono.tv.lib.core.net.request;

public class CheckVersionRequest extends BaseRequest {

	private String channelCode;
    private String productCode;
    //当前apk版本
	private int versionCode;
    /**
     * Stays 0 unless setType is called.
     */
    private int type = 0;
    //设备MAC地址
    private String mac;

    public String getChannelCode() {
        return channelCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Lists every field, MAC included, so logging this object writes out the device address.
     */
    @Override
    public String toString() {
        return "CheckVersionRequest{" +
                "channelCode='" + channelCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", versionCode=" + versionCode +
                ", type=" + type +
                ", mac='" + mac + '\'' +
                '}';
    }
}
