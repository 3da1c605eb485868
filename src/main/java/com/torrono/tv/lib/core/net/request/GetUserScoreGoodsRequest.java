package com.torrono.tv.lib.core.net.request;

public class GetUserScoreGoodsRequest extends BaseRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
