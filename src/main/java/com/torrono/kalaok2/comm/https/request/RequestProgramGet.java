/*
 * Serializes a paged lookup by numeric id. The constructor presets paging, so a caller needs only
 * to set the id.
 */
package com.torrono.kalaok2.comm.https.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestProgramGet extends RequestObject {
    public int m_i_id;
    public Boolean m_b_pageable;
    public int m_i_current;
    public int m_i_pageSize;

    /**
     * The defaults ask for the first page of ten with paging on. m_i_id stays 0 until set, and 0
     * is then sent as the id.
     */
    public RequestProgramGet() {
        this.m_b_pageable = true;
        this.m_i_current = 1;
        this.m_i_pageSize = 10;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("id", m_i_id);
            jsonBody.put("pageable", m_b_pageable);
            jsonBody.put("current", m_i_current);
            jsonBody.put("pageSize", m_i_pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }


}
