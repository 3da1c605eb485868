/*
 * Carries a paged search by tag codes, with a module tag code, a configuration code and a type. It
 * has the same fields as SearchByTagRequest except that type takes the place of appCode, and it
 * extends BaseRequest instead of implementing Serializable directly.
 */
package com.torrono.kalaok2.net.request;

public class SearchSongByTagRequest extends BaseRequest {
    public String configCode;
    /**
     * This is one String even when several tags are meant; this class neither splits nor joins it.
     */
    public String tagCodes;
    public String moduleTagCode;
    /**
     * Both page ints read 0 until they are set, and their setters store any int.
     */
    public int pageNumber;
    public int pageSize;
    public String type;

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

    public String getType() {
        return type;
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

    public void setType(String type) {
        this.type = type;
    }
}
