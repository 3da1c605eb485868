package com.torrono.kalaok2.net.request;

/**
 * Deletes one community post (blkg/community/delete).
 */
public class DeleteCommunityRequest extends BaseRequest {
    public String id;

    public void setId(String id) {
        this.id = id;
    }
}
