package com.torrono.tv.lib.core.net.response.account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class UserCheckResponse extends BaseResponse {
    private int result;

    public int getResult() {
        return result;
    }
}
