package com.torrono.libnetwork.request;

import app.net.core.util.UrlBuilder;

import f.a0;

/**
 * @desc get请求
 */
public class GetRequest<T> extends Request<T, GetRequest> {

    public GetRequest(String url, long tag) {
        super(url, tag);
    }

    /*
     *  @desc 构建OkHttp的Request
     */
    @Override
    public a0 generateRequest(a0.a_2 builder) {
        if (objectParam != null || jsonObjectParam != null) {
            throw new RuntimeException("Get 请求不支持实体类参数");
        }
        // Only params are sent, built into the URL by UrlBuilder.
        String fullUrl = UrlBuilder.buildUrl(url, params);
        builder.c();
        builder.b(fullUrl);
        // 返回构建后的Request
        return builder.a();
    }

}
