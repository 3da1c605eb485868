/*
 * Serializable holder of three strings: a head image URL, a name and a user id, each with a getter
 * and setter.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;

public class UserRadioBean implements Serializable{
    /**
     * headUrl
     * fmName
     * userId
     */

    public String headUrl;
    public String fmName;

    public String getFmName() {
        return fmName;
    }

    public void setFmName(String fmName) {
        this.fmName = fmName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Declared after the other accessors but still an ordinary instance field, serialized along
     * with headUrl and fmName.
     */
    public String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
