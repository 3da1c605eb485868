/*
 * Builds the JSON body of a request for one event's details: the channel and event codes, plus two
 * flags asking the server to send back attribute rules and prize data.
 */
package com.torrono.worldcup.communication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求获取改活动相关信息
 * 
 */
public class RequestActivityInfoGet extends RequestObject {
    
    public String mChannelCode;// 渠道号
    
    public String mEventCode;// 活动号
    
    public boolean mFetchAttribute;// 是否用户信息规则，下发奖品
    
    public boolean mFetchPrize;// 是否下发奖品信息
    
    @Override
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put("channelCode", mChannelCode);
            result.put("eventCode", mEventCode);
            // The two booleans are always written, while a null code string leaves its key out of
            // the object.
            result.put("fetchAttribute", mFetchAttribute);
            result.put("fetchPrize", mFetchPrize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
}
