/*
 * Response read with Gson. The key addIntegral fills mPointCount and currentContinueSignCount
 * fills mContinuousCheckInCount.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;

public class CheckInResponse extends BaseResponse {
    @SerializedName(value = "addIntegral")
    public int mPointCount;
    @SerializedName(value = "currentContinueSignCount")
    public int mContinuousCheckInCount;
}
