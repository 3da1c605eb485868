/*
 * Describes one room as a serializable value holder, nesting ImUserEntity records in the users map
 * beside naming, creator, size and channel fields. Every field is public and also has a plain
 * getter and setter, with no validation or derived values, so other code fills it field by field
 * and reads it back the same way. ImUserJoinOrLeaveEntity and ImUserKickedEntity embed it, so
 * serializing them pulls in this whole object.
 */
package com.torrono.kalaok2.im.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Declares no serialVersionUID, so Java serialization uses a value computed from the class shape;
 * adding or removing a field makes earlier serialized copies fail to load.
 */
public class ImRoomEntity implements Serializable{

    public String product;
    public String sid;
    /**
     * Stays 0 when never set; this class fixes no unit for it.
     */
    public long createTime;
    public HashMap<String, ImUserEntity> users;
    public String lifeCycleType;
    public String channelCode;
    public HashMap<String, String> uid2Userid;
    /**
     * Kept apart from users: nothing here updates it when the map changes, so the two can
     * disagree.
     */
    public int roomSize;
    public String rid;
    public String rname;
    public String serverId;
    public String avatar;
    public String creator;

    public String getAvatar() {
        return avatar;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getLifeCycleType() {
        return lifeCycleType;
    }

    public String getProduct() {
        return product;
    }

    public String getRid() {
        return rid;
    }

    public String getRname() {
        return rname;
    }

    public int getRoomSize() {
        return roomSize;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSid() {
        return sid;
    }

    public HashMap<String, String> getUid2Userid() {
        return uid2Userid;
    }

    /**
     * Returns the live map, not a copy; both maps are null until set, and toString then prints
     * "null" for them.
     */
    public HashMap<String, ImUserEntity> getUsers() {
        return users;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setLifeCycleType(String lifeCycleType) {
        this.lifeCycleType = lifeCycleType;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRoomSize(int roomSize) {
        this.roomSize = roomSize;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid2Userid(HashMap<String, String> uid2Userid) {
        this.uid2Userid = uid2Userid;
    }

    public void setUsers(HashMap<String, ImUserEntity> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Nested maps print through HashMap.toString, which calls ImUserEntity.toString for each
        // user, so the output grows with the number of users.
        return "ImRoomEntity{" +
                "product='" + product + '\'' +
                ", sid='" + sid + '\'' +
                ", createTime=" + createTime +
                ", users=" + users +
                ", lifeCycleType='" + lifeCycleType + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", uid2Userid=" + uid2Userid +
                ", roomSize=" + roomSize +
                ", rid='" + rid + '\'' +
                ", rname='" + rname + '\'' +
                ", serverId='" + serverId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", creator='" + creator + '\'' +
                '}';
    }

}
