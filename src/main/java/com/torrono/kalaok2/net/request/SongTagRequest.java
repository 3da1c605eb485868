package com.torrono.kalaok2.net.request;

/**
 * gsg/tag/search: one page of the tags of a type ("music").
 */
public class SongTagRequest extends BaseRequest {
    public String userId;
    public String type;
    public int pageNumber;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
