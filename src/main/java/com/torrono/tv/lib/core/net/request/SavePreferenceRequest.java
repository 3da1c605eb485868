package com.torrono.tv.lib.core.net.request;

public class SavePreferenceRequest extends BaseRequest {
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
