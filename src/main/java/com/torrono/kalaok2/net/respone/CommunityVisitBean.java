package com.torrono.kalaok2.net.respone;

import app.json.JsonHelper;

import java.io.Serializable;

/**
 * A user's community home (blkg/community/home): profile, fans and follows, whether the viewer
 * follows (1) or not (0), and the pictures of the medal worn (medalImage, JSON text "img0".."img2").
 */
public class CommunityVisitBean implements Serializable {
    public String nickname;
    public String headUrl;
    public String medalImage;
    public int fansCount;
    public int followCount;
    public int followed;

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public boolean isFollowed() {
        return followed == 1;
    }

    public boolean isNotFollowed() {
        return followed == 0;
    }

    public String getHonorImageUrlByIndex(int index) {
        return JsonHelper.getString(medalImage, "img" + index);
    }
}
