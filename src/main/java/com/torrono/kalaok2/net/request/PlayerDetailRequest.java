package com.torrono.kalaok2.net.request;

/**
 * blkg/creator/list-content: one page of the songs of the singer with this code.
 */
public class PlayerDetailRequest extends BaseRequest {
    public String code;
    public String configCode;
    public int pageNumber;
    public int pageSize;

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
