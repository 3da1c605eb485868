/*
 * Request bean with the same apkVersion, deviceType and epgVersion strings as CreateUserRequest,
 * plus a uid. It has no checks, so an unset uid stays null.
 */
package com.torrono.tv.lib.core.net.request.unite_account;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class GetUserInfoRequest extends BaseRequest {
    private String apkVersion;
    private String deviceType;
    private String epgVersion;
    /**
     * Unlike the other three fields, this one names an existing account rather than describing the
     * client.
     */
    private String uid;

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEpgVersion() {
        return epgVersion;
    }

    public void setEpgVersion(String epgVersion) {
        this.epgVersion = epgVersion;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
