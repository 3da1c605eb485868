/*
 * Carries a login made through a third-party account. It holds app and EPG versions, device type
 * and code, product code, the third-party account type with its unionid or another id, a uid, and
 * a log-caching flag. Every field is a public String with no default, so any field left unset
 * stays null. UnbindThirdPartyAccountRequest reuses six of these ten fields.
 */
package com.torrono.kalaok2.net.request;

public class ThirdAccountUserLoginRequest extends BaseRequest {
    public String apkVersion;              //apk版本号

    public String epgVersion;              //epg版本号

    public String deviceType;              //设备类型

    public String deviceCode;              //设备mac

    public String product;                 //产品code

    public String thirdType;               //第三方账号类型

    /**
     * This class does not require exactly one of unionid and thirdId. Both may be set together, or
     * both may be left null.
     */
    public String unionid;                 //第三方账号unionid

    public String thirdId;                 //除了unionid外的其他第三方账号Id

    public String uid;                     //uid

    /**
     * This is held as a String rather than a boolean, so the flag is sent as whatever text is
     * given, such as "true". When it is never set it stays null, not false.
     */
    public String cacheableLog;             //是否支持日志缓存？true是


    /**
     * Each getter and setter is a direct field read or write, with no checks.
     */
    public String getApkVersion() {
        return apkVersion;
    }

    public String getCacheableLog() {
        return cacheableLog;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public String getProduct() {
        return product;
    }

    public String getThirdId() {
        return thirdId;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setCacheableLog(String cacheableLog) {
        this.cacheableLog = cacheableLog;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }


}
