package com.torrono.kalaok2.net.request;

/**
 * blkg/favorite/list: one page of the user's favorites of a type (content, player, contentlist...).
 */
public class FavoritesSongRequest extends BaseRequest {
    public String userId;
    public String role;
    public String type;
    public int pageNumber;
    public int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
