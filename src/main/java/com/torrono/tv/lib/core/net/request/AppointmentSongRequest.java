package com.torrono.tv.lib.core.net.request;

public class AppointmentSongRequest extends BaseRequest {
    private String apkVersion;
    private String appVersion;
    private String carrier;
    private String city;
    private String code;
    private String ip;
    private String name;
    private String orderType;
    private String pinyin;
    private String platform;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
