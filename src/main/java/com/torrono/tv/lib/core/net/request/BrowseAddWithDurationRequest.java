package com.torrono.tv.lib.core.net.request;

public class BrowseAddWithDurationRequest extends BaseRequest {
    private long addTime;
    private String apkVersion;
    private boolean cachable;
    private String carrier;
    private String channelCode;
    private String city;
    private long duration;
    private String entry;
    private String ip;
    private String objectCode;
    private String objectType;
    private String orderCode;
    private String orderType;
    private String platform;
    private String productCode;
    private String productVersion;
    private String province;
    private String role;
    private Object siteId;
    private String source;
    private String sourceType;

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSiteId(Object siteId) {
        this.siteId = siteId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
