package com.torrono.tv.lib.core.net.request;

public class PlayerRecommendRequest extends BaseRequest {
    private String appVersion;
    private String code;
    private String platform;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
