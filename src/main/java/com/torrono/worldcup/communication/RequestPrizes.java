/*
 * Builds the JSON request body for a prize request, sending channel, event, user id, mobile number
 * and prize name under fixed keys.
 */
package com.torrono.worldcup.communication;

import org.json.JSONObject;

public class RequestPrizes extends RequestObject {
    
    public String mChannelCode; // 渠道信息
    
    public String mEventCode;// 活动号
    
    public String mUserid;
    
    public String mMobile;
    
    public String mPrizeName;
    
    @Override
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            result.put("channelCode", mChannelCode);
            result.put("eventCode", mEventCode);
            result.put("userid", mUserid);
            result.put("mobile", mMobile);
            result.put("prizeName", mPrizeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
}
