/*
 * Serializable data holder for one chat room: ids, name, creator, avatar, creation time, size,
 * lifecycle and channel strings, plus two maps. Each field is a private property with a plain
 * getter and setter and no validation, so any value, null included, is stored exactly as given.
 */
package com.torrono.ott.blkg.im.entity;

import com.torrono.kalaok2.im.entity.ImUserEntity;

import java.io.Serializable;
import java.util.HashMap;

public class ImRoomEntity implements Serializable {
    private String product;
    private String sid;
    /**
     * Stored as a raw long with no unit or range check; it stays 0 until set.
     */
    private long createTime;
    /**
     * Members keyed by a String id. The getter returns this same map object, so a caller's changes
     * through it show up in the room, and it stays null until setUsers is called.
     */
    private HashMap<String, ImUserEntity> users;
    private String lifeCycleType;
    private String channelCode;
    /**
     * A separate String-to-String map; nothing in this class keeps its keys in step with the users
     * map.
     */
    private HashMap<String, String> uid2Userid;
    /**
     * Held independently of users, so it is not recomputed when members are added or removed.
     */
    private int roomSize;
    private String rid;
    private String rname;
    private String serverId;
    private String avatar;
    private String creator;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public HashMap<String, ImUserEntity> getUsers() {
        return users;
    }

    public void setUsers(HashMap<String, ImUserEntity> users) {
        this.users = users;
    }

    public String getLifeCycleType() {
        return lifeCycleType;
    }

    public void setLifeCycleType(String lifeCycleType) {
        this.lifeCycleType = lifeCycleType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public HashMap<String, String> getUid2Userid() {
        return uid2Userid;
    }

    public void setUid2Userid(HashMap<String, String> uid2Userid) {
        this.uid2Userid = uid2Userid;
    }

    public int getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(int roomSize) {
        this.roomSize = roomSize;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    @Override
    public String toString() {
        // Prints every field for debugging; each map prints through HashMap.toString, which calls
        // toString on each ImUserEntity value.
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
