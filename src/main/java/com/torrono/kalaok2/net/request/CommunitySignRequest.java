package com.torrono.kalaok2.net.request;

/**
 * The user's community sign-in week (blkg/community/get-user-sign).
 */
public class CommunitySignRequest extends BaseRequest {
    public String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
