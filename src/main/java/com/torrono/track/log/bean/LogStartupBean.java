/*
 * Carries one startup or shutdown tracking record: the user role, the order type and code, the
 * type and code of the object acted on, the entry point, area code, platform, request ip and app
 * version. All ten fields are public Strings that plain getters and setters read and write without
 * checks, so unset fields stay null. It declares no toString, so printing it uses whatever
 * BaseInfoBean or Object supplies.
 */
package com.torrono.track.log.bean;

/**
 * <p>
 * 描述：开关机埋点数据对象
 * </p>
 */
public class LogStartupBean extends BaseInfoBean {
    // 用户
    public String role;
    // 订单订阅type
    public String orderType;
    // 订单订阅code
    public String orderCode;
    // 操作订阅type
    public String objectType;
    // 操作订阅code
    public String objectCode;
    // 进入来源
    public String entry;
    // 地区编码
    public String areaCode;
    // 端来源
    public String platform;
    // 请求ip地址
    public String ip;
    // 应用版本号
    public String apkVersion;

    /**
     * Each getter returns its field unchanged, null when never set.
     */
    public String getApkVersion() {
        return apkVersion;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getEntry() {
        return entry;
    }

    public String getIp() {
        return ip;
    }

    public String getObjectCode() {
        return objectCode;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRole() {
        return role;
    }

    /**
     * Each setter stores the value as given, null included, and replaces any earlier value.
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public void setRole(String role) {
        this.role = role;
    }
}
