package com.torrono.kalaok2.net.request;

/**
 * A page of the community feed (blkg/community/get-dynamic-list); type "hottest", "newest" or "follow".
 */
public class GetCommunityRequest extends BaseRequest {
    public String userId;
    public String type;
    public int current;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
