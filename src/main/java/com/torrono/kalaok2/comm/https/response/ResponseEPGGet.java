/*
 * Parses an EPG response: the shared code and text go through ResponseObject, then the same JSON
 * object is handed whole to a new EPG.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.EPG;

import org.json.JSONObject;

public class ResponseEPGGet extends ResponseObject {

    public EPG m_epg;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            m_epg = new EPG();
            m_epg.fromJSON(json);
        }
    }
}
