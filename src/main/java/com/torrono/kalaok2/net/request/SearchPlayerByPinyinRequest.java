/*
 * Carries a paged search for players by name and/or pinyin, along with a configuration code, a
 * page code and type, an extra string and the user id. All nine fields are public with plain
 * getters and setters, and the class extends BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class SearchPlayerByPinyinRequest extends BaseRequest {
    public String configCode;
    public String pageCode;
    public String pageType;
    /**
     * Both page ints start at 0. Their setters store any value as given, with no range check, so a
     * negative or zero page size is passed on unchanged.
     */
    public int pageNumber;
    public int pageSize;
    /**
     * The name and pinyin fields are independent, and this class requires neither of them. Either,
     * both or neither may be set, and any that are not set stay null.
     */
    public String name;
    public String pinyin;
    public String extra;
    /**
     * This is a plain String with no default, so it stays null unless a caller sets it.
     */
    public String userId;

    public String getConfigCode() {
        return configCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public String getPageCode() {
        return pageCode;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getUserId() {
        return userId;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
