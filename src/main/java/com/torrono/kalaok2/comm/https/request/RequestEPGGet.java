/*
 * Serializes a lookup by code into JSON, adding app version and role from the CostProperty when
 * one is set.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestEPGGet extends RequestObject {
    public Boolean m_b_hackContent;
    public Boolean m_b_fetchChildren;
    public String m_s_code;
    public CostProperty m_costProperty;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("code", m_s_code);
            if (m_costProperty != null) {
                jsonBody.put("appVersion", m_costProperty.m_s_appVersion);
                jsonBody.put("role", m_costProperty.m_s_role);
            }
            // Both flags are Boolean objects, so put takes its Object form. An unset flag is left
            // out of the body rather than sent as false.
            jsonBody.put("hackContent", m_b_hackContent);
            jsonBody.put("fetchChildren", m_b_fetchChildren);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
