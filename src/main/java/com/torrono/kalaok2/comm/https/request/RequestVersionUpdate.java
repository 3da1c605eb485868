/*
 * Serializes the channel code and package code into a JSON body with the keys channelCode and
 * code. Null fields are omitted.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestVersionUpdate extends RequestObject{

    public String mCode;//包信息code
    public String mChannelCode;//渠道code

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("channelCode", mChannelCode);
            json.put("code", mCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
