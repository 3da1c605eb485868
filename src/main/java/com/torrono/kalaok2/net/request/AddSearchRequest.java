/*
 * Request body that uploads one search record: the search word, type and way, the page code and
 * type it was made from, the number of results returned and the user id. Every field is a public
 * member with a plain getter and setter, and nothing is defaulted. Strings therefore stay null and
 * resultCount stays 0 until set. appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

/**
 * 上传搜索记录
 */
public class AddSearchRequest extends BaseRequest {
    /**
     * 搜索页面内容编码
     */
    public String pageCode;
    /**
     * 搜索页面内容类型
     */
    public String pageType;
    /**
     * 返回结果个数
     */
    public int resultCount;
    /**
     * 搜索类型
     */
    public String searchType;
    /**
     * 搜索方式
     */
    public String searchWay;
    /**
     * 搜索词
     */
    public String searchWord;
    /**
     * 用户标识
     */
    public String userId;

    public String getPageCode() {
        return pageCode;
    }

    public String getPageType() {
        return pageType;
    }

    public int getResultCount() {
        return resultCount;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getSearchWay() {
        return searchWay;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public String getUserId() {
        return userId;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * No range check is made, so a negative count is stored as given.
     */
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSearchWay(String searchWay) {
        this.searchWay = searchWay;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
