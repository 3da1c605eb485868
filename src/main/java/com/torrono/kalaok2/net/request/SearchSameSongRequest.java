/*
 * Carries the criteria for a lookup that matches on content name and creator name. It also holds a
 * code to ignore, a type and a configuration code. Every field defaults to null, and the getters
 * and setters only read and write them.
 */
package com.torrono.kalaok2.net.request;

/**
 * Description: 相似查询
 */
public class SearchSameSongRequest extends BaseRequest {

    /**
     * contentName : string
     * configCode : string
     * creatorName : string
     * ignoreCode : string
     * type : string
     */

    public String contentName;
    public String configCode;
    public String creatorName;
    /**
     * This is stored exactly as given. Nothing in this class compares it with the other fields or
     * filters by it.
     */
    public String ignoreCode;
    public String type;

    /**
     * These getters and setters add no validation, so an empty string and null are both passed on
     * as they are.
     */
    public String getConfigCode() {
        return configCode;
    }

    public String getContentName() {
        return contentName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getIgnoreCode() {
        return ignoreCode;
    }

    public String getType() {
        return type;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setIgnoreCode(String ignoreCode) {
        this.ignoreCode = ignoreCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
