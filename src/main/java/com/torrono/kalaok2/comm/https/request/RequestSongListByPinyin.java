/*
 * Builds a paged song search by pinyin with channel, user and source, letting the CostProperty add
 * its own keys when set. Its body is the same as RequestPlayerListByPinyin's without the type
 * field.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSongListByPinyin extends RequestObject {

    public String m_s_pinyin;
    public int m_i_current;
    public int m_i_pageSize;
    public Boolean m_b_addSearchLog;
    public CostProperty m_costProperty;
    public String m_s_channelCode;  //渠道码
    public String m_s_userid;   //本系统userid
    public String m_s_source;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("channelCode", m_s_channelCode);
            if (m_costProperty != null) {
                // Keys written by CostProperty.toJSON come before the puts below, so any key it
                // shares with them is replaced by the later value.
                m_costProperty.toJSON(jsonBody);
            }
            jsonBody.put("userid", m_s_userid);
            jsonBody.put("source", m_s_source);
            jsonBody.put("pinyin", m_s_pinyin);
            // A null m_b_addSearchLog drops the key, while current and pageSize, being ints, are
            // always sent.
            jsonBody.put("addSearchLog", m_b_addSearchLog);
            jsonBody.put("current", m_i_current);
            jsonBody.put("pageSize", m_i_pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
