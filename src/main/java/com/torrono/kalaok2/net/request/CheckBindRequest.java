/*
 * Request body for checking a device binding. It carries the device serial code, device type, APK
 * version, firmware and EPG version, and product. It does not extend BaseRequest, so it has no
 * appCode field and does not implement Serializable.
 */
package com.torrono.kalaok2.net.request;

public class CheckBindRequest {

    /**
     * 设备Apk版本
     */
    public String apkVersion;
    /**
     * 设备sn
     */
    public String deviceCode;

    /**
     * 设备类型
     */
    public String deviceType;

    /**
     * 设备固件版本和epg版本
     */
    public String epgVersion;

    /**
     * 来源标识
     */
    public String product;

    public String getApkVersion() {
        return apkVersion;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public String getProduct() {
        return product;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    /**
     * deviceCode holds the device serial number exactly as given, with no format check.
     */
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
