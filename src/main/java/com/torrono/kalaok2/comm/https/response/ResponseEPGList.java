/*
 * Parses a paged list of EPG entries from the "pb" object. Paging counters go into a
 * PaginationBean, and each element of its dataList array becomes one SimpleEpg.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.SimpleEpg;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseEPGList extends ResponseObject {

    public PaginationBean<SimpleEpg> m_pb;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            JSONObject jsonPb = json.optJSONObject("pb");
            // If "pb" is missing or not an object, m_pb keeps its earlier value, which is null on
            // a fresh response.
            if (jsonPb != null) {
                m_pb = new PaginationBean<>();
                m_pb.fromJSON(jsonPb);
                JSONArray jsonDataList = jsonPb.optJSONArray("dataList");
                // A missing or empty dataList leaves m_dataList null rather than a zero-length
                // array, so callers must null-check it.
                if ((jsonDataList != null) && (jsonDataList.length() > 0)) {
                    m_pb.m_dataList = new SimpleEpg[jsonDataList.length()];
                    for (int i = 0; i < jsonDataList.length(); ++i) {
                        SimpleEpg epg = new SimpleEpg();
                        epg.fromJSON(jsonDataList.optJSONObject(i));
                        m_pb.m_dataList[i] = epg;
                    }
                }
            }
        }
    }
}
