/*
 * Adds a single bindUid string to BaseResponse; it stays null until setBindUid runs.
 */
package com.torrono.tv.lib.core.net.response.unite_account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class AccountUserLoginResponse extends BaseResponse {
    private String bindUid;

    public String getBindUid() {
        return bindUid;
    }

    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }
}
