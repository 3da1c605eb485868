package com.torrono.tv.lib.core.net.response;

import com.google.b.a.c_2;

public class CheckInResponse extends BaseResponse {
    /**
     * Public fields read directly; both stay 0 when unset.
     */
    @c_2(a = "addIntegral")
    public int mPointCount;
    @c_2(a = "currentContinueSignCount")
    public int mContinuousCheckInCount;
}
