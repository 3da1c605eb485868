package com.torrono.tv.lib.core.net.request;

public class SearchSongByTagRequest extends BaseRequest {
    private String appVersion;
    private int current;
    private int pageSize;
    private String platform;
    private String tag;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
