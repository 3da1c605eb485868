package com.torrono.tv.lib.core.net.request;

public class FeedbackRequest extends BaseRequest {
    private String version;
    private String appVersion;
    private boolean cacheable;
    private String code;
    private String feedType;
    private String message;
    private String name;
    private String platform;
    private String player;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
