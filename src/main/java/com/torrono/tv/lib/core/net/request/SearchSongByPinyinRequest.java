package com.torrono.tv.lib.core.net.request;

public class SearchSongByPinyinRequest extends BaseRequest {
    private String appVersion;
    private int current;
    private boolean filter;
    private String format;
    private int pageSize;
    private boolean pageable;
    private String pinyin;
    private String platform;
    private String type;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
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

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }
}
