package com.torrono.tv.lib.core.net.response;

public class FavoritesIsCollectedResponse extends BaseResponse {
    private boolean collected;

    public boolean isCollected() {
        return collected;
    }
}
