/*
 * Response holding the user's current points balance as one int, which stays 0 when never set.
 */
package com.torrono.tv.lib.core.net.response;

/**
 * @name 用户积分
 */
public class GetUserScoreResponse extends BaseResponse {
    private int integralValue;

    public int getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(int integralValue) {
        this.integralValue = integralValue;
    }
}
