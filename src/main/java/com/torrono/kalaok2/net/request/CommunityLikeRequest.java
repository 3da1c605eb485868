/*
 * Request body for a like on a community dynamic entry. It gives the entry's dynamic id, a like
 * type string and the user id. appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CommunityLikeRequest extends BaseRequest {
    /**
     * 动态标识
     */
    public String dynamicId;
    /**
     * 点赞类型
     */
    public String type;
    /**
     * 用户标识
     */
    public String userId;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
