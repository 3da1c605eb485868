/*
 * Request body pairing an integral strategy code with a user id. Both are plain strings left null
 * until set, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class AddCommunitySignRequest extends BaseRequest {
    public String integralStrategyCode;
    public String userId;

    public String getIntegralStrategyCode() {
        return integralStrategyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setIntegralStrategyCode(String integralStrategyCode) {
        this.integralStrategyCode = integralStrategyCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
