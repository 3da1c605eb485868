package com.torrono.tv.lib.core.net.request;

public class PlayerDetailRequest extends BaseRequest {
    private String appVersion;
    private int current;
    private String format;
    private int pageSize;
    private String platform;
    private String playerCode;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlayerCode(String playerCode) {
        this.playerCode = playerCode;
    }
}
