/*
 * Request body for sending gifts to a community dynamic entry: the gift code, how many to send,
 * the target dynamic id and the sending user id. count is an int stored without a range check, and
 * it defaults to 0 if never set. appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class CommunityGiftRequest extends BaseRequest {
    /**
     * 礼物数目
     */
    public int count;
    /**
     * 动态标识
     */
    public String dynamicId;
    /**
     * 礼物编码
     */
    public String giftCode;
    /**
     * 用户标识
     */
    public String userId;

    public int getCount() {
        return count;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
