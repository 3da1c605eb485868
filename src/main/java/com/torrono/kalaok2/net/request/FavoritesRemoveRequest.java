package com.torrono.kalaok2.net.request;

/**
 * ssg/favorite/remove: removes the object with this code and type from the user's favorites.
 */
public class FavoritesRemoveRequest extends BaseRequest {
    public String userId;
    public String role;
    public String type;
    public String code;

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
}
