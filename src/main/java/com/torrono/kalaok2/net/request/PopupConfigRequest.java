package com.torrono.kalaok2.net.request;

/**
 * Request of ssg/popup/get-popup-by-type: which popup (app_enter, app_exit…) to show this user.
 */
public class PopupConfigRequest extends BaseRequest {
    public String userId;
    public String orderType;
    public String popupType;

    public PopupConfigRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PopupConfigRequest setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public PopupConfigRequest setPopupType(String popupType) {
        this.popupType = popupType;
        return this;
    }
}
