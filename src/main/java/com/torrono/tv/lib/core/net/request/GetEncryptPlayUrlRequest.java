package com.torrono.tv.lib.core.net.request;

public class GetEncryptPlayUrlRequest extends BaseRequest {
    private String playurl;

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
