/*
 * Request body that looks up a user id from a third-party login. It carries the third-party id and
 * login type, the APK and EPG versions and the product. appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

/**
 * The fields are public, so the setters and direct assignment have the same effect. No field is
 * defaulted or validated, so any field left unset is sent as null.
 */
public class AccountGetUidByThirdIdRequest extends BaseRequest {
    /**
     * 第三方用户id
     */
    public String thirdId;

    /**
     * 第三方登陆类型
     */
    public String thirdType;
    /**
     * APK版本
     */
    public String apkVersion;
    /**
     * EPG版本
     */
    public String epgVersion;

    /**
     * 来源标识
     */
    public String product;

    public String getThirdId() {
        return thirdId;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public String getProduct() {
        return product;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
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
}
