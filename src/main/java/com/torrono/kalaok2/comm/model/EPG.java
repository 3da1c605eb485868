package com.torrono.kalaok2.comm.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A column of the first version's EPG ("epg/get"): its code and its groups of metadata. The server
 * sends it as the "epg" object of the answer; toJSON writes the same shape, so a saved EPG reads
 * back through fromString.
 */
public class EPG {
    public String m_s_code;
    public EpgMetadataGroup[] m_groupList;

    public void fromJSON(JSONObject json) {
        JSONObject jsonEpg = json == null ? null : json.optJSONObject("epg");
        if (jsonEpg == null) {
            return;
        }
        m_s_code = jsonEpg.optString("code", "");
        JSONArray jsonGroupList = jsonEpg.optJSONArray("groupList");
        if (jsonGroupList != null && jsonGroupList.length() > 0) {
            m_groupList = new EpgMetadataGroup[jsonGroupList.length()];
            for (int i = 0; i < jsonGroupList.length(); ++i) {
                EpgMetadataGroup group = new EpgMetadataGroup();
                group.fromJSON(jsonGroupList.optJSONObject(i));
                m_groupList[i] = group;
            }
        }
    }

    public void fromString(String data) {
        try {
            fromJSON(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonEpg = new JSONObject();
            jsonEpg.put("code", m_s_code);
            JSONArray jsonGroupList = new JSONArray();
            if (m_groupList != null) {
                for (EpgMetadataGroup group : m_groupList) {
                    jsonGroupList.put(group.toJSON());
                }
            }
            jsonEpg.put("groupList", jsonGroupList);
            json.put("epg", jsonEpg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
