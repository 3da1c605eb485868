/*
 * Request body with a single goods code, which stays null until setGoodCode is called.
 */
package com.torrono.tv.lib.core.net.request;

public class GetReceiveInfoRequest extends BaseRequest {

    private String goodCode;

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        this.goodCode = goodCode;
    }
}
