/*
 * Parses a paged list of songs from "pb" into a PaginationBean of SimpleSong, plus a top-level
 * searchLogId.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.SimpleSong;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseSongList extends ResponseObject {

    public PaginationBean<SimpleSong> m_pb;
    public int m_i_searchLogId;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            JSONObject jsonPb = json.optJSONObject("pb");
            if (jsonPb != null) {
                m_pb = new PaginationBean<SimpleSong>();
                m_pb.fromJSON(jsonPb);

                JSONArray jsonDataList = jsonPb.optJSONArray("dataList");
                // An empty dataList gives a zero-length array; only a missing one leaves
                // m_dataList null. Non-object elements reach SimpleSong.fromJSON as null.
                if (jsonDataList != null) {
                    m_pb.m_dataList = new SimpleSong[jsonDataList.length()];
                    for (int i = 0; i < jsonDataList.length(); ++i) {
                        SimpleSong song = new SimpleSong();
                        song.fromJSON(jsonDataList.optJSONObject(i));

                        m_pb.m_dataList[i] = song;
                    }
                }
            }
            // Read from the top level, independent of "pb", and 0 when missing.
            m_i_searchLogId = json.optInt("searchLogId", 0);
        }
    }
}
