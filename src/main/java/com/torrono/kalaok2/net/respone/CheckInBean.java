package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * Sign-in state (blkg/user/get-user-sign) or the result of one sign-in (blkg/user/add-sign):
 * integral is the notes earned, continueSignCount the current streak.
 */
public class CheckInBean implements Serializable {
    public int integral;
    public int continueSignCount;

    public int getIntegral() {
        return integral;
    }

    public int getContinueSignCount() {
        return continueSignCount;
    }
}
