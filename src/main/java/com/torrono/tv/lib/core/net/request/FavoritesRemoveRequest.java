package com.torrono.tv.lib.core.net.request;

public class FavoritesRemoveRequest extends BaseRequest {
    private String appVersion;
    private String role;
    private String type;
    private String value;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
