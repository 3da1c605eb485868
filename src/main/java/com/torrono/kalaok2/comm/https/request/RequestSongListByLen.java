/*
 * Builds a paged song-list request filtered by an integer length, adding app version, format and
 * platform from the CostProperty when present.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSongListByLen extends RequestObject {

    public int m_i_length;
    public int m_i_current;
    public int m_i_pageSize;
    public CostProperty m_costProperty;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            if (m_costProperty != null) {
                jsonBody.put("appVersion", m_costProperty.m_s_appVersion);
                jsonBody.put("format", m_costProperty.m_s_format);
                jsonBody.put("platform", m_costProperty.m_s_platform);
            }
            // length, current and pageSize are all ints, so every body carries them. For example,
            // a new instance with nothing set asks for length 0, page 0, size 0.
            jsonBody.put("length", m_i_length);
            jsonBody.put("current", m_i_current);
            jsonBody.put("pageSize", m_i_pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
