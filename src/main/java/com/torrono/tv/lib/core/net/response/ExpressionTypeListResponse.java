package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;

public class ExpressionTypeListResponse extends BaseResponse {
    private BaseListBean<ExpressionBean> pb;

    public BaseListBean<ExpressionBean> getPb() {
        return pb;
    }
}
