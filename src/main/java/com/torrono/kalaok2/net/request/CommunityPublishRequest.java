/*
 * Request body for publishing a community dynamic entry about a work identified by objectId. It
 * also carries an image URL, a type, a user id and a notifyPeer flag. Only setImageUrl does more
 * than store its argument, and appCode comes from BaseRequest.
 */
package com.torrono.kalaok2.net.request;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.config.ImageLoader;

public class CommunityPublishRequest extends BaseRequest {
    /**
     * 动态图片URL
     */
    public String imageUrl;
    /**
     * 是否通知对方
     */
    public boolean notifyPeer;
    /**
     * 作品标识
     */
    public String objectId;
    /**
     * 动态类型
     */
    public String type;
    /**
     * 用户标识
     */
    public String userId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isNotifyPeer() {
        return notifyPeer;
    }

    /**
     * A null or empty argument is replaced with ImageLoader.randomPictureUrl(), because
     * TextUtils.isEmpty treats both alike. The replacement happens only when this setter is
     * called, so a request whose image URL is never set keeps null.
     */
    @SuppressLint("DefaultLocale")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if(TextUtils.isEmpty(this.imageUrl)) {
            this.imageUrl = ImageLoader.randomPictureUrl();
        }
    }

    public void setNotifyPeer(boolean notifyPeer) {
        this.notifyPeer = notifyPeer;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
