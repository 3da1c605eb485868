/*
 * Builds a paged song-list request for a player code. Its body has the same keys as
 * RequestSongListByCode, with app version, format and platform added only when a CostProperty is
 * set.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSongListByPlayer extends RequestObject {

    public String m_s_playerCode;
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
            // A null player code leaves the key out, but current and pageSize always go in, as 0
            // if never set.
            jsonBody.put("playerCode", m_s_playerCode);
            jsonBody.put("current", m_i_current);
            jsonBody.put("pageSize", m_i_pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
