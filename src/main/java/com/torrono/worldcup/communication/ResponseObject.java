/*
 * Base for parsed server replies: fromJSON copies the status code and message text, and subclasses
 * call it before reading their own fields. fromString turns raw text into a JSONObject first.
 */
package com.torrono.worldcup.communication;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseObject {
    
    public int m_i_code;
    
    public String m_s_text;
    
    public void fromJSON(JSONObject obj) {
        if (null != obj) {
            // Missing keys give code 0 and empty text; a null object leaves both fields as they
            // were.
            m_i_code = obj.optInt("code", 0);
            m_s_text = obj.optString("text", "");
        }
    }
    
    public void fromString(String src) {
        JSONObject tmp;
        try {
            tmp = new JSONObject(src);
            this.fromJSON(tmp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
