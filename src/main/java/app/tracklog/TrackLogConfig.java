/*
 * Mutable settings that TrackLogger copies into its tracking beans: the upload url, user and app
 * identity, order and area data, and behaviour flags. Setters return this, so a config can be
 * built by chaining before it is passed to setConfig.
 */
package app.tracklog;

/**
 * 埋点日志配置
 */

public class TrackLogConfig {
    /**
     * Must be non-empty: isConfigValid rejects the config otherwise. setConfig also passes it to
     * HttpManager.init.
     */
    public String url = ""; //日志上传地址
    public String userId = "";

    public String appCode = "";

    public String orderType = "";

    /**
     * areaCode, orderCode, role and ip have no setter here; they change only through assignment to
     * the public field.
     */
    public String areaCode = "";

    public String platform = "";
    public String apkVersion = "";

    /**
     * Sent as the entry of every record until setEntry changes it.
     */
    public String entry = "portal";

    public String orderCode = "";

    public String role = "guest";

    /**
     * Copied only into access and VOD beans.
     */
    public boolean cachable = true;

    /**
     * logBrowse drops any view shorter than this, so with 2000 the shortest view sent is 2 s.
     */
    public long minBrowseDuration = 2000L; // 上报浏览最短限制，单位为毫秒（ms）

    public String ip = "";

    /**
     * Read only by the VOD logs, not passed in per call.
     */
    public String contentType = "";

    public String getApkVersion() {
        return apkVersion;
    }

    public String getAppCode() {
        return appCode;
    }

    public TrackLogConfig setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public TrackLogConfig setEntry(String entry) {
        this.entry = entry;
        return this;
    }

    public String getEntry() {
        return entry;
    }

    public TrackLogConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public TrackLogConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public TrackLogConfig setUserId(String userId) {
        this.userId = userId;
        return this;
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

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCachable() {
        return cachable;
    }

    public TrackLogConfig setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        return this;
    }

    public TrackLogConfig setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getContentType() {
        return contentType;
    }

    public TrackLogConfig setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public long getMinBrowseDuration() {
        return minBrowseDuration;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public TrackLogConfig setCachable(boolean cachable) {
        this.cachable = cachable;
        return this;
    }

}
