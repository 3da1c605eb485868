/*
 * Parses a login response: after the shared code and text, the whole JSON object fills a new
 * CostProperty, which also updates the billing flag held by AhOrderUtils.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONObject;

public class ResponseLogin extends ResponseObject {

    public CostProperty m_carryInfo;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            m_carryInfo = new CostProperty();
            m_carryInfo.fromJSON(json);
        }
    }
}
