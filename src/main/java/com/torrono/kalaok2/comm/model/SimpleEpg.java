/*
 * Converts an entry with code, path, title, subtitle and two thumbnail strings to and from JSON
 * under the same key names, so toJSON output can be read back by fromJSON.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleEpg {
    public String m_s_code;
    public String m_s_path;
    public String m_s_title;
    public String m_s_subtitle;
    public String m_s_thumb;
    public String m_s_thumbBig;

    /**
     * Neither fromJSON nor toJSON reads or writes this field, so it does not survive a JSON round
     * trip.
     */
    public String source;

    public void fromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        this.m_s_code = json.optString("code", "");
        this.m_s_path = json.optString("path", "");
        this.m_s_title = json.optString("title", "");
        this.m_s_subtitle = json.optString("subtitle", "");
        this.m_s_thumb = json.optString("thumb", "");
        this.m_s_thumbBig = json.optString("thumbBig", "");
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", this.m_s_code);
            json.put("path", this.m_s_path);
            json.put("title", this.m_s_title);
            json.put("subtitle", this.m_s_subtitle);
            json.put("thumb", this.m_s_thumb);
            json.put("thumbBig", this.m_s_thumbBig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
