package com.torrono.kalaok2.net.request;

/**
 * The user's gifts of one points-mall category (blkg/gift/list-user-gift-by-category).
 */
public class GetUserScoreGoodsRequest extends BaseRequest {
    public String userId;
    public String categoryCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
