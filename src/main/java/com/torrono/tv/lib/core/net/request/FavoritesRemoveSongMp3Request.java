package com.torrono.tv.lib.core.net.request;

public class FavoritesRemoveSongMp3Request extends BaseRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
