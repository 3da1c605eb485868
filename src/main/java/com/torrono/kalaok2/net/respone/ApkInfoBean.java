package com.torrono.kalaok2.net.respone;

/**
 * gsg/app/get-apk-info: the app's record number and an extra JSON text (order_record_number).
 */
public class ApkInfoBean {
    public String recordNumber;
    public String extra;

    public String getRecordNumber() {
        return recordNumber;
    }

    public String getExtra() {
        return extra;
    }
}
