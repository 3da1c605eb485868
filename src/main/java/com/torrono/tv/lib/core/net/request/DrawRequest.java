/*
 * Request body with an activity code, which is reachable both as a public field and through its
 * getter and setter.
 */
package com.torrono.tv.lib.core.net.request;

public class DrawRequest extends BaseRequest {

    public String activityCode;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
