package com.torrono.tv.lib.core.net.request;

public class StatisticRankingRequest extends BaseRequest {
    private int current;
    private int pageSize;
    private String type;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(String type) {
        this.type = type;
    }
}
