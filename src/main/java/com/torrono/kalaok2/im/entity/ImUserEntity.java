/*
 * Holds one user's profile and session fields as a serializable value object, used as the map
 * value in the room and room-user-list entities. Fields are public with matching getters and
 * setters and no checks.
 */
package com.torrono.kalaok2.im.entity;

import java.io.Serializable;
import java.util.HashMap;

public class ImUserEntity implements Serializable {

    public String uid;
    public String sid;
    /**
     * Stays 0 when never set; this class fixes no unit for it.
     */
    public long loginTime;
    public String sex;
    public String status;
    public String nickname;
    public String userid;
    public String avatar;
    /**
     * Maps String keys to Boolean flags; a missing key or a stored null both give a null Boolean,
     * so unboxing a lookup straight to boolean throws NullPointerException.
     */
    public HashMap<String, Boolean> rooms;

    public String getAvatar() {
        return avatar;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public HashMap<String, Boolean> getRooms() {
        return rooms;
    }

    public String getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRooms(HashMap<String, Boolean> rooms) {
        this.rooms = rooms;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Quotes string fields but not loginTime or rooms; a null string prints as 'null' inside
        // quotes, so it cannot be told apart from the text "null".
        return "ImUserEntity{" +
                "uid='" + uid + '\'' +
                ", sid='" + sid + '\'' +
                ", loginTime=" + loginTime +
                ", sex='" + sex + '\'' +
                ", status='" + status + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", rooms=" + rooms +
                '}';
    }
}
