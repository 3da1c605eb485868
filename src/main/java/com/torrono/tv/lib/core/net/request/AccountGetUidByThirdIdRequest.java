/*
 * Plain request body for AccountNetHelper.requestGetUIDByThirdID, carrying the apk and EPG
 * versions, a product, and a third id with its type. Every field starts null and is filled through
 * the setters.
 */
package com.torrono.tv.lib.core.net.request;

/**
 * Declares no constructor, so the inherited no-argument constructor runs and no user id is set
 * here.
 */
public class AccountGetUidByThirdIdRequest extends BaseRequest{
    private String apkVersion;
    private String epgVersion;
    private String product;
    private String thirdId;
    private String thirdType;

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }


}
