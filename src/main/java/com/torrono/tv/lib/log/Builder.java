/*
 * Holds the logging settings shared by the library: LogConfig keeps one instance, and LogManager,
 * Printer and CrashHandler read it through getters. The instance is mutable, so setter calls made
 * after LogConfig.init still affect later logging and uploads. Together, cachePath, prefix and
 * suffix build the cache file path, and prefix names the upload zip.
 */
package com.torrono.tv.lib.log;

import com.torrono.ott.lib.log.utils.DateUtil;

/**
 * 公共部分配置.
 */
public class Builder {
    /**
     * 后台查询log的标识.
     */
    private String mAppCode;
    private String mOrderType;
    private String mEntry;
    /**
     * log打印模式
     */
    private Boolean isLogDebugMode = true;
    /**
     * log打印级别
     */
    private int logLevel = LogConfig.DEBUG;
    /**
     * 总开关
     */
    private Boolean isMasterSwitch = true;
    /**
     * 缓存开关
     */
    private Boolean isCache = true;
    /**
     * sd卡上传
     */
    private Boolean isUpload = false;
    /**
     * sd卡缓存路径
     */
    private String cachePath = "LorrerenCache";
    /**
     * 缓存日志保存的天数
     */
    private Integer cacheDay = 3;
    /**
     * 前缀,文件的名字前面的字符定义
     */
    private String prefix = DateUtil.getCurTime(DateUtil.FORMAT_YYYY_MM_DD);
    /**
     * 后缀,文件的名字后面的字符定义
     */
    private String suffix = ".log";
    /**
     * 上传路径，上传日志到url
     */
    private String upLoadUrl = "upload.do";
    /**
     * 文件的大小b
     */
    private Integer fileSize = 50 * 1024;
    /**
     * Null until setTokenUrl is called; returned as-is by getTokenUrl.
     */
    private String mTokenUrl;

    /**
     * These three start null and are copied into CrashHandler.setInfo only during LogConfig.init,
     * so values set afterwards do not reach crash reports.
     */
    private String mUserId;
    private String mChannel;
    private String mProduct;

    /**
     * 设置appCode
     * @param appCode
     * @return
     */
    public Builder setAppCode(String appCode) {
        mAppCode = appCode;
        // Every setter returns this so calls chain, e.g. new
        // Builder().setCachePath("logs").setCacheDay(7).
        return this;
    }

    public String getAppCode() {
        return mAppCode;
    }

    /**
     * 设置orderType
     */
    public Builder setOrderType(String orderType) {
        mOrderType = orderType;
        return this;
    }

    public String getOrderType() {
        return mOrderType;
    }


    public Builder setEntry(String entry) {
        this.mEntry = entry;
        return this;
    }

    public String getEntry() {
        return mEntry;
    }

    /**
     * LOG打印模式.
     * @param isLogDebugMode
     * @return
     */
    public Builder setLogDebugMode(Boolean isLogDebugMode) {
        this.isLogDebugMode = isLogDebugMode;
        return this;
    }

    /**
     * 设置LOG打印级别.
     * @param logLevel
     * @return
     */
    public Builder setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * LOG总开关.
     * @param isMasterSwitch
     * @return
     */
    public Builder setMasterSwitch(Boolean isMasterSwitch) {
        this.isMasterSwitch = isMasterSwitch;
        return this;
    }

    /**
     * TokenUrl
     * @param tokenUrl
     * @return
     */
    public Builder setTokenUrl(String tokenUrl) {
        mTokenUrl = tokenUrl;
        return this;
    }


    /* 缓存开关.
     * @param isCache
     * @return
     */
    public Builder setCache(Boolean isCache) {
        this.isCache = isCache;
        return this;
    }

    /**
     * 上传日志.
     * @param isUpload
     * @return
     */
    public Builder setUpload(Boolean isUpload) {
        this.isUpload = isUpload;
        return this;
    }

    /**
     * SDCARD缓存路径.
     * @param cachePath
     * @return
     */
    public Builder setCachePath(String cachePath) {
        // Appended directly after FileUtil.getRootDir by LogManager with no separator added here,
        // and passed to FileUtil.crSdDir during LogConfig.init.
        this.cachePath = cachePath;
        return this;
    }

    /**
     * SDCARD缓存日志保存的天数.
     * @param cacheDay
     * @return
     */
    public Builder setCacheDay(Integer cacheDay) {
        // Only read during LogConfig.init, where it is passed to FileUtil.delFile, so changing it
        // later does not prune again.
        this.cacheDay = cacheDay;
        return this;
    }

    /** 日志名字头部 */
    public Builder setPrefix(String prefix) {
        // The default prefix is computed once, when the Builder is constructed, so a builder made
        // on one day keeps that day's string. The text log is named prefix + suffix, and the
        // archive is named prefix + ".zip".
        this.prefix = prefix;
        return this;
    }

    /** 日志名字尾部 */
    public Builder setSuffix(String suffix) {
        // With the default ".log" and a prefix P, the cache file is P.log.
        this.suffix = suffix;
        return this;
    }

    /**
     * 设置日志上传到SERVER的url.
     * @param upLoadUrl
     * @return
     */
    public Builder setUpLoadUrl(String upLoadUrl) {
        // Used for upload only when LogManager.setUrl has not supplied a non-empty url;
        // LogModule.uploadLog overwrites it on the shared instance.
        this.upLoadUrl = upLoadUrl;
        return this;
    }

    /** 单个文件最大尺寸b */
    public Builder setFileSize(Integer fileSize) {
        // The default is 50 * 1024 = 51200 bytes.
        this.fileSize = fileSize;
        return this;
    }

    /** 用户id */
    public Builder setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    /** 渠道 */
    public Builder setChannel(String channel) {
        mChannel = channel;
        return this;
    }

    /** 产品 */
    public Builder setProduct(String product) {
        mProduct = product;
        return this;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getProduct() {
        return mProduct;
    }

    public Boolean getLogDebugMode() {
        // Keep this non-null: Printer.showlog and Printer.println unbox it without a null check.
        return isLogDebugMode;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public Boolean getMasterSwitch() {
        // Printer treats null the same as false and prints nothing.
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

    public String getTokenUrl() {
        return mTokenUrl;
    }

}
