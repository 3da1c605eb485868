package com.torrono.kalaok2.net.request;

/**
 * A page of one user's posts (blkg/community/get-user-dynamic-list).
 */
public class GetCommunityUserRequest extends BaseRequest {
    public String userId;
    public String visitedUserId;
    public int current;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisitedUserId(String visitedUserId) {
        this.visitedUserId = visitedUserId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
