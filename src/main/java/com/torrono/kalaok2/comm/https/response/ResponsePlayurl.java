/*
 * Parses a play-URL response into four strings, each an empty string rather than null when its key
 * is missing.
 */
package com.torrono.kalaok2.comm.https.response;

import org.json.JSONObject;

public class ResponsePlayurl extends ResponseObject {

    public String m_s_contentId;
    public String m_s_playurl;
    public String mMP4_Url;
    public String mAAC_Url;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            // optString converts non-string values to text, so a numeric value arrives as its
            // decimal string.
            m_s_playurl = json.optString("playurl", "");
            m_s_contentId = json.optString("contentId", "");
            mMP4_Url = json.optString("mp4", "");
            mAAC_Url = json.optString("aac", "");
        }
    }
}
