/*
 * Serializable bean holding an account's extra profile data: userid, skin, frame and nickName
 * strings, plus a hasOpenRadio flag. It is carried by AccountGetExtraResponse. Its toString lists
 * every field for display.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class AccountExtraBean implements Serializable {
    private String userid;
    private String skin;
    private String frame;
    /**
     * A primitive, so an unset value reads false rather than null. The accessor is named
     * isHasOpenRadio, following the usual boolean getter form.
     */
    private boolean hasOpenRadio;
    private String nickName;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public boolean isHasOpenRadio() {
        return hasOpenRadio;
    }

    public void setHasOpenRadio(boolean hasOpenRadio) {
        this.hasOpenRadio = hasOpenRadio;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Each value is wrapped in single quotes, the boolean included, so it prints as
     * hasOpenRadio='true'. A null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "AccountExtraBean{" +
                "userid='" + userid + '\'' +
                ", skin='" + skin + '\'' +
                ", frame='" + frame + '\'' +
                ", hasOpenRadio='" + hasOpenRadio + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
