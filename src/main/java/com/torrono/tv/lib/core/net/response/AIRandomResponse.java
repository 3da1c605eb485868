package com.torrono.tv.lib.core.net.response;

import com.google.b.a.c_2;

import java.util.List;

public class AIRandomResponse extends BaseResponse {
    @c_2(a = "contentCode")
    public String contentCode;
    /**
     * Unlike contentCode this field has no annotation; it is null until filled.
     */
    public List<String> contentCodeList;
}
