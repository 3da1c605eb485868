package com.torrono.kalaok2.net.request;

/**
 * Deletes one recording (blkg/record/delete-record).
 */
public class RecordDeleteRequest extends BaseRequest {
    public String userId;
    public String recordCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }
}
