package com.torrono.tv.lib.core.net.request;

public class MpClearRequest extends BaseRequest {
    private String role;

    public void setRole(String role) {
        this.role = role;
    }
}
