/*
 * Serializes one praise action into JSON: the user, category, target entity and an operation type.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPraiseOperation extends RequestObject {

    public String m_s_userId;   //用户ID
    public String m_s_value; //被点赞的实体ID
    public String m_s_type; //分类
    public int m_s_operationType; //操作类型

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", m_s_userId);
            jsonBody.put("type", m_s_type);
            jsonBody.put("value", m_s_value);
            // The operation type is an int field, so it is always sent, defaulting to 0 when the
            // caller does not set it.
            jsonBody.put("operationType", m_s_operationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }


}
