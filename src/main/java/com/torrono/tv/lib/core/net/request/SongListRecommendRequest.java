package com.torrono.tv.lib.core.net.request;

public class SongListRecommendRequest extends BaseRequest {
    private String code;
    private int size;
    private String type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
