package com.torrono.tv.lib.core.net.request;

public class GetExpiredDateRequest extends BaseRequest {
    private String channelCode;
    private String productId;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
