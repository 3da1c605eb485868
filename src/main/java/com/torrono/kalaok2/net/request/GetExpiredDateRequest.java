package com.torrono.kalaok2.net.request;

/**
 * Request of united/order/auth/more: the member expiry of this user on a channel and product.
 */
public class GetExpiredDateRequest extends BaseRequest {
    public String userId;
    public String channelCode;
    public String productId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
