package com.torrono.kalaok2.net.request;

/**
 * The user's community tasks (blkg/community/get-user-tasks).
 */
public class GetUserTasksRequest extends BaseRequest {
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
