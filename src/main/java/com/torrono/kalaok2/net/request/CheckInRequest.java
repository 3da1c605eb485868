/*
 * Request body for a check-in, naming a check-in code, an integral strategy code, optional extra
 * text and the user id. All are plain strings left null until set, and appCode comes from
 * BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CheckInRequest extends BaseRequest {
    /**
     * 签到编码
     */
    public String code;
    /**
     * 额外信息
     */
    public String extra;
    /**
     * 签到策略编码
     */
    public String integralStrategyCode;
    /**
     * 用户标识
     */
    public String userId;

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public String getIntegralStrategyCode() {
        return integralStrategyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIntegralStrategyCode(String integralStrategyCode) {
        this.integralStrategyCode = integralStrategyCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
