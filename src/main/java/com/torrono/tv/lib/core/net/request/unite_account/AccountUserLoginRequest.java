package com.torrono.tv.lib.core.net.request.unite_account;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class AccountUserLoginRequest extends BaseRequest {
    private String apkVersion;
    private String deviceCode;
    private String epgVersion;
    private String product;
    private String thirdId;
    private String thirdType;
    private String uid;
    private String unionid;

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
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
