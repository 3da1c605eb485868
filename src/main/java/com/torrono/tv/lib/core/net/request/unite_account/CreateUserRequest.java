/*
 * Request bean with four string fields, apkVersion, deviceType, epgVersion and product. It shares
 * its first three fields with GetUserInfoRequest and has only plain accessors with no checks. Any
 * field left unset stays null.
 */
package com.torrono.tv.lib.core.net.request.unite_account;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class CreateUserRequest extends BaseRequest {
    private String apkVersion;
    private String deviceType;
    private String epgVersion;
    /**
     * This is the one field where this request differs from GetUserInfoRequest, which has uid in
     * its place.
     */
    private String product;

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

}
