/*
 * Carries a room user-info response as a serializable holder: an int code, a text, a creator
 * string and a String-keyed map of ImUserEntity records, reached through public fields or plain
 * getters and setters.
 */
package com.torrono.kalaok2.im.entity;

import java.io.Serializable;
import java.util.HashMap;

public class GetRoomUserInfoListEntity implements Serializable {
    public HashMap<String, ImUserEntity> userInfoList;

    public String text;

    public String creator;

    public int code;


    public int getCode() {
        return code;
    }

    public String getCreator() {
        return creator;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's changes to it show up in this
     * entity.
     */
    public HashMap<String, ImUserEntity> getUserInfoList() {
        return userInfoList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserInfoList(HashMap<String, ImUserEntity> userInfoList) {
        this.userInfoList = userInfoList;
    }

    @Override
    public String toString() {
        return "GetRoomUserInfoListEntity{" +
                "userInfoList=" + userInfoList +
                ", text='" + text + '\'' +
                ", creator='" + creator + '\'' +
                ", code=" + code +
                '}';
    }
}
