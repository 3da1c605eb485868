/*
 * Serializable record of one recommendation log event. It holds the sender (app id and code,
 * version, user, ip, area, platform, role), the place (entry, page type and code, card), content
 * code and type, order code and type, the strategy code, strategy and request id, a visit
 * duration, a note and a JSON string. Every field is a public String except duration. Each field
 * has a plain getter and setter with no checks, so unset fields stay null and duration stays 0.
 * toString prints only three of the fields.
 */
package com.torrono.kalaok2.bean;

import java.io.Serializable;

public class RecommendLogBean implements Serializable {
    /**
     * 日志类型
     */
    public String logType;
    public String appId;
    /**
     * 应用版本
     */
    public String apkVersion;
    public String userId;
    public String ip;
    public String areaCode;
    /**
     * 平台
     */
    public String platform;
    public String entry;
    /**
     * 页面类型
     */
    public String pageType;
    /**
     * 页面code
     */
    public String pageCode;
    public String cardCode;
    /**
     * 访问时长
     */
    public int duration;
    public String orderCode;
    public String orderType;
    /**
     * 内容code
     */
    public String contentCode;
    /**
     * 内容类型
     */
    public String contentType;

    /**
     * 推荐策略的类型code
     */
    public String strategyCode;
    /**
     * 推荐策略
     */
    public String recommendStrategy;
    public String requestId;
    public String role;
    public String note;
    public String appCode;
    /**
     * Kept as an unparsed string; this class never reads its contents.
     */
    public String jsonData;

    /**
     * Plain accessors follow for every field, with no side effects.
     */
    public String getApkVersion() {
        return apkVersion;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getContentType() {
        return contentType;
    }

    public int getDuration() {
        return duration;
    }

    public String getEntry() {
        return entry;
    }

    public String getIp() {
        return ip;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getLogType() {
        return logType;
    }

    public String getNote() {
        return note;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRecommendStrategy() {
        return recommendStrategy;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRole() {
        return role;
    }

    public String getStrategyCode() {
        return strategyCode;
    }

    public String getUserId() {
        return userId;
    }
    /**
     * Setters assign values as given, with no null or format checks.
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRecommendStrategy(String recommendStrategy) {
        this.recommendStrategy = recommendStrategy;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints logType, duration and contentCode only, in the form RecommendLogBean{,
        // logType='play', duration=12, contentCode='c1'}.
        return "RecommendLogBean{" +
                ", logType='" + logType + '\'' +
                ", duration=" + duration +
                ", contentCode='" + contentCode + '\'' +
                '}';
    }
}
