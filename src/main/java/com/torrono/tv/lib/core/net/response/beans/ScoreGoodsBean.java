package com.torrono.tv.lib.core.net.response.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * A goods item of the points shop (skin, avatar or card): its prices, whether the user has
 * exchanged it and wears it; for a card its stock, its status ("1" exchanged, "0" not) and its end
 * date; for a skin its images and the skin's poster.
 */
public class ScoreGoodsBean implements Serializable {

    private String code;
    private String name;
    private String thumb;
    private String discountType;
    private int discountPrice;
    private int exchangePrice;
    private boolean hasExchange;
    private boolean hasDressUp;
    private boolean physical;
    private String status;
    private String endDate;
    private int sum;
    private int exchangeSum;
    private Map<String, String> imageUrls;
    private String poster;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDiscountType() {
        return discountType;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public boolean isHasExchange() {
        return hasExchange;
    }

    public void setHasExchange(boolean hasExchange) {
        this.hasExchange = hasExchange;
    }

    public boolean isHasDressUp() {
        return hasDressUp;
    }

    public void setHasDressUp(boolean hasDressUp) {
        this.hasDressUp = hasDressUp;
    }

    public boolean isPhysical() {
        return physical;
    }

    public String getStatus() {
        return status;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getSum() {
        return sum;
    }

    public int getExchangeSum() {
        return exchangeSum;
    }

    public Map<String, String> getImageUrls() {
        return imageUrls;
    }

    public String getPoster() {
        return poster;
    }
}
