package com.torrono.tv.lib.core.net.request;

public class PlayerRankingRequest extends BaseRequest {
    private int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
