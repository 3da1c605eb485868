/*
 * Builds a paged favorites-list request for a user, with role, app version, format and platform
 * copied from the CostProperty when present. m_b_album decides whether a pinyin filter is sent.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFaoritesList extends RequestObject {
    /**
     * Defaults to false, so pinyin is sent unless the caller sets this to true.
     */
    public boolean m_b_album = false;
    public String m_s_userid;
    public String m_s_pinyin;
    public int m_i_current;
    public int m_i_pageSize;
    public CostProperty m_costProperty;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", m_s_userid);
            if (!m_b_album) {
                jsonBody.put("pinyin", m_s_pinyin);
            }
            // current and pageSize are ints, so a request whose paging was never set is sent with
            // 0 and 0.
            jsonBody.put("current", m_i_current);
            jsonBody.put("pageSize", m_i_pageSize);
            if (m_costProperty != null) {
                jsonBody.put("role", m_costProperty.m_s_role);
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
