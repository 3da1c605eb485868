package com.torrono.tv.lib.core.net.request;

public class SongHistoryListRequest extends BaseRequest {
    private int size;

    public void setSize(int size) {
        this.size = size;
    }
}
