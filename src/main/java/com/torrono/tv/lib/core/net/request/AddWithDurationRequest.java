package com.torrono.tv.lib.core.net.request;

public class AddWithDurationRequest extends BaseRequest {
    private String apkVersion;
    private String appVersion;
    private boolean cachable;
    private String carrier;
    private String city;
    private int duration;
    private Object integralStrategy;
    private String ip;
    private String orderType;
    private String platform;
    private String role;
    private String source;
    private String target;
    private String targetType;
    private String version;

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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIntegralStrategy(Object integralStrategy) {
        this.integralStrategy = integralStrategy;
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

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
