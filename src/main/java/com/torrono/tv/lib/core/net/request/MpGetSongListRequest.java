package com.torrono.tv.lib.core.net.request;

public class MpGetSongListRequest extends BaseRequest {
    private int current;
    private int pageSize;
    private String role;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
