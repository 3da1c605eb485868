/*
 * Request body for adding points to a user. It names an integral strategy code and a user id, with
 * optional description and extra text. All are plain strings that stay null until a setter or
 * direct assignment fills them, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

/**
 * 添加用户积分请求
 */
public class AddIntegralRequest extends BaseRequest {
    /**
     * 积分描述
     */
    public String description;
    /**
     * 额外信息
     */
    public String extra;
    /**
     * 积分策略编码
     */
    public String strategyCode;
    /**
     * 用户标识
     */
    public String userId;

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public String getStrategyCode() {
        return strategyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
