/*
 * Request body asking for recommendations tied to a content list, identified by its code and type,
 * and optionally to a related content code. It also carries an order type, a recommend count, a
 * result size and the user id. All fields are public with plain getters and setters and no
 * defaults. Strings therefore start null, the two counts start at 0, and byListTag starts false.
 * appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class ContentListRecommendRequest extends BaseRequest {

    public boolean byListTag;

    /**
     * 内容列表编码
     */
    public String contentListCode;

    /**
     * 内容列表类型
     */
    public String contentListType;

    public String orderType;

    /**
     * 推荐内容条数
     */
    public int recommendCount;

    /**
     * 相关内容编码
     */
    public String relevantContentCode;


    /**
     * size and recommendCount are separate ints. Nothing here ties one to the other or checks
     * either for range.
     */
    public int size;

    /**
     * 用户标识
     */
    public String userId;

    /**
     * The boolean getter is named getByListTag rather than isByListTag, and it simply returns the
     * field.
     */
    public boolean getByListTag() {
        return byListTag;
    }

    public String getContentListCode() {
        return contentListCode;
    }

    public String getContentListType() {
        return contentListType;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public String getRelevantContentCode() {
        return relevantContentCode;
    }

    public int getSize() {
        return size;
    }

    public String getUserId() {
        return userId;
    }

    public void setByListTag(boolean byListTag) {
        this.byListTag = byListTag;
    }

    public void setContentListCode(String contentListCode) {
        this.contentListCode = contentListCode;
    }

    public void setContentListType(String contentListType) {
        this.contentListType = contentListType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    public void setRelevantContentCode(String relevantContentCode) {
        this.relevantContentCode = relevantContentCode;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
