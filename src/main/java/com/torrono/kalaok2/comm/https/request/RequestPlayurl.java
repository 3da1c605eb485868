/*
 * Serializes a code, plus app version, format and platform from the CostProperty when one is set,
 * into the body of a play-URL request.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPlayurl extends RequestObject {

    public String m_s_code;
    public CostProperty m_costProperty;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("code", m_s_code);
            // Without a CostProperty the body holds only the code key, or is empty if m_s_code is
            // also null.
            if (m_costProperty != null) {
                jsonBody.put("appVersion", m_costProperty.m_s_appVersion);
                jsonBody.put("format", m_costProperty.m_s_format);
                jsonBody.put("platform", m_costProperty.m_s_platform);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
