package com.torrono.tv.lib.core.net.request;

public class RecommendSongRequest extends BaseRequest {
    private int size;

    public void setSize(int size) {
        this.size = size;
    }
}
