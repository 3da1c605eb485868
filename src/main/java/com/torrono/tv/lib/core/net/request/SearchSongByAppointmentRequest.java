package com.torrono.tv.lib.core.net.request;

public class SearchSongByAppointmentRequest extends BaseRequest {
    private int current;
    private int pageSize;
    private String pinyin;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
