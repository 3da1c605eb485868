package com.torrono.tv.lib.core.net.response.unite_account;

/**
 * The user the united account created for this device: its user id and device code.
 */
public class GetUserInfo {
    private String uid;
    private String deviceCode;

    public String getUid() {
        return uid;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
