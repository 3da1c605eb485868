package com.torrono.kalaok2.net.request;

/**
 * gsg/creator/get-next-available-character: the letters that can follow pinyinPrefix among singers
 * matching the filter in extra (JSON of singer_type, singer_gender, singer_area).
 */
public class NextLetterRequest extends BaseRequest {
    public String pinyinPrefix;
    public String extra;

    public void setPinyinPrefix(String pinyinPrefix) {
        this.pinyinPrefix = pinyinPrefix;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
