package com.torrono.tv.lib.core.net.request;

public class MyRadioRequest extends BaseRequest {
    private int current;
    private int pageSize;
    private boolean pageable;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageable(boolean pageable) {
        this.pageable = pageable;
    }
}
