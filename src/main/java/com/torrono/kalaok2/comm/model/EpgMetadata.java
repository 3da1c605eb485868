/*
 * One EPG metadata entry, converted to and from a flat JSON object using the same six keys in both
 * directions.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgMetadata {

    public int m_s_id;
    public String m_s_type;
    public String m_s_value;
    public String m_s_label;
    public String m_s_linkImageUri;
    public String m_s_focusImageUri;

    /**
     * Not touched by fromJSON or toJSON, so it does not survive a round trip through JSON.
     */
    public String source;

    public void fromJSON(JSONObject json) {
        if (json != null) {
            // optInt without a default yields 0 for a missing or non-numeric id.
            m_s_id = json.optInt("id");
            m_s_type = json.optString("type", "");
            m_s_value = json.optString("value", "");
            m_s_label = json.optString("label", "");
            m_s_linkImageUri = json.optString("linkImageUri", "");
            m_s_focusImageUri = json.optString("focusImageUri", "");
        }
    }

    /**
     * Returns a new object on each call. Null string fields are dropped as keys, so reading the
     * result back with fromJSON turns them into empty strings.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", m_s_id);
            json.put("type", m_s_type);
            json.put("value", m_s_value);
            json.put("label", m_s_label);
            json.put("linkImageUri", m_s_linkImageUri);
            json.put("focusImageUri", m_s_focusImageUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
