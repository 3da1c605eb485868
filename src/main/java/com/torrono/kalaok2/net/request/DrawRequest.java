package com.torrono.kalaok2.net.request;

/**
 * The lucky-wheel draw (gsg/activity/execute-action).
 */
public class DrawRequest extends BaseRequest {
    public String activityCode;
    public String actionCode;
    public String userId;
    public String orderType;
    public String entry;
    public String orderCode;
    public int produceCount;
    public String role;
    public String platform;
    public String apkVersion;
    public boolean repeatAbleWinning;
    public boolean canWinning;
    public boolean cumulative;
    public String city;
    public String ip;

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setProduceCount(int produceCount) {
        this.produceCount = produceCount;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setRepeatAbleWinning(boolean repeatAbleWinning) {
        this.repeatAbleWinning = repeatAbleWinning;
    }

    public void setCanWinning(boolean canWinning) {
        this.canWinning = canWinning;
    }

    public void setCumulative(boolean cumulative) {
        this.cumulative = cumulative;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
