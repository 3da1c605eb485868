/*
 * Holds the logging settings that LogConfig, LogManager and Printer read through
 * LogConfig.getBuilder(). Setters return the same instance so calls can be chained, and LogModule
 * can also fill one from JSON with Gson.
 */
package com.torrono.ott.lib.log;

import com.torrono.ott.lib.log.utils.DateUtil;

/**
 * Defaults: debug output and master switch on, caching and upload off, cache kept three days, file
 * size limit 51200, suffix ".log" and upload url "upload.do". The prefix is the current time
 * formatted with DateUtil.FORMAT_YYYY_MM_DD when this object is created.
 */
public class Builder {
    /* Debug模式开关 */
    private Boolean isLogDebugMode = true;
    /* 日志级别 */
    private int logLevel = LogConfig.DEBUG;
    /* Log 总开关 */
    private Boolean isMasterSwitch = true;
    /* 是否本地化 */
    private Boolean isCache = false;
    /* 是否上传 */
    private Boolean isUpload = false;
    /* 本地化目录 */
    private String cachePath = "LorrerenCache";
    /* 保存天数 */
    private Integer cacheDay = 3;
    /* 日志文件前缀 */
    private String prefix = DateUtil.getCurTime(DateUtil.FORMAT_YYYY_MM_DD);
    /* 日志文件后缀 */
    private String suffix = ".log";
    /* 上传地址 */
    private String upLoadUrl = "upload.do";
    /* 限制log文件大小 */
    private Integer fileSize = 50 * 1024;

    public Builder setLogDebugMode(Boolean logDebugMode) {
        isLogDebugMode = logDebugMode;
        return this;
    }

    public Builder setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public Builder setMasterSwitch(Boolean masterSwitch) {
        isMasterSwitch = masterSwitch;
        return this;
    }

    /**
     * Boolean flags such as this one are unboxed by callers (LogConfig.init, LogManager.addLog,
     * Printer), so setting null makes those checks throw NullPointerException.
     */
    public Builder setCache(Boolean cache) {
        isCache = cache;
        return this;
    }

    public Builder setUpload(Boolean upload) {
        isUpload = upload;
        return this;
    }

    public Builder setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public Builder setCacheDay(Integer cacheDay) {
        this.cacheDay = cacheDay;
        return this;
    }

    /**
     * The prefix names both the log file (prefix + suffix) and the upload archive (prefix +
     * ".zip") under the cache path.
     */
    public Builder setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }

    public Builder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public Builder setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
        return this;
    }

    public Builder setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public Boolean getLogDebugMode() {
        return isLogDebugMode;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public Boolean getMasterSwitch() {
        return isMasterSwitch;
    }

    public Boolean getCache() {
        return isCache;
    }

    public Boolean getUpload() {
        return isUpload;
    }

    public String getCachePath() {
        return cachePath;
    }

    public Integer getCacheDay() {
        return cacheDay;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUpLoadUrl() {
        return upLoadUrl;
    }

    public Integer getFileSize() {
        return fileSize;
    }

}
