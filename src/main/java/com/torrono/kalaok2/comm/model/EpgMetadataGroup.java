/*
 * A named group of EpgMetadata entries with a role. It converts the group and its list to and from
 * JSON, delegating each element to EpgMetadata.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpgMetadataGroup {

    public String m_s_name;
    public String m_s_role;
    public EpgMetadata[] m_metadataList;

    public void fromJSON(JSONObject json) {
        if (json != null) {
            m_s_name = json.optString("name", "");
            m_s_role = json.optString("role", "");
            JSONArray jsonMetadataList = json.optJSONArray("metadataList");
            // A missing or empty metadataList leaves m_metadataList untouched, so on a fresh
            // object it stays null.
            if ((jsonMetadataList != null) && (jsonMetadataList.length() > 0)) {
                m_metadataList = new EpgMetadata[jsonMetadataList.length()];
                for (int i = 0; i < jsonMetadataList.length(); ++i) {
                    EpgMetadata metadata = new EpgMetadata();
                    // Non-object elements are passed as null, which EpgMetadata.fromJSON ignores,
                    // leaving an entry with id 0 and null strings.
                    metadata.fromJSON(jsonMetadataList.optJSONObject(i));
                    m_metadataList[i] = metadata;
                }
            }
        }
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", m_s_name);
            json.put("role", m_s_role);
            // A metadataList array is always written, empty when the list is null or empty. Round
            // trip: a group with no entries writes "metadataList":[], and fromJSON on that result
            // sees length 0 and leaves m_metadataList null.
            JSONArray jsonMetadataList = new JSONArray();
            if ((m_metadataList != null) && (m_metadataList.length > 0)) {
                for (EpgMetadata metadata : m_metadataList) {
                    JSONObject jsonMetadata = metadata.toJSON();
                    jsonMetadataList.put(jsonMetadata);
                }
            }
            json.putOpt("metadataList", jsonMetadataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
