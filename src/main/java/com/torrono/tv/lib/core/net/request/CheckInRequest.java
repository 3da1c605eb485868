/*
 * Request body with a user id, sign code, city and version, all fixed at construction because the
 * class has getters but no setters; the user id goes through the base class setter.
 */
package com.torrono.tv.lib.core.net.request;

public class CheckInRequest extends BaseRequest {

    private int signCode;
    private String city;
    private int version;

    public CheckInRequest(String userid, int signCode, String city,
            int version) {
        setUserid(userid);
        this.signCode = signCode;
        this.city = city;
        this.version = version;
    }

    public int getSignCode() {
        return signCode;
    }

    public String getCity() {
        return city;
    }

    public int getVersion() {
        return version;
    }

}
