/*
 * Pairs a userid with the room it joined or left as a serializable message; no field records which
 * of the two happened.
 */
package com.torrono.kalaok2.im.entity;

import java.io.Serializable;

/**
 * @desc: 用户加入或者退出房间
 */

public class ImUserJoinOrLeaveEntity implements Serializable{

    public String userid;
    public ImRoomEntity room;

    public ImRoomEntity getRoom() {
        return room;
    }

    public String getUserid() {
        return userid;
    }

    public void setRoom(ImRoomEntity room) {
        this.room = room;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints the full nested room, including every user in its users map.
        return "ImUserJoinOrLeaveEntity{" +
                "userid='" + userid + '\'' +
                ", room=" + room +
                '}';
    }
}
