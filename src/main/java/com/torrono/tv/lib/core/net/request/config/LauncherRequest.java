package com.torrono.tv.lib.core.net.request.config;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class LauncherRequest extends BaseRequest {
    private String channelCode;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
