/*
 * Serializes user id, liked entity id and category into the body of a praise query.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPraiseInfo extends RequestObject {

    public String m_s_userId;   //用户id
    public String m_s_value; //被点赞的实体ID
    public String m_s_type; //分类

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            // The field is m_s_userId, but the key is the lower-case userid used by the other
            // requests.
            jsonBody.put("userid", m_s_userId);
            jsonBody.put("value", m_s_value);
            jsonBody.put("type", m_s_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

}
