/*
 * Carries a paged search by tag codes, with a configuration code, a module tag code, a page number
 * and size, and an app code. Unlike the other requests here, it implements Serializable directly
 * instead of extending BaseRequest.
 */
package com.torrono.kalaok2.net.request;

import app.config.BaseConfig;

import java.io.Serializable;

public class SearchByTagRequest implements Serializable {

    public String configCode;
    /**
     * The name is plural but the type is a single String. This class does no joining or splitting
     * of codes.
     */
    public String tagCodes;
    public String moduleTagCode;
    /**
     * Both page ints are 0 unless set, and their setters accept any value.
     */
    public int pageNumber;
    public int pageSize;
    /**
     * Each new instance copies the value of BaseConfig.appKey when it is built. There is no
     * setter, but because the field is public it can still be reassigned directly.
     */
    public String appCode = BaseConfig.appKey;

    public String getAppCode() {
        return appCode;
    }

    public String getConfigCode() {
        return configCode;
    }

    public String getModuleTagCode() {
        return moduleTagCode;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getTagCodes() {
        return tagCodes;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setModuleTagCode(String moduleTagCode) {
        this.moduleTagCode = moduleTagCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }
}
