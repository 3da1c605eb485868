/*
 * Extends ApiResponse with a single user-info payload; toString prints only that payload and
 * nothing from ApiResponse.
 */
package com.torrono.kalaok2.net.respone;

import com.torrono.libnetwork.ApiResponse;

public class CreateAccountUserInfoResponse extends ApiResponse {
    public UniteUserInfoBean userInfo;

    public UniteUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UniteUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "CreateAccountUserInfoResponse{" +
                "userInfo=" + userInfo +
                '}';
    }
}
