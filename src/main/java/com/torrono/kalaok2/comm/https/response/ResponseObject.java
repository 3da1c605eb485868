/*
 * Base for every server response, holding the numeric code and text message. Subclasses override
 * fromJSON and call this version first.
 */
package com.torrono.kalaok2.comm.https.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseObject {

    public int m_i_code;
    public String m_s_text;

    public void fromJSON(JSONObject json) {
        if (json != null) {
            m_i_code = json.optInt("code", 0);
            m_s_text = json.optString("text", "");
        }
    }

    /**
     * Parses the raw body and dispatches to the subclass's fromJSON override. Malformed JSON is
     * only logged, and every field keeps its prior value.
     */
    public void fromString(String data) {
        try {
            JSONObject json = new JSONObject(data);
            fromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
