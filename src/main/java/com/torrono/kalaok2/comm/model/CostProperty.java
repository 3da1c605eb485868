/*
 * Holds account and device properties carried in a login response, read from JSON and written back
 * to it. fromJSON also pushes the "billing" flag into the AhOrderUtils singleton. Each parse
 * therefore overwrites that shared state, setting false when the key is absent.
 */
package com.torrono.kalaok2.comm.model;

import com.torrono.kalaok2.util.AhOrderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CostProperty {

    public String m_s_role;
    public String m_s_appVersion;
    public String m_s_mfr;
    public String m_s_carrier;
    public String m_s_orderType;
    public String m_s_format;
    public String m_s_platform;
    public boolean m_s_expired;
    public String m_s_url_resources;

    /**
     * Strings default to an empty string and expired to false when their keys are missing.
     */
    public void fromJSON(JSONObject json) {
        if (json != null) {
            m_s_role = json.optString("role", "");
            m_s_appVersion = json.optString("appVersion", "");
            m_s_mfr = json.optString("mfr", "");
            m_s_carrier = json.optString("carrier", "");
            m_s_orderType = json.optString("orderType", "");
            m_s_format = json.optString("format", "");
            m_s_platform = json.optString("platform", "");
            m_s_expired = json.optBoolean("expired");
            m_s_url_resources = json.optString("resourceUrl", "");
            AhOrderUtils.getInstance().setIsBilling(json.optBoolean("billing"));
        }
    }

    /**
     * Writes only the seven string properties into the given object; expired, resourceUrl and
     * billing are not written. A null field removes its key from json instead of storing null.
     */
    public void toJSON(JSONObject json) {
        if (json != null) {
            try {
                json.put("role", m_s_role);
                json.put("appVersion", m_s_appVersion);
                json.put("mfr", m_s_mfr);
                json.put("carrier", m_s_carrier);
                json.put("orderType", m_s_orderType);
                json.put("format", m_s_format);
                json.put("platform", m_s_platform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
