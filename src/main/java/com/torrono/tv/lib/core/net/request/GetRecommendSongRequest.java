package com.torrono.tv.lib.core.net.request;

public class GetRecommendSongRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
