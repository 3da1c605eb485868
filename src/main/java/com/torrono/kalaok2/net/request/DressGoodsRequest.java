package com.torrono.kalaok2.net.request;

/**
 * blkg/gift/update-user-gift-status: dresses (dressUp true) or takes off a gift of the user.
 */
public class DressGoodsRequest extends BaseRequest {
    public String userId;
    public String giftId;
    public String giftUserId;
    public String categoryCode;
    public String imageUrl;
    public boolean dressUp;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftUserId(String giftUserId) {
        this.giftUserId = giftUserId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDressUp(boolean dressUp) {
        this.dressUp = dressUp;
    }
}
