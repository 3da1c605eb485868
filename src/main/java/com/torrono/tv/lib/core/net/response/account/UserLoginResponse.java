/*
 * A login result holding the user's role, group id, login history, three string settings, app
 * version, carrier and plan status flags. Every field is only stored and returned. None of the
 * accessors check or convert values, so the strings may be null, and any mapping of them lies with
 * callers.
 */
package com.torrono.tv.lib.core.net.response.account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class UserLoginResponse extends BaseResponse {
    private String role;
    private int userGroupId;

    /**
     * Primitive fields default to false or 0 when never set, so a missing value reads the same as
     * an explicit false or 0.
     */
    private boolean firstLogin; //否是首次登陆
    private int loginCount;

    /**
     * Kept as raw strings; their accepted values are not checked here.
     */
    private String childLock;
    private String background;
    private String onOff;

    private String appVersion;
    private String carrier;

    /**
     * When billing is off, expired and vodNum are still returned as stored.
     */
    private boolean expired;//	套餐是否失效
    private boolean billing;//	是否开启计费
    private int vodNum;//	点歌次数

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(int userGroupId) {
        this.userGroupId = userGroupId;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getChildLock() {
        return childLock;
    }

    public void setChildLock(String childLock) {
        this.childLock = childLock;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isBilling() {
        return billing;
    }

    public void setBilling(boolean billing) {
        this.billing = billing;
    }

    public int getVodNum() {
        return vodNum;
    }

    public void setVodNum(int vodNum) {
        this.vodNum = vodNum;
    }
}
