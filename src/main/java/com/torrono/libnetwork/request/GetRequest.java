/*
 * Builds a GET whose query comes from the added params; an entity or JSON body is rejected because
 * a GET here carries none.
 */
package com.torrono.libnetwork.request;

import app.net.core.util.UrlBuilder;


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
    public okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        if (objectParam != null || jsonObjectParam != null) {
            throw new RuntimeException("Get 请求不支持实体类参数");
        }
        // UrlBuilder merges params into url; the headers were already added by getCall.
        String fullUrl = UrlBuilder.buildUrl(url, params);
        builder.get();
        builder.url(fullUrl);
        // 返回构建后的Request
        return builder.build();
    }

}
