package com.torrono.tv.lib.core.net.response.account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class GetAccountResponse extends BaseResponse {
    private AccountBean account;

    public AccountBean getAccount() {
        return account;
    }

    /**
     * The user's account: how many songs are left to sing.
     */
    public static class AccountBean {
        private int vodNum;

        public int getVodNum() {
            return vodNum;
        }
    }
}
