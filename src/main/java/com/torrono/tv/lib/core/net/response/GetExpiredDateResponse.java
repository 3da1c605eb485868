/*
 * Response carrying one orderStatusInfo string, held unchanged.
 */
package com.torrono.tv.lib.core.net.response;

public class GetExpiredDateResponse extends BaseResponse {
    private String orderStatusInfo;

    public String getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(String orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }
}
