/*
 * Response body carrying the user's points-goods configuration as a single IntegralConfigBean,
 * held as-is and null until set or parsed.
 */
package com.torrono.tv.lib.core.net.response;

/**
 * @name 用户积分商品
 */
public class GetUserScoreGoodsResponse extends BaseResponse {
    private IntegralConfigBean integralConfig;

    public IntegralConfigBean getIntegralConfig() {
        return integralConfig;
    }

    public void setIntegralConfig(IntegralConfigBean integralConfig) {
        this.integralConfig = integralConfig;
    }
}
