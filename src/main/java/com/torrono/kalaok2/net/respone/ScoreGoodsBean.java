package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import app.json.JsonHelper;

import java.io.Serializable;

/**
 * A gift of the points mall as the user holds it (blkg/gift/list-user-gift-by-category): id is the
 * user-gift record, status "used" (dressed), "waiting" (exchanged, not dressed) or empty (not
 * exchanged).
 */
public class ScoreGoodsBean implements Serializable {
    public String id;
    public String status;
    public String expireTime;
    public GiftBean gift;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public GiftBean getGift() {
        return gift;
    }

    public boolean isHasExchange() {
        return !TextUtils.isEmpty(status);
    }

    public boolean isHasDressUp() {
        return "used".equals(status);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The gift itself (also ssg/gift/details). imageUrl and extra hold JSON text: imageUrl the
     * pictures ("img0", "img1"), extra of a theme its skin package ("themeSkin"). discountType
     * "yes", "first" or "no" tells whether discountPrice applies.
     */
    public static class GiftBean implements Serializable {
        public String id;
        public String code;
        public String name;
        public String categoryCode;
        public String imageUrl;
        public String extra;
        public int integral;
        public String discountType;
        public String discountPrice;
        public int giftAmount;
        public int exchangeAmount;
        public boolean physical;
        public boolean useInLaunching;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageUrlByIndex(int index) {
            return JsonHelper.getString(imageUrl, "img" + index);
        }

        public String getExtra() {
            return extra;
        }

        public int getIntegral() {
            return integral;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public int getGiftAmount() {
            return giftAmount;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public boolean isPhysical() {
            return physical;
        }

        public boolean isUseInLaunching() {
            return useInLaunching;
        }

        /** A theme carries a skin package in extra; a plain skin is only a background picture. */
        public boolean isTheme() {
            return !TextUtils.isEmpty(JsonHelper.getString(extra, "themeSkin"));
        }
    }
}
