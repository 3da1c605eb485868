/*
 * Adds one list of strings, bindList, to BaseResponse; the same list reference is stored and
 * returned, and it stays null until set.
 */
package com.torrono.tv.lib.core.net.response.unite_account;

import com.torrono.tv.lib.core.net.response.BaseResponse;

import java.util.List;

public class GetUidByThirdIDResponse extends BaseResponse {

    private List<String> bindList;

    public List<String> getBindList() {
        return bindList;
    }

    public void setBindList(List<String> bindList) {
        this.bindList = bindList;
    }
}
