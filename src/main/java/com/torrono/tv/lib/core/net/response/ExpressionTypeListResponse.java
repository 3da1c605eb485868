package com.torrono.tv.lib.core.net.response;

public class ExpressionTypeListResponse extends BaseResponse {
    private BaseListBean<ExpressionBean> pb;

    public BaseListBean<ExpressionBean> getPb() {
        return pb;
    }
}
