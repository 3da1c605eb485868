/*
 * Holds two strings, a uid and a device code, read and written through plain getters and setters
 * or the public fields directly.
 */
package com.torrono.kalaok2.net.respone;

public class UniteUserInfoBean {

    /**
     * uid
     * deviceCode
     */

    public String uid;
    public String deviceCode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

}
