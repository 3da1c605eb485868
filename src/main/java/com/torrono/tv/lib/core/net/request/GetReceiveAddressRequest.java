package com.torrono.tv.lib.core.net.request;

public class GetReceiveAddressRequest extends BaseRequest {
    private String channelCode;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
