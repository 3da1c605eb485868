/*
 * Builds a playback-log body from the caller's channel, user, code, source and mode fields, plus
 * carrier, manufacturer, app version and order type from the CostProperty. toJSON reads the
 * CostProperty without checking it, so it must be set before toJSON or toString is called.
 */
package com.torrono.kalaok2.comm.https.request;

import com.torrono.kalaok2.comm.model.CostProperty;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPlayingLog extends RequestObject {
    public CostProperty m_costProperty;
    public String channelCode; //渠道code
    public String version;
    public String userid;
    public String code;
    public String source;
    public String sourceType;
    public String vodMode;
    public String metadataType;
    public String integralStrategy;
    public int searchLogId;
    public boolean cachable;
    public int duration;

    @Override
    public JSONObject toJSON() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("channelCode", channelCode);
            // There is no null check here. With m_costProperty null this throws
            // NullPointerException, which the JSONException catch does not handle, so the caller
            // gets the exception instead of a body.
            jsonBody.put("carrier", m_costProperty.m_s_carrier);
            jsonBody.put("mfr", m_costProperty.m_s_mfr);
            jsonBody.put("version", version);
            jsonBody.put("appVersion", m_costProperty.m_s_appVersion);
            jsonBody.put("orderType", m_costProperty.m_s_orderType);
            jsonBody.put("userid", userid);
            jsonBody.put("code", code);//节目code
            jsonBody.put("source", source);//来源
            jsonBody.put("sourceType", sourceType);//来源类型
            jsonBody.put("metadataType", metadataType);//元数据类型
            jsonBody.put("vodMode", vodMode); //播放模式
            jsonBody.put("integralStrategy", integralStrategy);
            // searchLogId, cachable and duration are primitives and always appear, as 0 or false
            // when left unset.
            jsonBody.put("searchLogId", searchLogId);
            jsonBody.put("cachable", cachable);		//是否缓存
            jsonBody.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }
}
