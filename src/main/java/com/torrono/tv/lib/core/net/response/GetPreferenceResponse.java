package com.torrono.tv.lib.core.net.response;

import java.util.List;

public class GetPreferenceResponse extends BaseResponse {
    private List<String> tagList;

    public List<String> getTagList() {
        return tagList;
    }
}
