package com.torrono.tv.lib.core.net.response.unite_account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class CheckBindUserMapResponse extends BaseResponse {
    private String guest;

    public String getGuest() {
        return guest;
    }
}
