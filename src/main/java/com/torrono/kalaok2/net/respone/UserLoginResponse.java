/*
 * Holds a coin count and a first-login flag; both default to 0 and false until set.
 */
package com.torrono.kalaok2.net.respone;

public class UserLoginResponse {

    /**
     * coinsNum : 0
     * firstLogin : true
     */

    public int coinsNum;
    /**
     * Read through isFirstLogin, the getter form for a boolean.
     */
    public boolean firstLogin;

    public int getCoinsNum() {
        return coinsNum;
    }

    public void setCoinsNum(int coinsNum) {
        this.coinsNum = coinsNum;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }
}
