package com.torrono.kalaok2.net.request;

/**
 * blkg/record/get-record-info: one recording of the user, by code and type ("wav").
 */
public class RecordRequest extends BaseRequest {
    public String userId;
    public String recordCode;
    public String recordType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }
}
