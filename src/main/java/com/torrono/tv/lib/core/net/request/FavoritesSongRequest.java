package com.torrono.tv.lib.core.net.request;

public class FavoritesSongRequest extends BaseRequest {
    private String appVersion;
    private String format;
    private boolean pageable;
    private String platform;
    private String role;
    private int size;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPageable(boolean pageable) {
        this.pageable = pageable;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
