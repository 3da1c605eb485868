package com.torrono.kalaok2.net.request;

/**
 * ssg/mp/remove-content: removes the comma-separated codes from the ordered list.
 */
public class RemoveContentRequest extends BasePlayListRequest {
    public String code;

    public RemoveContentRequest(String code) {
        this.code = code;
    }
}
