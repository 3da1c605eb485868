package com.torrono.tv.lib.core.net.request;

public class MessageListRequest extends BaseRequest {
    private int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
