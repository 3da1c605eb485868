package com.torrono.tv.lib.core.net.response.unite_account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class CreateAccountUserInfoResponse extends BaseResponse {
    private GetUserInfo userInfo;

    public GetUserInfo getUserInfo() {
        return userInfo;
    }
}
