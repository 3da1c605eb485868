/*
 * Serializable event payload that pairs one user id with the room entity it concerns.
 */
package com.torrono.ott.blkg.im.entity;

import java.io.Serializable;

public class ImUserJoinOrLeaveEntity implements Serializable {
    private String userid;
    private ImRoomEntity room;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public ImRoomEntity getRoom() {
        return room;
    }

    public void setRoom(ImRoomEntity room) {
        this.room = room;
    }

    @Override
    public String toString() {
        // Nests the room's toString, so the output includes every room field and both member maps.
        return "ImUserJoinOrLeaveEntity{" +
                "userid='" + userid + '\'' +
                ", room=" + room +
                '}';
    }
}
