/*
 * Carries a request to unbind a third-party account, identified by its type, thirdId and uid,
 * together with app and EPG versions and a product code. It shares these six fields with
 * ThirdAccountUserLoginRequest, but it has no device fields, no unionid and no cacheableLog.
 */
package com.torrono.kalaok2.net.request;

public class UnbindThirdPartyAccountRequest extends BaseRequest {
    public String apkVersion;              //apk版本号

    public String epgVersion;              //epg版本号

    public String product;                 //产品code

    public String thirdType;               //第三方账号类型

    /**
     * There is no unionid field in this class, so thirdId and uid are the only account identifiers
     * this request can carry.
     */
    public String thirdId;                 //除了unionid外的其他第三方账号Id

    public String uid;                     //uid

    /**
     * These getters and setters only copy values, and any field left unset stays null.
     */
    public String getApkVersion() {
        return apkVersion;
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

    public void setUid(String uid) {
        this.uid = uid;
    }
}
