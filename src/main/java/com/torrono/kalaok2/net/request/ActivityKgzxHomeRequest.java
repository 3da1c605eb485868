/*
 * Request body holding an order type and a user id, both plain strings that stay null until set.
 * appCode is inherited from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class ActivityKgzxHomeRequest extends BaseRequest {
    public String orderType;
    public String userId;

    public String getOrderType() {
        return orderType;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
