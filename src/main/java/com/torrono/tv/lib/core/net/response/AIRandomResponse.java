package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AIRandomResponse extends BaseResponse {
    @SerializedName(value = "contentCode")
    public String contentCode;
    /**
     * Unlike contentCode this field has no annotation; it is null until filled.
     */
    public List<String> contentCodeList;
}
