/*
 * Builds a paged pinyin search body with channel, user, source and search type, and merges in
 * whatever the CostProperty writes when one is set.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPlayerListByPinyin extends RequestObject {
    public String m_s_pinyin; //搜索词
    public Boolean m_b_addSearchLog; //是否记录搜索日志
    public String m_s_type; //搜索类型
    public int m_i_current;
    public int m_i_pageSize;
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
                // CostProperty writes its own keys into this same object. Any key it shares with
                // the puts below is overwritten by them, because JSONObject.put replaces an
                // existing value.
                m_costProperty.toJSON(jsonBody);
            }
            jsonBody.put("userid", m_s_userid);
            jsonBody.put("source", m_s_source);
            jsonBody.put("type", m_s_type);
            jsonBody.put("pinyin", m_s_pinyin);

            // m_b_addSearchLog is a Boolean, so when it is unset the key is omitted instead of
            // sent as false.
            jsonBody.put("addSearchLog", m_b_addSearchLog);
            jsonBody.put("current", m_i_current);
            jsonBody.put("pageSize", m_i_pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
