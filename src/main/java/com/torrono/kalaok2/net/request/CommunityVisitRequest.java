/*
 * Request body recording that userId visited visitedUserId. Both are plain strings left null until
 * set, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CommunityVisitRequest extends BaseRequest {
    public String userId;
    public String visitedUserId;

    public String getUserId() {
        return userId;
    }

    public String getVisitedUserId() {
        return visitedUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitedUserId(String visitedUserId) {
        this.visitedUserId = visitedUserId;
    }
}
