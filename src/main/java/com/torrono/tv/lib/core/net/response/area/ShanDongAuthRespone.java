package com.torrono.tv.lib.core.net.response.area;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class ShanDongAuthRespone extends BaseResponse {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
