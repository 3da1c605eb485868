/*
 * Builds the JSON request body that asks for a user's points in one event, keyed by channel code,
 * event code and user id.
 */
package com.torrono.worldcup.communication;

import org.json.JSONObject;

public class RequestUserPoint extends RequestObject {
    
    public String mChannelCode; // 渠道信息
    
    public String mEventCode;// 活动号
    
    public String mUserid;
    
    @Override
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put("channelCode", mChannelCode);
            result.put("eventCode", mEventCode);
            result.put("userid", mUserid);
        } catch (Exception e) {
            
        }
        // Errors from put are ignored without output, so the returned object may lack keys.
        return result;
    }
    
}
