/*
 * Request body for a follow action in which userId follows followedUserId, with a type string for
 * the kind of follow. All three fields stay null until set, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CommunityFollowRequest extends BaseRequest {
    /**
     * 被关注用户标识
     */
    public String followedUserId;
    /**
     * 关注类型
     */
    public String type;
    /**
     * 用户标识
     */
    public String userId;

    public String getFollowedUserId() {
        return followedUserId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setFollowedUserId(String followedUserId) {
        this.followedUserId = followedUserId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
