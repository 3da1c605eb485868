/*
 * Response bean whose fields are read with Gson. Each field's @SerializedName fixes its JSON key,
 * so the m-prefixed Java names never reach the wire. It holds point, unread-message and honor
 * counts, an honor name, a clock-in flag and an optional nested AccountExtra object. Every member
 * has a getter and a setter that store and return values unchanged.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;

public class AccountInfoResponse extends BaseResponse {
    /**
     * The key currIntegralValue fills mUserPoint. Renaming the field is safe, but changing the
     * annotation breaks the mapping.
     */
    @SerializedName(value = "currIntegralValue")
    private int mUserPoint;
    @SerializedName(value = "messageUnreadCount")
    private int mUnreadMsgCount;
    @SerializedName(value = "currHonorValue")
    private int mUserHonor;

    @SerializedName(value = "currHonorName")
    private String mUserHonorName;

    /**
     * A primitive, so it reads false both when the key is absent and when it is false.
     */
    @SerializedName(value = "hasClockIn")
    private boolean mClockIn;
    /**
     * The JSON object under accountExtraInfo maps to the inner AccountExtra class. The field stays
     * null when that key is missing.
     */
    @SerializedName(value = "accountExtraInfo")
    private AccountExtra mExtra;

    public void setUserPoint(int userPoint) {
        this.mUserPoint = userPoint;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.mUnreadMsgCount = unreadMsgCount;
    }

    public void setUserHonor(int userHonor) {
        this.mUserHonor = userHonor;
    }

    public void setClockIn(boolean clockIn) {
        this.mClockIn = clockIn;
    }

    public void setExtra(AccountExtra extra) {
        this.mExtra = extra;
    }

    public int getUserPoint() {
        return mUserPoint;
    }


    public int getUnreadMsgCount() {
        return mUnreadMsgCount;
    }

    public int getUserHonor() {
        return mUserHonor;
    }

    public boolean isClockIn() {
        return mClockIn;
    }

    public AccountExtra getExtra() {
        return mExtra;
    }

    public class AccountExtra {
        @SerializedName(value = "userid")
        private String mUserId;
        @SerializedName(value = "nickName")
        private String mNickName;
        /**
         * The skin key is held as a raw String. Any structure inside it is not parsed by this
         * class.
         */
        @SerializedName(value = "skin")
        private String mSkinUrlsJson;
        @SerializedName(value = "avatar")
        private String mAvatarUrl;
        @SerializedName(value = "frame")
        private String mFrameUrl;
        @SerializedName(value = "hasOpenRadio")
        private boolean mOpenRadio;

        public String getUserId() {
            return mUserId;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getSkinUrlsJson() {
            return mSkinUrlsJson;
        }

        public String getAvatarUrl() {
            return mAvatarUrl;
        }

        public String getFrameUrl() {
            return mFrameUrl;
        }

        public boolean isOpenRadio() {
            return mOpenRadio;
        }

        public void setUserId(String userId) {
            this.mUserId = userId;
        }

        public void setNickName(String nickName) {
            this.mNickName = nickName;
        }

        public void setSkinUrlsJson(String skinUrlsJson) {
            this.mSkinUrlsJson = skinUrlsJson;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.mAvatarUrl = avatarUrl;
        }

        public void setFrameUrl(String frameUrl) {
            this.mFrameUrl = frameUrl;
        }

        public void setOpenRadio(boolean openRadio) {
            this.mOpenRadio = openRadio;
        }
    }

    /**
     * These accessors for the honor name sit after the inner class, apart from the other getters
     * and setters.
     */
    public String getUserHonorName() {
        return mUserHonorName;
    }

    public void setUserHonorName(String userHonorName) {
        this.mUserHonorName = userHonorName;
    }
}
