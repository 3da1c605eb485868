/*
 * Holds one failed-order tracking record: the user role, the order's type, code and id, the
 * source, element and content it concerned, the failure reason, and request context such as entry,
 * area, platform, ip and app version. Every field is a public String, so callers can fill it
 * directly or through the matching setter. The getters and setters only read or write the field,
 * with no checks. It extends BaseInfoBean, whose fields are not part of the toString text.
 */
package com.torrono.track.log.bean;

/**
 * <p>
 * 描述：订购失败埋点数据对象
 * </p>
 */
public class LogOrderFailBean extends BaseInfoBean {
    // 用户
    public String role;
    // 订单订阅类型
    public String orderType;
    // 订单订阅code
    public String orderCode;
    // 订单订阅id
    public String orderId;
    // 来源订阅code
    public String sourceCode;
    // 来源订阅类型
    public String sourceType;
    // 元素订阅code
    public String elementCode;
    // 元素订阅类型
    public String elementType;
    // 资源订阅code
    public String contentCode;
    // 资源类型
    public String contentType;
    // 失败原因
    public String failReason;
    // 进入来源
    public String entry;
    // 地区编码
    public String areaCode;
    // 端来源
    public String platform;
    // 请求ip地址
    public String ip;
    // 应用版本信息
    public String apkVersion;
    // 其他json数据，用于扩展字段
    public String jsonData;

    /**
     * Getters return the stored field unchanged, so a field that was never set reads as null. They
     * are ordered alphabetically rather than in field order.
     */
    public String getApkVersion() {
        return apkVersion;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getElementCode() {
        return elementCode;
    }

    public String getElementType() {
        return elementType;
    }

    public String getEntry() {
        return entry;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getIp() {
        return ip;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderId() {
        return orderId;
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

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    /**
     * Setters overwrite the field with the given value as is: null, empty or repeated values are
     * accepted, and nothing is trimmed or validated.
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * failReason is free text stored verbatim, with no code list enforced here.
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * jsonData is kept as a raw string; nothing in this class parses it or checks that it is valid
     * JSON.
     */
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Builds a one-line debug string of all seventeen fields declared in this class, in
     * declaration order, with each value wrapped in single quotes.
     */
    @Override
    public String toString() {
        // The text starts with the label LogOrderFailRequest rather than the class name. A null
        // field prints as 'null' in quotes, so an unset field and the literal string null look the
        // same.
        return "LogOrderFailRequest{" +
                "role='" + role + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderId='" + orderId + '\'' +
                ", sourceCode='" + sourceCode + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", elementCode='" + elementCode + '\'' +
                ", elementType='" + elementType + '\'' +
                ", contentCode='" + contentCode + '\'' +
                ", contentType='" + contentType + '\'' +
                ", failReason='" + failReason + '\'' +
                ", entry='" + entry + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", platform='" + platform + '\'' +
                ", ip='" + ip + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", jsonData='" + jsonData + '\'' +
                '}';
    }
}
