/*
 * Carries profile changes for one user, keyed by userId. The changes cover avatar URL and frame,
 * nickname, gender, birthday, phone, address, signature, skin, a broadcast switch and an extra
 * string. All twelve fields are public Strings that default to null and have plain getters and
 * setters. The class checks no format, length or range.
 */
package com.torrono.kalaok2.net.request;

/**
 * Description: 修改用户信息的请求体
 */
public class UpdateUserInfoRequest extends BaseRequest {
    public String headUrl;//头像链接
    public String nickname;//昵称
    /**
     * Gender is free text; this class restricts it to no fixed set of values.
     */
    public String gender;//性别
    /**
     * This is a String, so no date format is enforced here. Any text, including an empty string,
     * is stored as given.
     */
    public String birthday;//生日
    public String phone;//手机号码
    public String address;//地址
    /**
     * Although it is described as a switch, this is a String, not a boolean, so its on or off
     * value is carried as text and is null when unset.
     */
    public String openRadio;//广播开关
    public String skin;//皮肤标识
    public String frame;//头像框标识
    public String signature;//个性签名
    /**
     * This has no default and no null check, so a request built without it simply carries null.
     */
    public String userId;//用户id
    public String extra;//扩展字段

    /**
     * Each getter and setter only reads or writes the matching public field.
     */
    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra() {
        return extra;
    }

    public String getFrame() {
        return frame;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenRadio() {
        return openRadio;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }

    public String getSkin() {
        return skin;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenRadio(String openRadio) {
        this.openRadio = openRadio;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
