/*
 * Fills code, name, the SD and HD thumbnail strings and intro text from a JSON object; a null
 * object leaves every field as it was, and each missing key becomes an empty string.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONObject;

public class SimplePlayer {
    public String m_s_code;
    public String m_s_name;
    public String m_s_thumbSD;
    public String m_s_thumbHD;
    public String m_s_intro;

    public void fromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        this.m_s_code = json.optString("code", "");
        this.m_s_name = json.optString("name", "");
        this.m_s_thumbSD = json.optString("thumbSD", "");
        this.m_s_thumbHD = json.optString("thumbHD", "");
        this.m_s_intro = json.optString("intro", "");
    }
}
