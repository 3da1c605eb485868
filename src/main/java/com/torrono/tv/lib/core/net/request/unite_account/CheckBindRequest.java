package com.torrono.tv.lib.core.net.request.unite_account;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class CheckBindRequest extends BaseRequest {
    private String apkVersion;
    private String epgVersion;
    private String product;
    private String deviceCode;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
