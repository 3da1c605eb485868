package com.torrono.kalaok2.net.respone;

/**
 * gsg/listitem/check: whether the code is on the list of the group.
 */
public class CheckWhiteListResponse {
    public boolean exist;

    public boolean isExist() {
        return exist;
    }
}
