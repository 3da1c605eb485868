package com.torrono.tv.lib.core.net.request.account;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class UserLoginRequest extends BaseRequest {
    private String apkVersion;
    private String version;
    private String accountType;
    private String city;
    private String deviceUserid;
    private String ip;
    private String orderType;
    private String platform;
    private String source;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceUserid(String deviceUserid) {
        this.deviceUserid = deviceUserid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
