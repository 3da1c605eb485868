package com.torrono.tv.lib.core.net.request;

/**
 * Base of the requests: the user id they are sent for (null until set).
 */
public class BaseRequest {
    private String userid;

    public BaseRequest() {
    }

    public BaseRequest(String userid) {
        this.userid = userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "BaseRequest{userid='" + userid + "'}";
    }
}
