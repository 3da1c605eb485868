package com.torrono.tv.lib.core.net.request;

public class PraiseGetCountRequest extends BaseRequest {
    private String appVersion;
    private String code;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
