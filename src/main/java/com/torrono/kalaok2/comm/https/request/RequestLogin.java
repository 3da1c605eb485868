/*
 * Packs the user id, channel code and MAC address into the JSON body for a login call.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLogin extends RequestObject{

    public String m_s_userid;  //本系统用户id
    public String m_s_channelCode;  //渠道码
    public String m_s_macAddress; //mac 地址

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            // Keys are written as userid, channelCode and macAddress, and any field left null is
            // left out of the body.
            jsonBody.put("userid", m_s_userid);
            jsonBody.put("channelCode", m_s_channelCode);
            jsonBody.put("macAddress", m_s_macAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
