/*
 * Serializable user profile: avatar, nickname, phone, gender, signature, flags, points, skin and
 * frame names, unread count and honor data. Every accessor but getHonorImg returns its field
 * unchanged; getHonorImg also checks an AppConfig switch and the honor type before handing back
 * the image. toString prints only the first five profile fields, not the flags, counters or honor
 * data.
 */
package com.torrono.kalaok2.net.respone;

import app.config.AppConfig;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * headUrl
     * nickname
     * phone
     * gender : 0
     * signature : 【用户没有填写签名】
     * openRadio : false
     * signCheck : true
     * integralValue : 48200
     * skin : 皮肤包名
     * frame : 头像框包名
     * extra : 留空
     * unReadMessageCount: 1
     * honorValue : 5
     * honorCode : PK_B
     * honorImg
     * honorName : B-级
     * honorType : virtual
     */

    public String headUrl;
    public String nickname;
    public String phone;
    /**
     * Stored as a String even though the javadoc sample shows 0, so compare it as text.
     */
    public String gender;
    public String signature;
    public boolean openRadio;
    public boolean signCheck;
    /**
     * The javadoc sample shows 48200; values are int, so arithmetic on them is limited to the int
     * range.
     */
    public int integralValue;
    public String skin;
    public String frame;
    public String extra;
    /**
     * Count of unread messages, held as an int and defaulting to 0 when never set.
     */
    public int unReadMessageCount;
    public int honorValue;
    /**
     * Paired with honorName in the javadoc sample, e.g. code PK_B with name "B-级".
     */
    public String honorCode;
    public String honorImg;
    public String honorName;
    /**
     * getHonorImg compares this against "publish" to decide whether to hide the honor image.
     */
    public String honorType;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isOpenRadio() {
        return openRadio;
    }

    public void setOpenRadio(boolean openRadio) {
        this.openRadio = openRadio;
    }

    public boolean isSignCheck() {
        return signCheck;
    }

    public void setSignCheck(boolean signCheck) {
        this.signCheck = signCheck;
    }

    public int getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(int integralValue) {
        this.integralValue = integralValue;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getFrame() {
        return frame;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public int getHonorValue() {
        return honorValue;
    }

    public void setHonorValue(int honorValue) {
        this.honorValue = honorValue;
    }

    public String getHonorCode() {
        return honorCode;
    }

    public void setHonorCode(String honorCode) {
        this.honorCode = honorCode;
    }

    public String getHonorImg() {
        // Returns an empty string, not null, when the "community_control" switch is off and the
        // type is "publish". Other types, or the switch being on, return the stored image. Calling
        // equals on the literal keeps a null honorType from throwing.
        if (!AppConfig.isConfigOn("community_control") && "publish".equals(honorType)){
            return "";
        }
        return honorImg;
    }

    public void setHonorImg(String honorImg) {
        this.honorImg = honorImg;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorType() {
        return honorType;
    }

    public void setHonorType(String honorType) {
        this.honorType = honorType;
    }


    @Override
    public String toString() {
        // Leaves out the flags, counters, skin, frame and honor fields, so the logged text is not
        // a full copy of the object.
        return "UserInfoBean{" +
                "headUrl='" + headUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", gender='" + gender + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
