/*
 * Response for the config query whose parse ignores its input and always returns 0.
 */
package com.torrono.ott.lib.pay.entity;

import com.torrono.ott.lib.pay.http.IResponse;

public class QueryConfigResponse implements IResponse {

    @Override
    public int parse(String responseContent) {
        return 0;
    }

}
