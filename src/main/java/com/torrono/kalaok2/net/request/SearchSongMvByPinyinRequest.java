/*
 * Carries a paged search by pinyin, with a configuration code, type, page code and page type, and
 * the user id. It also has a fold flag that starts as true. Every field is public, and the getters
 * and setters only copy values in and out.
 */
package com.torrono.kalaok2.net.request;

public class SearchSongMvByPinyinRequest extends BaseRequest {

    public String configCode;
    public String pinyin;
    public String type;
    /**
     * This is the only field in the class with a non-default starting value: it is true on every
     * new instance. A caller must call setFoldContent(false) to turn it off.
     */
    public boolean foldContent = true;
    public String pageCode;
    /**
     * Both page ints start at 0, and nothing here checks their range.
     */
    public int pageSize;
    public int pageNumber;
    public String userId;
    public String pageType;

    public String getConfigCode() {
        return configCode;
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

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Following the JavaBeans pattern for booleans, the getter uses the is prefix, which maps it
     * to the property name foldContent.
     */
    public boolean isFoldContent() {
        return foldContent;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setFoldContent(boolean foldContent) {
        this.foldContent = foldContent;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
