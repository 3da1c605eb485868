/*
 * Parses a like count and liked state from a response, giving 0 and false when "likeTimes" or
 * "isLike" is missing.
 */
package com.torrono.kalaok2.comm.https.response;

import org.json.JSONObject;

/**
 * 点赞信息
 */
public class ResponsePraiseInfo extends ResponseObject {

    //点赞数
    public int mPraiseTimes;
    // 是否点过赞
    public boolean mIsPraised;

    @Override
    public void fromJSON(JSONObject json) {
        super.fromJSON(json);
        mPraiseTimes = json.optInt("likeTimes");
        mIsPraised = json.optBoolean("isLike");
    }
}
