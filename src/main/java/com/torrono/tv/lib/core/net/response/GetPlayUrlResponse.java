package com.torrono.tv.lib.core.net.response;

public class GetPlayUrlResponse extends BaseResponse {
    private String playurl;
    private String contentId;
    private String lrc;

    public String getPlayurl() {
        return playurl;
    }

    public String getContentId() {
        return contentId;
    }

    public String getLrc() {
        return lrc;
    }
}
