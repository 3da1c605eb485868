/*
 * Medal list response: Gson maps the honorList object into a nested HonorData and the honorValue
 * number into an int. HonorData splits medals into six categories, each a separate List of Honor
 * filled from its own JSON key. Callers read the total value from the outer object and pick a
 * category list from HonorData; any list whose key is absent stays null rather than empty.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;
import com.torrono.tv.lib.core.net.response.beans.Honor;

import java.util.List;

/**
 * @name 勋章列表
 */
public class HonorMedalListResponse extends BaseResponse {
    /**
     * The JSON key honorList holds an object of category arrays, not an array, which is why it
     * maps to HonorData.
     */
    @SerializedName(value = "honorList")
    private HonorData mHonorData;

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName(value = "honorValue")
    private int mHonorValue;

    public void setHonorValue(int num) {
        this.mHonorValue = num;
    }

    public void setHonorData(HonorData honorData) {
        this.mHonorData = honorData;
    }

    public int getHonorValue() {
        return mHonorValue;
    }

    public HonorData getHonorData() {
        return mHonorData;
    }

    public static class HonorData {
        @SerializedName(value = "song")
        private List<Honor> mSong;
        @SerializedName(value = "combo")
        private List<Honor> mCombo;
        @SerializedName(value = "sign")
        private List<Honor> mSign;
        @SerializedName(value = "score")
        private List<Honor> mScore;
        @SerializedName(value = "exchange")
        private List<Honor> mExchange;
        /**
         * The JSON key integral fills mPoint, which is exposed through getPoint and setPoint.
         */
        @SerializedName(value = "integral")
        private List<Honor> mPoint;

        public void setSong(List<Honor> song) {
            this.mSong = song;
        }

        public void setCombo(List<Honor> combo) {
            this.mCombo = combo;
        }

        public void setSign(List<Honor> sign) {
            this.mSign = sign;
        }

        public void setScore(List<Honor> score) {
            this.mScore = score;
        }

        public void setExchange(List<Honor> exchange) {
            this.mExchange = exchange;
        }

        public void setPoint(List<Honor> point) {
            this.mPoint = point;
        }

        public List<Honor> getSong() {
            return mSong;
        }

        public List<Honor> getCombo() {
            return mCombo;
        }

        public List<Honor> getSign() {
            return mSign;
        }

        public List<Honor> getScore() {
            return mScore;
        }

        public List<Honor> getExchange() {
            return mExchange;
        }

        public List<Honor> getPoint() {
            return mPoint;
        }
    }
}
