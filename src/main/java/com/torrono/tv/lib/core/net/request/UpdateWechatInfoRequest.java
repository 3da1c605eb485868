package com.torrono.tv.lib.core.net.request;

public class UpdateWechatInfoRequest extends BaseRequest {
    private String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
