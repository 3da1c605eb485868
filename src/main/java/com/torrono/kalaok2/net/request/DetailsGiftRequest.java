/*
 * Request body naming one gift by its gift code. appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

public class DetailsGiftRequest extends BaseRequest {
    /**
     * 礼物编码
     */
    public String giftCode;

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
