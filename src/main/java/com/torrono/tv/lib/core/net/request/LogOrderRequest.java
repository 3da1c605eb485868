package com.torrono.tv.lib.core.net.request;

public class LogOrderRequest extends BaseRequest {
    private String apkVersion;
    private String appVersion;
    private String carrier;
    private String city;
    private String description;
    private String feeType;
    private String ip;
    private String orderType;
    private String platform;
    private String role;
    private String songCode;
    private String source;
    private String sourceRecommend;
    private String sourceType;
    private String version;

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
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

    public void setRole(String role) {
        this.role = role;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceRecommend(String sourceRecommend) {
        this.sourceRecommend = sourceRecommend;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
