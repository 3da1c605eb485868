package com.torrono.tv.lib.core.net.request;

public class ResetDressRequest extends BaseRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
