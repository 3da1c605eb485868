/*
 * Request body asking for one community dynamic entry by its dynamic id on behalf of a user id.
 * Both are plain strings, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CommunityDetailRequest extends BaseRequest {
    /**
     * 动态标识
     */
    public String dynamicId;
    /**
     * 用户标识
     */
    public String userId;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
