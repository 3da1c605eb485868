package com.torrono.tv.lib.core.net.request;

public class FavoritesIsCollectedRequest extends BaseRequest {
    private String appVersion;
    private String code;
    private String role;
    private String type;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }
}
