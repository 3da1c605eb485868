package com.torrono.kalaok2.net.request;

/**
 * ssg/favorite/is-collected: whether the user has collected the objects of this type with these codes.
 */
public class FavoritesIsCollectedRequest extends BaseRequest {
    public String userId;
    public String role;
    public String type;
    public String codes;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }
}
