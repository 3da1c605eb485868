package com.torrono.kalaok2.net.request;

/**
 * A page of the user's recordings (blkg/record/get-record-list); recordType "mp4" or "wav".
 */
public class RecordListRequest extends BaseRequest {
    public String userId;
    public String recordType;
    public int currentPage;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
