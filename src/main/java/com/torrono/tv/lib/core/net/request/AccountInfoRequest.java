/*
 * Request body holding a user id, stored through the base class setter, and a sign code given at
 * construction that can be changed later.
 */
package com.torrono.tv.lib.core.net.request;

public class AccountInfoRequest extends BaseRequest {

    private int signCode;

    public AccountInfoRequest(String userid, int signCode) {
        setUserid(userid);
        this.signCode = signCode;
    }

    public void setSignCode(int signCode) {
        this.signCode = signCode;
    }

    public int getSignCode() {
        return signCode;
    }

}
