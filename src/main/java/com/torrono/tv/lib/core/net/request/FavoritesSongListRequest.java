package com.torrono.tv.lib.core.net.request;

public class FavoritesSongListRequest extends BaseRequest {
    private String appVersion;
    private int current;
    private String format;
    private int pageSize;
    private boolean pageable;
    private String platform;
    private String role;
    private String type;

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

    public void setPageable(boolean pageable) {
        this.pageable = pageable;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }
}
