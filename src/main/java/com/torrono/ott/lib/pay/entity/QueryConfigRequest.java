/*
 * Supplies empty POST and GET request bodies for a config query through the IRequest contract.
 */
package com.torrono.ott.lib.pay.entity;

import com.torrono.ott.lib.pay.http.IRequest;

public class QueryConfigRequest implements IRequest {

    @Override
    public String getPostRequestContent() {
        return "";
    }

    @Override
    public String getGetRequestContent() {
        return "";
    }

}
