package com.torrono.kalaok2.net.respone;

import com.torrono.libnetwork.ApiResponse;

/**
 * Answer of united/order/auth/more; expiredDate is null for a user who is not a member.
 */
public class GetExpiredDateResponse extends ApiResponse {
    public String expiredDate;

    public String getExpiredDate() {
        return expiredDate;
    }
}
