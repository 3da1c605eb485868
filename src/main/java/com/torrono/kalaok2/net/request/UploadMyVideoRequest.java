/*
 * Carries the data for uploading one recording: the user id, the song code, and the recording's
 * code, name, URL and type. All six fields are public Strings with plain getters and setters.
 * toString prints them in declaration order.
 */
package com.torrono.kalaok2.net.request;

/**
 * Description: 上传我的作品
 */
public class UploadMyVideoRequest extends BaseRequest {
    public String userId;//用户id
    public String songCode;//歌曲code
    public String recordCode;//录制code
    public String recordName;//录制名称
    public String recordUrl;//录制链接
    /**
     * The recording type is free text; no set of allowed values is enforced in this class.
     */
    public String recordType;//录制类型

    /**
     * The getters and setters add no checks, so any field can be null when the request is sent.
     */
    public String getRecordCode() {
        return recordCode;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getSongCode() {
        return songCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Every field is printed in full and wrapped in single quotes, including recordUrl, and a null
     * field prints as 'null'. For example, with only songCode set to s1, the output is
     * UploadMyVideoRequest{userId='null', songCode='s1', recordCode='null', recordName='null',
     * recordUrl='null', recordType='null'}.
     */
    @Override
    public String toString() {
        return "UploadMyVideoRequest{" +
                "userId='" + userId + '\'' +
                ", songCode='" + songCode + '\'' +
                ", recordCode='" + recordCode + '\'' +
                ", recordName='" + recordName + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", recordType='" + recordType + '\'' +
                '}';
    }
}
