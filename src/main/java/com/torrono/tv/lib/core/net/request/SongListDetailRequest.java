package com.torrono.tv.lib.core.net.request;

public class SongListDetailRequest extends BaseRequest {
    private String appVersion;
    private String code;
    private String type;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }
}
