package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * The user-gift record an exchange made (blkg/gift/exchange-gift).
 */
public class ExchangeGoodsBean implements Serializable {
    public String giftUserId;

    public String getGiftUserId() {
        return giftUserId;
    }
}
