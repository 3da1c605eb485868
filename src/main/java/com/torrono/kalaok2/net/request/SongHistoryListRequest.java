package com.torrono.kalaok2.net.request;

/**
 * ssg/historyvod/list-history-vod: one page of the songs this user has played.
 */
public class SongHistoryListRequest extends BaseRequest {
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
