package com.torrono.kalaok2.net.request;

/**
 * blkg/message/list: one page of the user's messages.
 */
public class MyMessageListRequest extends BaseRequest {
    public String userId;
    public int pageNumber;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
