package com.torrono.kalaok2.net.request;

/**
 * ssg/favorite/add: adds the object with this code and type to the user's favorites.
 */
public class FavoritesAddRequest extends BaseRequest {
    public String userId;
    public String role;
    public String type;
    public String code;
    public String extra;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
