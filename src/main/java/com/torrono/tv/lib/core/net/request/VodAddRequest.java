package com.torrono.tv.lib.core.net.request;

public class VodAddRequest extends BaseRequest {
    private String apkVersion;
    private String appVersion;
    private boolean cachable;
    private String carrier;
    private String city;
    private String code;
    private String entry;
    private Object integralStrategy;
    private String ip;
    private String metadataType;
    private String orderType;
    private String platform;
    private String role;
    private int searchLogId;
    private String source;
    private String sourceType;
    private String version;
    private String vodMode;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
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

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIntegralStrategy(Object integralStrategy) {
        this.integralStrategy = integralStrategy;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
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

    public void setSearchLogId(int searchLogId) {
        this.searchLogId = searchLogId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVodMode(String vodMode) {
        this.vodMode = vodMode;
    }
}
