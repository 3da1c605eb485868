package com.torrono.tv.lib.core.net.request;

public class GetRecommendSingerRequest extends BaseRequest {
    private String appVersion;
    private String code;
    private boolean fetchChildren;
    private boolean fetchRecommendSong;
    private boolean hackContent;
    private String role;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFetchChildren(boolean fetchChildren) {
        this.fetchChildren = fetchChildren;
    }

    public void setFetchRecommendSong(boolean fetchRecommendSong) {
        this.fetchRecommendSong = fetchRecommendSong;
    }

    public void setHackContent(boolean hackContent) {
        this.hackContent = hackContent;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
