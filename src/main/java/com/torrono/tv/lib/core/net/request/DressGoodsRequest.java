package com.torrono.tv.lib.core.net.request;

public class DressGoodsRequest extends BaseRequest {
    private String code;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
