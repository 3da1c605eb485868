package com.torrono.tv.lib.core.net.request;

public class SearchPlayerByPinyinRequest extends BaseRequest {
    private String appVersion;
    private int current;
    private int pageSize;
    private String pinyin;
    private String platform;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
