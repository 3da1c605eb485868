/*
 * Holds a program parsed from JSON: an id, a charge string and an array of ProgramSong entries
 * that each fill themselves through their own fromJSON. Missing keys become 0 or an empty string.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Program {
    public int m_i_id;
    public String m_s_charge;
    public ProgramSong[] m_songList;

    public void fromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        this.m_i_id = json.optInt("id", 0);
        this.m_s_charge = json.optString("charge", "");

        JSONArray jsonArray = json.optJSONArray("songList");
        // When the array is missing or empty, m_songList is left as it was, so it may stay null.
        if (jsonArray != null && jsonArray.length() > 0) {
            m_songList = new ProgramSong[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                ProgramSong e = new ProgramSong();
                e.fromJSON(jsonArray.optJSONObject(i));
                m_songList[i] = e;
            }
        }
    }
}
