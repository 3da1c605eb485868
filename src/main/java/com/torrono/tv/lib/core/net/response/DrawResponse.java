/*
 * Response carrying one int integralValue, which reads 0 when not set.
 */
package com.torrono.tv.lib.core.net.response;

public class DrawResponse extends BaseResponse{
    private int integralValue;

    public int getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(int integralValue) {
        this.integralValue = integralValue;
    }
}
