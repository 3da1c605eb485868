/*
 * Serializes the user id and channel code into a JSON body of at most two keys. The userId field
 * is written under the lower-case key userid.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUpdateDuration extends RequestObject{

    public String userId;  //本系统用户id
    public String channelCode;  //渠道码

    @Override
    public JSONObject toJSON() {

        JSONObject body = new JSONObject();
        try {
            body.put("userid",userId);
            body.put("channelCode",channelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }
}
