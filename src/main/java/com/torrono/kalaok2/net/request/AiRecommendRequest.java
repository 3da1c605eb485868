/*
 * Request body for a recommendation query by config code, module tag, page code and page keyword,
 * with a result size and a user id. Its setters return this, so a request can be built in one
 * chain, such as new AiRecommendRequest().setPageCode(p).setSize(10).setUserId(u). appCode comes
 * from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class AiRecommendRequest extends BaseRequest {

    /**
     * 配置编码
     */
    public String configCode;

    /**
     * 模块标签编码
     */
    public String moduleTagCode;

    /**
     * 页面编码
     */
    public String pageCode;

    /**
     * 页面关键字
     */
    public String pageKeyword;

    /**
     * 返回结果的大小
     */
    public int size;

    /**
     * 用户标识
     */
    public String userId;

    public String getConfigCode() {
        return configCode;
    }

    public String getModuleTagCode() {
        return moduleTagCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getPageKeyword() {
        return pageKeyword;
    }

    public int getSize() {
        return size;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter returns the same instance, so every call in a chain modifies one object.
     */
    public AiRecommendRequest setConfigCode(String configCode) {
        this.configCode = configCode;
        return this;
    }

    public AiRecommendRequest setModuleTagCode(String moduleTagCode) {
        this.moduleTagCode = moduleTagCode;
        return this;
    }

    public AiRecommendRequest setPageCode(String pageCode) {
        this.pageCode = pageCode;
        return this;
    }

    public AiRecommendRequest setPageKeyword(String pageKeyword) {
        this.pageKeyword = pageKeyword;
        return this;
    }

    /**
     * size defaults to 0 if never set and is stored without any bound check.
     */
    public AiRecommendRequest setSize(int size) {
        this.size = size;
        return this;
    }

    public AiRecommendRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
