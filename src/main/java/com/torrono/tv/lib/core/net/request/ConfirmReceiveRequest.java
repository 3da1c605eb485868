package com.torrono.tv.lib.core.net.request;

public class ConfirmReceiveRequest extends BaseRequest {
    private String deliveryId;

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }
}
