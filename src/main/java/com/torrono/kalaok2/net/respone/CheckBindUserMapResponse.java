package com.torrono.kalaok2.net.respone;

import com.torrono.libnetwork.ApiResponse;

/**
 * device/bind-list (user API): the guest user id bound to the device, beside code and text.
 */
public class CheckBindUserMapResponse extends ApiResponse {
    public String guest;

    public String getGuest() {
        return guest;
    }
}
