/*
 * New-medal summary response: Gson maps sum, totalIntegral and totalHonorValue into three ints and
 * the dataList array into a List of Honor.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;
import com.torrono.tv.lib.core.net.response.beans.Honor;

import java.util.List;

/**
 * @name 勋章数量
 */
public class NewHonorMedalResponse extends BaseResponse {

    /**
     * The JSON key sum is the new-medal count; each int field reads 0 when its key is missing.
     */
    @SerializedName(value = "sum")
    private int mNewMedalCount;

    /**
     * The key totalIntegral backs the getTotalPoint and setTotalPoint pair.
     */
    @SerializedName(value = "totalIntegral")
    private int mTotalPoint;

    @SerializedName(value = "totalHonorValue")
    private int mTotalHonorValue;

    @SerializedName(value = "dataList")
    private List<Honor> mHonorList;

    public int getNewMedalCount() {
        return mNewMedalCount;
    }

    public int getTotalPoint() {
        return mTotalPoint;
    }

    public int getTotalHonorValue() {
        return mTotalHonorValue;
    }

    public List<Honor> getHonorList() {
        return mHonorList;
    }

    public void setNewMedalCount(int count) {
        this.mNewMedalCount = count;
    }

    public void setTotalPoint(int totalPoint) {
        this.mTotalPoint = totalPoint;
    }

    public void setTotalHonorValue(int value) {
        this.mTotalHonorValue = value;
    }

    /**
     * Stores the given list reference directly, null included.
     */
    public void setHonorList(List<Honor> pb) {
        this.mHonorList = pb;
    }

}
