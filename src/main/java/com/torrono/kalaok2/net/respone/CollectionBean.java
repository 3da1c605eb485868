package com.torrono.kalaok2.net.respone;

/**
 * One favorite of blkg/favorite/list: the collected object's code, name, description, image, its
 * extra (a JSON text) and, for lists and singers, the number of songs online.
 */
public class CollectionBean {
    public String code;
    public String name;
    public String description;
    public String imageUrl;
    public String objectExtra;
    public int onlineContentCount;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getObjectExtra() {
        return objectExtra;
    }

    public int getOnlineContentCount() {
        return onlineContentCount;
    }
}
