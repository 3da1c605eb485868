/*
 * Request body built from device details: APK version, device type, EPG version and product. All
 * are plain strings left null until set. It carries no user id field, and appCode comes from
 * BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CreateUserRequest extends BaseRequest {
    /**
     * Apk版本号
     */
    public String apkVersion;

    /**
     * 设备类型
     */
    public String deviceType;

    /**
     * epg版本
     */
    public String epgVersion;

    /**
     * 来源标识
     */
    public String product;


    public String getApkVersion() {
        return apkVersion;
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
