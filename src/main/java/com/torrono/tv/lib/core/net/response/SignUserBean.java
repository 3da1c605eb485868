/*
 * A serializable user entry with a nickname, a numeric value, a user id and an avatar, plus two
 * ways of masking the user id for display. Both masking methods read userid and never change it.
 * Both return an empty string when userid is null. They cut the id differently, so the same id can
 * be shown in two different forms.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class SignUserBean implements Serializable {
    private String nickName;
    private int value;
    private String userid;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Turns null into an empty string so callers can use length or substring without a null check.
     */
    public static String emptyIfNull(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * 8位及以上时只显示前3位和后4位，中间显示成 ****
     */
    public String getEncryptName() {
        String result = emptyIfNull(userid);
        int nameLen = result.length();
        // Ids shorter than 8 characters are returned unchanged. "1234567890" (length 10) becomes
        // "123****7890".
        if (nameLen >= 8) {
            result = result.substring(0, 3) + "****" + result.substring(nameLen - 4, nameLen);
        }
        return result;
    }


    public String getEncryptedUserId() {
        StringBuilder encryptedID = new StringBuilder();
        if (userid != null && userid.length() > 0) {
            if (userid.length() > 7) {
                // Keeps the first 3 characters and everything from index 7 on, so "1234567890"
                // becomes "123****890".
                encryptedID.append(userid, 0, 3).append("****").append(userid, 7, userid.length());
            } else if (userid.length() > 4) {
                // Lengths 5 to 7 keep 2 leading characters and everything from index 4, so
                // "123456" becomes "12**56".
                encryptedID.append(userid, 0, 2).append("**").append(userid, 4, userid.length());
            } else {
                // Ids of 1 to 4 characters are shown unmasked.
                encryptedID.append(userid);
            }
        }
        return encryptedID.toString();
    }

    @Override
    public String toString() {
        return "SignUserBean{" +
                "nickName=" + nickName +
                ", value=" + value +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
