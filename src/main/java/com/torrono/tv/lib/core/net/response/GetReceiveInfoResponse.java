/*
 * Response carrying one DeliveryBean, which is null when not set.
 */
package com.torrono.tv.lib.core.net.response;

public class GetReceiveInfoResponse extends BaseResponse {
    private DeliveryBean deliveryBean;

    public DeliveryBean getDeliveryBean() {
        return deliveryBean;
    }

    public void setDeliveryBean(DeliveryBean deliveryBean) {
        this.deliveryBean = deliveryBean;
    }
}
