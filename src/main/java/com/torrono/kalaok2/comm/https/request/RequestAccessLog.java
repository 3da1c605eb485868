/*
 * Builds the JSON body of an access-log request from its public fields, plus carrier,
 * manufacturer, app version and order type taken from the CostProperty. Callers fill the fields,
 * then call toJSON or toString. Without a CostProperty, no body is built at all.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAccessLog extends RequestObject{

    public CostProperty m_costProperty;
    public String channelCode;
    public String version;
    public String userid;
    public String source;
    public String sourceType;
    public String target;
    public String targetType;
    public String integralStrategy;
    public boolean cachable;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        // With no cost property, this returns null instead of a body, and RequestObject.toString
        // turns that null into an empty string.
        if(m_costProperty==null){
            return null;
        }
        try {
            jsonBody.put("channelCode", channelCode);
            jsonBody.put("carrier",m_costProperty.m_s_carrier);
            jsonBody.put("mfr", m_costProperty.m_s_mfr);
            jsonBody.put("version", version);
            jsonBody.put("appVersion", m_costProperty.m_s_appVersion);
            jsonBody.put("orderType", m_costProperty.m_s_orderType);
            jsonBody.put("userid", userid);
            jsonBody.put("source", source);
            jsonBody.put("sourceType", sourceType);
            jsonBody.put("target", target);
            jsonBody.put("targetType", targetType);
            jsonBody.put("integralStrategy", integralStrategy);
            // JSONObject.put drops null string fields from the body. cachable is a primitive, so
            // it is always sent, as false when unset.
            jsonBody.put("cachable", cachable);
        } catch (JSONException e) {
            // The exception is only printed, and the partly filled body is still returned.
            e.printStackTrace();
        }
        return jsonBody;
    }

}
