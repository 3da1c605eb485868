/*
 * Serializes userid, type and value for a favorite removal, plus role and app version from the
 * CostProperty when one is set. It is the add request's body without orderType.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFavoritesRemove extends RequestObject {

    public String m_s_userid;
    public String m_s_type;
    public String m_s_value;
    public CostProperty m_costProperty;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            // A null userid, type or value is omitted rather than sent as null, because
            // JSONObject.put removes the key for a null value.
            jsonBody.put("userid", m_s_userid);
            jsonBody.put("type", m_s_type);
            jsonBody.put("value", m_s_value);
            if (m_costProperty != null) {
                jsonBody.put("role", m_costProperty.m_s_role);
                jsonBody.put("appVersion", m_costProperty.m_s_appVersion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
