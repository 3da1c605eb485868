/*
 * Holds one video-on-demand tracking record: the user and order, the source, media and content
 * identifiers, the play type, two flags, request context such as entry, area, platform, ip and app
 * version, plus a points strategy code, a note, extra play-history text and free-form JSON. Fields
 * are public, so they can be set directly or through the setters, which store values without
 * checks. String fields start as null, and the two boolean fields, cachable and addHistoryVod,
 * start as false until set. toString lists the declared fields for logging.
 */
package com.torrono.track.log.bean;

/**
 * <p>
 * 描述：点播埋点基础数据对象
 * </p>
 */
public class LogVodBean extends BaseInfoBean {
    // 用户role
    public String role;
    // 订单订阅类型
    public String orderType;
    // 订单订阅code
    public String orderCode;
    // 来源订阅code
    public String sourceCode;
    // 来源订阅type
    public String sourceType;
    // 媒资型资源类型
    public String metadataType;
    // 资源订阅code
    public String contentCode;
    // 资源类型
    public String contentType;
    // 播放类型
    public String vodType;
    // 是否缓冲
    public boolean cachable;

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
    // 记录播放历史
    public boolean addHistoryVod;
    // 积分策略code
    public String integralStrategyCode;

    // 备注
    public String note;
    // 播放历史附加信息
    public String historyVodExtra;
    // 其他json数据，用于扩展字段
    public String jsonData;

    /**
     * String getters return the field as stored, null when it was never set.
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

    public String getEntry() {
        return entry;
    }

    public String getHistoryVodExtra() {
        return historyVodExtra;
    }

    public String getIntegralStrategyCode() {
        return integralStrategyCode;
    }

    public String getIp() {
        return ip;
    }

    public String getJsonData() {
        return jsonData;
    }

    public String getMetadataType() {
        return metadataType;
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

    public String getVodType() {
        return vodType;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans-style tools see the properties as
     * addHistoryVod and cachable.
     */
    public boolean isAddHistoryVod() {
        return addHistoryVod;
    }

    public boolean isCachable() {
        return cachable;
    }

    /**
     * Boolean setters take a primitive, so a flag is always true or false and never unset; a
     * record that never calls them reports false.
     */
    public void setAddHistoryVod(boolean addHistoryVod) {
        this.addHistoryVod = addHistoryVod;
    }

    /**
     * String setters replace the field with the given value, accepting null and empty strings.
     */
    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * historyVodExtra is stored verbatim; no format is enforced in this class.
     */
    public void setHistoryVodExtra(String historyVodExtra) {
        this.historyVodExtra = historyVodExtra;
    }

    public void setIntegralStrategyCode(String integralStrategyCode) {
        this.integralStrategyCode = integralStrategyCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * jsonData is kept as raw text and is never parsed or validated in this class.
     */
    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setMetadataType(String metadataType) {
        this.metadataType = metadataType;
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

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    /**
     * Builds a one-line debug string of all twenty declared fields in declaration order; string
     * values are quoted and the two booleans print bare, for example cachable=false.
     */
    @Override
    public String toString() {
        // Inherited BaseInfoBean fields are not included, and a null string prints as 'null'
        // inside quotes.
        return "LogVodBean{" +
                "role='" + role + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", sourceCode='" + sourceCode + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", metadataType='" + metadataType + '\'' +
                ", contentCode='" + contentCode + '\'' +
                ", contentType='" + contentType + '\'' +
                ", vodType='" + vodType + '\'' +
                ", cachable=" + cachable +
                ", entry='" + entry + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", platform='" + platform + '\'' +
                ", ip='" + ip + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", addHistoryVod=" + addHistoryVod +
                ", integralStrategyCode='" + integralStrategyCode + '\'' +
                ", note='" + note + '\'' +
                ", historyVodExtra='" + historyVodExtra + '\'' +
                ", jsonData='" + jsonData + '\'' +
                '}';
    }
}
