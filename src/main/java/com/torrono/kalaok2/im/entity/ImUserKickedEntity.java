/*
 * Holds a kick notice as a serializable value: the affected userid, the room, and a numeric code
 * with text. Fields are public with plain accessors.
 */
package com.torrono.kalaok2.im.entity;

import java.io.Serializable;

/**
 * Does not override toString, so logging it shows only the class name and hash code, not its
 * fields.
 */
public class ImUserKickedEntity implements Serializable {
    public String userid;
    public ImRoomEntity room;
    public String text;
    public int code;

    public int getCode() {
        return code;
    }

    public ImRoomEntity getRoom() {
        return room;
    }

    public String getText() {
        return text;
    }

    public String getUserid() {
        return userid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRoom(ImRoomEntity room) {
        this.room = room;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
