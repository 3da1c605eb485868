/*
 * Mutable holder for game-related settings: user, service and server addresses, resource and
 * package data, app identity, and an apk url and version. All fields are public and most have
 * setters, and toString prints every field. hasNewVersion compares apkVersion with the version
 * stored in the "plugin" preferences under packageName.
 */
package app.data.model;

import app.prefs.PrefsUtil;

public class GameParams {

    public String userId;
    public String userType;
    public String apiService;
    public String gameCode;
    //资源url
    public String resourceUrl;
    public String freeMode;
    //应用代码
    public String appCode;
    //应用渠道标识
    public String channel;
    //游戏服务器地址
    public String gameServerUrl;
    //游戏包名
    public String packageName;

    public String apkClassName;

    //应用名称
    public String appName;
    public String extra;

    public String apkUrl;

    /**
     * Defaults to 100, the same fallback hasNewVersion uses when nothing is stored. So with no
     * stored value and no setApkVersion call, it reports no new version.
     */
    public int apkVersion=100;

    public void setApiService(String apiService) {
        this.apiService = apiService;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "GameParams{" +
                "userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", apiService='" + apiService + '\'' +
                ", gameCode='" + gameCode + '\'' +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", freeMode='" + freeMode + '\'' +
                ", appCode='" + appCode + '\'' +
                ", channel='" + channel + '\'' +
                ", gameServerUrl='" + gameServerUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", apkClassName='" + apkClassName + '\'' +
                ", appName='" + appName + '\'' +
                ", extra='" + extra + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", apkVersion=" + apkVersion +
                '}';
    }

    public String getExtra() {
        return extra;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setApkClassName(String apkClassName) {
        this.apkClassName = apkClassName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFreeMode(String freeMode) {
        this.freeMode = freeMode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameServerUrl(String gameServerUrl) {
        this.gameServerUrl = gameServerUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getApkVersion() {
        return apkVersion;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

        /**
         * True only when apkVersion is strictly greater than the stored value. For example, stored
         * 100 with apkVersion 101 gives true, and equal values give false. This method only reads
         * the stored version and never writes apkVersion back.
         */
        public boolean hasNewVersion() {
                int oldVersion = PrefsUtil.getInt("plugin", packageName, 100);
                int newVersion = apkVersion;
                return newVersion > oldVersion;
        }

    public void setApkVersion(int version) {
        this.apkVersion=version;
    }
}
