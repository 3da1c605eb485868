package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

/**
 * The answer to a community sign-in (blkg/community/add-sign): the notes it gave.
 */
public class CommunitySignResultBean implements Serializable {
    public int integral;

    public int getIntegral() {
        return integral;
    }
}
