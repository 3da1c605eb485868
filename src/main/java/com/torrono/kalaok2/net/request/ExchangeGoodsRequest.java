package com.torrono.kalaok2.net.request;

/**
 * Exchanges a gift for notes (blkg/gift/exchange-gift); a physical gift carries the delivery address.
 */
public class ExchangeGoodsRequest extends BaseRequest {
    public String userId;
    public String giftCode;
    public String realName;
    public String phone;
    public String address;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
